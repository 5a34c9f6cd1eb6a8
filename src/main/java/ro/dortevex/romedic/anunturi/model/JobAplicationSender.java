/*
 * Sends a job application: reads the chosen file fully into memory as Base64 text, then posts it
 * with the applicant's details as a Volley form request and reports the outcome through
 * PresenterJobAplication. onDataSend only reorders its arguments for loadFileToServer.
 * loadFileToServer reads the file synchronously on the calling thread before queueing the request.
 * Each failure path, whether a missing file, a read error, a network error or an unexpected reply,
 * ends in the same error message.
 */
package ro.dortevex.romedic.anunturi.model;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;
import android.util.Base64OutputStream;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import ro.dortevex.romedic.anunturi.controller.PresenterJobAplication;
import ro.dortevex.romedic.anunturi.controller.SenderJobAplication;
import ro.dortevex.romedic.root.RomedicApplication;
import ro.dortevex.romedic.utils.PhoneInfo;

public class JobAplicationSender implements SenderJobAplication {

    private Context context;
    private Activity activity;
    PresenterJobAplication presenter;
    JSONObject jsonObject;
    PhoneInfo info;

    public JobAplicationSender(Context context, Activity activity, PresenterJobAplication presenter) {
        this.context = context;
        this.activity = activity;
        this.presenter = presenter;
        this.jsonObject = new JSONObject();
        info = PhoneInfo.getInstance();
    }

    @Override
    public void onDataSend(String id, String nume, String phone, String email, String an, String filePath, String message) {

        // nume fills both the filename and the nume parameters.
        loadFileToServer(filePath, nume, nume, phone, email, an, message, id);
    }

    public void loadFileToServer(final String filePath, final String filename, final String nume, final String phone,
                                 final String email, final String an, final String message, final String id) {
        try{
            InputStream inputStream = new FileInputStream(filePath);
            // The file is copied in 8 KB chunks through a Base64 encoder into a byte buffer, so
            // the whole encoded file is held in memory.
            byte[] buffer = new byte[8192];
            int bytesRead;
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // Base64.DEFAULT wraps the encoded output with line breaks.
            Base64OutputStream output64 = new Base64OutputStream(output, Base64.DEFAULT);
            try {
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    output64.write(buffer, 0, bytesRead);
                }
            // Closing the encoder flushes the final partial group and padding, so it must happen
            // before output is read.
            output64.close();
            } catch (IOException e) {
                presenter.onError("Formularul nu a fost trimis!");
                return;
            } finally {
                try {
                    // The input stream is closed whether or not reading succeeded; a failure to
                    // close is ignored.
                    inputStream.close();
                } catch (IOException e) {}
            }
            final String fileString = output.toString();
            StringRequest request = new StringRequest(Request.Method.POST, "https://www.romedic.ro/includ/formular-cv.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.i("Info", "Response:" + response);
                    // Only the exact body "1" counts as success; any other reply is reported as a
                    // failure.
                    if (response.equals("1")) {
                        presenter.onResponse("Formular trimis cu succes!");
                    } else {
                        presenter.onError("Formularul nu a fost trimis!");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network failures are logged and reported to the presenter.
                    Log.i("Info", "A apărut o eroare");
                    presenter.onError("Formularul nu a fost trimis!");
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("file", fileString);
                    // The format is the text after the last dot: "cv.final.pdf" gives "pdf". A
                    // path without a dot yields its whole text as one part, so "pdf" is used only
                    // when split returns no parts, as for a path made only of dots.
                    String[] sp = filePath.split("\\.");
                    if (sp.length > 0) {
                        params.put("format", sp[sp.length - 1]);
                    } else {
                        params.put("format", "pdf");
                    }
                    // The file travels as the Base64 string in the file parameter, alongside a
                    // fixed android flag.
                    params.put("android", "1");
                    params.put("nume", nume);
                    params.put("telefon", phone);
                    params.put("email", email);
                    params.put("an", an);
                    params.put("id", id);
                    params.put("mesaj", message);
                    return params;
                }
            };
            RomedicApplication.addToRequestQueue(request);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            presenter.onError("Formularul nu a fost trimis!");
        }
    }
}
