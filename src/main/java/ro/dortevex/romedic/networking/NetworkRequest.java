/*
 * Sends request JSON to the app's server in one of two ways. The first is asynchronous, through
 * the application's Volley queue, and hands the reply to a listener. The second is synchronous,
 * through a lazily created OkHttp client, and returns the answer as a string. Callers typically
 * build the body with JsonObjectHelper.getBaseRequestJsonObject and unpack the reply with its
 * extractors. Listeners receive errors as ErrorResponse objects, while the synchronous path
 * reports failure as an empty string.
 */
package ro.dortevex.romedic.networking;

import android.text.Html;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

import ro.dortevex.romedic.root.RomedicApplication;

public class NetworkRequest {

    public static final int REQ_STATE_PROGRESS = 1;
    public static final int REQ_STATE_DONE = 2;
    private static final int REQ_STATE_IDLE = 0;
    /**
     * Shared mutable flag that starts at REQ_STATE_IDLE (0); progress is 1 and done is 2.
     */
    public static int sCurrentState = REQ_STATE_IDLE;

    private static final String REQUEST_URL = "https://app.medsite.example/app/root/appController.php";
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Timeout in milliseconds for each Volley attempt, with up to three retries under the default
     * backoff multiplier.
     */
    private final static int VOLLEY_REQUEST_TIMEOUT = 30000;
    private final static int VOLLEY_RETRY_REQUEST_COUNT = 3;
    private final static String POST_PARAM = "req";

    private final static String TAG = NetworkRequest.class.getSimpleName();

    private static NetworkRequest sIntance;

    private OkHttpClient networkClient;

    private NetworkRequest(){
        networkClient = new OkHttpClient();
    }

    /**
     * Creates the instance, and with it the OkHttp client, on the first call and reuses it
     * afterwards.
     */
    public static NetworkRequest getInstance(){
        if(sIntance == null) {
            sIntance = new NetworkRequest();
        }
        return sIntance;
    }


    /**
     * Posts param as form fields to the endpoint for reqId and passes reqId back with the raw
     * reply. listener is called without a null check, so a listener must be supplied.
     */
    @Deprecated
    public static void makeNetworkRequest(final int reqId, final Map<String, String> param, final NetworkResponseListener listener) {
        Log.d(TAG, "Request at url:" + NetworkData.getEndpoint(reqId));
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST,
                NetworkData.getEndpoint(reqId),
                //make Volley Response Listener
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, "Network response:" + response);
                        listener.onResponse(reqId, response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onError(new ErrorResponse(error.getMessage()));
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                return param;
            }
        };
        RomedicApplication.addToRequestQueue(stringRequest);
    }

    /**
     * Posts postData as a single form field "req" holding its JSON text, or no fields when
     * postData is null. Both outcomes arrive through onResponse, a String on success and an
     * ErrorResponse on failure, so listeners must check the type. The request name is passed back
     * so that one listener can serve several requests.
     */
    public static void makeNetworkRequest(final String request, final JSONObject postData, final OnNetworkResponseListener responseListener){

        Log.d(TAG, postData != null ? "Request with data:" + postData.toString() : "Data request null");

        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, REQUEST_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, "Request Response:" + Html.fromHtml(response));
                if(responseListener != null){
                    responseListener.onResponse(response, request);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("DebugTest", "Error on request at " + REQUEST_URL + ".\nResponse:" + error.networkResponse
                        + "\nMessage:" + error.getMessage());
                if(responseListener != null){
                    responseListener.onResponse(new ErrorResponse(error.getMessage()), request);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                if(postData != null){
                    params.put(POST_PARAM, postData.toString());
                }
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(VOLLEY_REQUEST_TIMEOUT, VOLLEY_RETRY_REQUEST_COUNT, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Without an application instance the request is never queued, so no callback fires.
        if(RomedicApplication.getInstance() != null) {
            RomedicApplication.addToRequestQueue(stringRequest);
        }
    }

    /**
     * Blocks until the server answers, so it must run off the main thread, where Android rejects
     * network calls. Unlike the Volley path, the JSON is sent as the raw body with a JSON media
     * type. Returns an empty string for null postData or an I/O failure.
     */
    public String makeRequest(JSONObject postData){
        String requestResponse = "";
        if(postData != null) {
            Log.d(TAG, "Request with data:" + postData.toString());

            RequestBody body = RequestBody.create(JSON, postData.toString());
            Request request = new Request.Builder()
                    .url(RomedicApplication.rewriteUrl(REQUEST_URL))
                    .post(body)
                    .build();
            try {
                okhttp3.Response response = networkClient.newCall(request).execute();
                // body().string() reads the whole body, which can be consumed only once.
                requestResponse = response != null && response.body() != null ? response.body().string() : "";

                Log.d(TAG, "Network request Response:" + requestResponse);
            } catch (IOException e) {
                e.printStackTrace();
                Log.d(TAG, "Network IO exception");

            }
        } else {
            Log.d(TAG, "Data request null");
        }
        return requestResponse;
    }


    public static class ErrorResponse {
        private String error;

        public ErrorResponse(String errorMsg) {
            this.error = errorMsg;
        }

        public String getError() {
            return this.error;
        }
    }

    /**
     * response is either the raw reply String or an ErrorResponse.
     */
    public interface OnNetworkResponseListener {
        void onResponse(Object response, String request);
    }

    public interface NetworkResponseListener {
        void onResponse(int reqID, String response);
        void onError(ErrorResponse error);
    }
}
