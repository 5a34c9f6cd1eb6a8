package ro.dortevex.romedic.notification;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import ro.dortevex.romedic.root.RomedicApplication;

/**
 * Sends the user's push token to the server (update_token, as MessageCenter does). A token of "1"
 * is sent on log out. The response is only logged and failures are ignored.
 */
public class NotificationsRepository {

    public static void sendRegistrationToServer(final String token, final String uid) {
        StringRequest request = new StringRequest(Request.Method.POST, "https://www.medportal.example/android/app/cont/update_token.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Firebase Response", response);
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", uid);
                params.put("token", token);

                return params;
            }
        };

        RomedicApplication.addToRequestQueue(request);
    }
}
