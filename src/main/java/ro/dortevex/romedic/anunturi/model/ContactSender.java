/*
 * Sends a contact form about an advert as a Volley form POST and reports the outcome twice: once
 * as a message through the ContactResponse callback and once as a BlankResponse on the default
 * EventBus. onDataSend builds the request, with its parameters captured from the arguments, and
 * hands it to the application's shared request queue. The listeners run later, when the response
 * arrives.
 */
package ro.dortevex.romedic.anunturi.model;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import ro.dortevex.romedic.anunturi.controller.ContactResponse;
import ro.dortevex.romedic.anunturi.controller.SendContact;
import ro.dortevex.romedic.root.RomedicApplication;
import ro.dortevex.romedic.utils.DataLoader;
import ro.dortevex.romedic.utils.PhoneInfo;

public class ContactSender implements SendContact {

    /**
     * EventBus payload that only signals whether the last send failed.
     */
    public static class BlankResponse {
        public boolean error;

        public BlankResponse(boolean error) {
            this.error = error;
        }
    }

    private Context context;
    private Activity activity;
    ContactResponse mResponse;
    PhoneInfo info;

    public ContactSender(Context context, Activity activity, ContactResponse response) {
        this.context = context;
        this.activity = activity;
        mResponse = response;
        info = PhoneInfo.getInstance();
    }

    @Override
    public void onDataSend(final String id, final String nume, final String phone, final String email, final String nume_anunt, final String mesaj) {
        StringRequest request = new StringRequest(Request.Method.POST, "https://www.romedic.ro/contact_frame.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Debug", "response:" + response);
                // Any HTTP success counts as sent; the body is only logged.
                mResponse.onContact("Mesajul a fost trimis cu succes!");
                EventBus.getDefault().post(new BlankResponse(false));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Here the EventBus post comes before the callback, the reverse of the order on
                // the success path.
                EventBus.getDefault().post(new BlankResponse(true));
                // Chooses between a no-connection message and a generic error, based on
                // DataLoader.isConnection for the activity.
                if (!DataLoader.isConnection(activity))
                    mResponse.onError("Nu există conexiune la internet");
                else
                    mResponse.onError("A apărut o eroare");
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("nume", nume);
                params.put("tel", phone);
                params.put("email", email);
                params.put("subiect", nume_anunt);
                params.put("des", mesaj);
                params.put("id_user", id);
                params.put("localitate", "");
                params.put("link", "Aplica\u0163ia Android ROmedic");
                Log.d("Debug", "Params:" + params.toString());
                return params;
            }
        };
        RomedicApplication.addToRequestQueue(request);
    }
}
