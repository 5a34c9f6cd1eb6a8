/*
 * Shows the terms or the privacy text in a dialog whose WebView is filled from a server page. Both
 * public methods inflate the same dialog layout, pass its WebView to loadData with a page code,
 * size the window to full width and 80% of screen height, and show it. loadData posts a Volley
 * request, and its listeners later load either the response HTML or a fixed error paragraph into
 * the WebView, so the dialog opens empty and fills in afterwards.
 */
package ro.dortevex.romedic.cont.sign_up;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.root.RomedicApplication;
import ro.dortevex.romedic.utils.Display;

public class TermsAndConditions {
    /**
     * Page codes for loadData, which tests only for TERMENI, so any other value selects the
     * privacy page.
     */
    private final int TERMENI = 1;
    private final int CONFIDENTIALITATE = 2;

    private Context context;
    public void showTermsDialog(Context context){
        this.context = context;
        Dialog dialog;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_terms_layout,null);

        dialog = new Dialog(context);
        dialog.setContentView(view);
        WebView webView = dialog.findViewById(R.id.web_content);
        loadData(TERMENI,webView);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height is 80% of the screen height in pixels, truncated to int: a 1920 px screen gives
        // 1536 px.
        lp.height = (int) (Display.getScreenHeight(context)*0.8);
        dialog.getWindow().setAttributes(lp);

        dialog.show();
    }

    private void loadData(final int requestId, final WebView webContent){
        String url;
        if(requestId==TERMENI){
            url = "https://www.romedic.ro/android/ROmedic/cont/termeni.php";
        }else{
            url = "https://www.romedic.ro/android/ROmedic/cont/confidentialitate.php";
        }

        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                String result = "<link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\" />"+response;
                webContent.loadDataWithBaseURL("file:///android_asset/.",result, "text/html","UTF-8",null);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String result = "<link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\" />"
                        + "<p>Pagina nu a putut fi încărcată. Verificați conexiunea și redeschideți pagina.</p>";
                webContent.loadDataWithBaseURL("file:///android_asset/.",result, "text/html","UTF-8",null);
            }
        });

        RomedicApplication application = (RomedicApplication) context.getApplicationContext();
        // The request goes on the application-wide queue, and its listeners fire later on the main
        // thread, after the dialog is already showing.
        RomedicApplication.addToRequestQueue(request);
    }

    public void showConfidentialitateDialog(Context context){
        this.context = context;
        Dialog dialog;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_terms_layout,null);

        dialog = new Dialog(context);
        dialog.setContentView(view);
        WebView webView = dialog.findViewById(R.id.web_content);
        loadData(CONFIDENTIALITATE, webView);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = (int) (Display.getScreenHeight(context)*0.8);

        dialog.show();

        dialog.getWindow().setAttributes(lp);
    }
}
