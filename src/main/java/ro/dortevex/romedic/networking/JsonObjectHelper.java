/*
 * Builds outgoing request JSON and unpacks server replies for the networking layer.
 * getBaseRequestJsonObject produces the envelope that callers fill with parameters before sending.
 * The reply is JSON text whose payload sits under the "response" key, and one of four extractors
 * reads it back, chosen by whether the payload is an array, an object or a plain string. Each
 * extractor catches parse failures and returns an empty value instead of throwing, so callers see
 * missing data as an empty result.
 */
package ro.dortevex.romedic.networking;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectHelper {

    private static final String TAG = JsonObjectHelper.class.getSimpleName();

    /**
     * Key carrying the request method name; NetworkRequest also uses "req" as the form field name
     * for its Volley posts.
     */
    private static final String JKEY_METHOD = "req";
    /**
     * Public because it names the reply field holding the payload.
     */
    public final static String JKEY_RESPONSE = "response";
    private final static String JKEY_APP_ID = "app_id";
    private final static String JKEY_SERVICE = "service";

    /**
     * Service names used to route a request; getBaseRequestJsonObject maps each known method to
     * one of these.
     */
    private final static String JVAL_SERVICE_GHID = "ghid";
    private final static String JVAL_SERVICE_AZILE = "azile";
    private final static String JVAL_SERVICE_ANUNTURI = "anunturi";
    private final static String JVAL_SERVICE_CUSTOM = "custom";
    private final static String JVAL_SERVICE_FORUM = "forum";
    private final static String JVAL_SERVICE_MEDICI = "medici";
    private final static String JVAL_SERVICE_FEEDBACK = "feedback";
    private final static String JVAL_SERVICE_APP_DATA = "app_data";

    /**
     * Returns an object holding the method under "req" and, for known methods, its service under
     * "service"; for example REQ_GHID_SEARCH yields {"service":"ghid","req":"ghid_search"}. An
     * unrecognised method gets only the "req" key. reqMethod must not be null, because a switch on
     * a null String throws NullPointerException.
     */
    public static JSONObject getBaseRequestJsonObject(String reqMethod) {
        JSONObject requestJsonObject;

        try {
            requestJsonObject = new JSONObject();

            switch (reqMethod){
                case NetworkData.REQ_ANUNT_CONTENT:
                    requestJsonObject.put(JKEY_SERVICE, JVAL_SERVICE_ANUNTURI);
                    break;
                case NetworkData.CUSTOM_REQUEST_HOME:
                    requestJsonObject.put(JKEY_SERVICE, JVAL_SERVICE_CUSTOM);
                    break;
                case NetworkData.REQ_FEEDBACK_ADD:
                    requestJsonObject.put(JKEY_SERVICE, JVAL_SERVICE_FEEDBACK);
                    // Feedback is the only service that also carries a fixed app identifier.
                    requestJsonObject.put(JKEY_APP_ID, "android_medapp");
                    break;
                case NetworkData.REQ_FORUM_SECTIUNI:
                case NetworkData.REQ_FORUM_CATEGORII:
                case NetworkData.REQ_FORUM_TOPICS:
                case NetworkData.REQ_FORUM_MESSAGE:
                case NetworkData.REQ_FORUM_UPDATE_TOKEN:
                case NetworkData.REQ_FORUM_SEARCH_TOPICS:
                case NetworkData.REQ_FORUM_COMMENTS:
                case NetworkData.REQ_FORUM_COMMENTS_LAST:
                case NetworkData.REQ_FORUM_UPDATE_LIKE:
                case NetworkData.REQ_FORUM_CHECK_NOTIFICARE:
                case NetworkData.REQ_FORUM_ADD_NOTIFICARE:
                case NetworkData.REQ_FORUM_REMOVE_NOTIFICARE:
                case NetworkData.REQ_FORUM_USER_SUBIECTE:
                case NetworkData.REQ_FORUM_USER_COMENTARII:
                case NetworkData.REQ_FORUM_USER_MESAJE:
                case NetworkData.REQ_FORUM_USER_ALERTE:
                case NetworkData.REQ_FORUM_AVAILABLE_USERNAME:
                case NetworkData.REQ_FORUM_REGISTER:
                case NetworkData.REQ_FORUM_SIMPLE_REGISTER:
                case NetworkData.REQ_FORUM_MESSAGE_SEND:
                case NetworkData.REQ_FORUM_MESSAGE_SEEN:
                case NetworkData.REQ_FORUM_GET_AGENT:
                case NetworkData.REQ_FORUM_CHECK_EMAIL:
                case NetworkData.REQ_FORUM_FORGET_PASS:
                case NetworkData.REQ_FORUM_LOGIN:
                    requestJsonObject.put(JKEY_SERVICE, JVAL_SERVICE_FORUM);
                    break;
                case NetworkData.REQ_MEDICI_LIST:
                case NetworkData.REQ_MEDIC_DETALII:
                    requestJsonObject.put(JKEY_SERVICE, JVAL_SERVICE_MEDICI);
                    break;
                case NetworkData.REQ_GHID_SECTIUNI:
                case NetworkData.REQ_GHID_ARTICOLE:
                case NetworkData.REQ_GHID_CATEGORII:
                case NetworkData.REQ_GHID_SEARCH:
                case NetworkData.REQ_GHID_CAT_ARTICOLE:
                case NetworkData.REQ_GHID_ARTICOLE_DIETA:
                case NetworkData.REQ_GHID_CATEGORII_DIETA:
                case NetworkData.REQ_GHID_SECTIUNI_DIETA:
                    requestJsonObject.put(JKEY_SERVICE, JVAL_SERVICE_GHID);
                    break;
                case NetworkData.REQ_GET_AZILE:
                case NetworkData.REQ_GET_AZIL_DETALII:
                case NetworkData.REQ_GET_AZILE_MAP:
                    requestJsonObject.put(JKEY_SERVICE, JVAL_SERVICE_AZILE);
                    break;
                case NetworkData.REQ_APP_DATA_GET_JUDETE:
                    requestJsonObject.put(JKEY_SERVICE, JVAL_SERVICE_APP_DATA);
                    break;
            }
            // Written after the switch so every branch, including unmatched methods, carries the
            // method name.
            requestJsonObject.put(JKEY_METHOD, reqMethod);
        }catch (JSONException ex){
            // On failure a new, empty object is returned, dropping any keys already written.
            requestJsonObject = new JSONObject();
            Log.e(TAG, "Error creating base network Json:" + ex.getMessage());
        }
        return requestJsonObject;
    }

    /**
     * getJSONArray throws when "response" is missing or is not an array; that case, like malformed
     * text, ends in an empty array.
     */
    public static JSONArray getJSONArrayFromRequest(String networkResponse){
        Log.d(TAG, "Trying to get jsonArray from:" + networkResponse);
        JSONObject responseObject;
        try {
            responseObject = new JSONObject(networkResponse);
            if(responseObject.getJSONArray(JKEY_RESPONSE) != null)
                return responseObject.getJSONArray(JKEY_RESPONSE);
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONArray();
        }
        return new JSONArray();
    }

    public static JSONObject getJSONObjectFromRequest(String networkResponse){
        JSONObject responseObject;
        try {
            responseObject = new JSONObject(networkResponse);
            if(responseObject.getJSONObject(JKEY_RESPONSE) != null)
                return responseObject.getJSONObject(JKEY_RESPONSE);
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONObject();
        }
        return new JSONObject();
    }

    /**
     * Uses optJSONObject, so a missing or non-object "response" yields an empty object without an
     * exception; only unparsable text reaches the catch.
     */
    public static JSONObject getSimpleJSONObjectFromRequest(String networkResponse) {
        JSONObject responseObject;
        try {
            responseObject = new JSONObject(networkResponse);
            if(responseObject.optJSONObject(JKEY_RESPONSE) != null) {
                return responseObject.optJSONObject(JKEY_RESPONSE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }

    /**
     * Returns "response" as a string, or an empty string when the reply cannot be parsed or lacks
     * that key, so an empty answer looks the same as a failure.
     */
    public static String getBasicResponse(String networkResponse){
        String basicLoadResponse;
        try {
            JSONObject responseObject = new JSONObject(networkResponse);
            basicLoadResponse = responseObject.getString(JKEY_RESPONSE);

        } catch (JSONException e) {
            e.printStackTrace();
            basicLoadResponse = "";
        }
        return basicLoadResponse;
    }
}
