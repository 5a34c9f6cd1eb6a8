/*
 * Builds JSON bodies for the list, map and detail requests on a base object from JsonObjectHelper,
 * sends each through NetworkRequest and returns the raw response string. Optional filter fields
 * are added only when non-empty, so null and "" both mean no filter. MapAzileViewModel calls
 * getMapAzile from an io thread.
 */
package ro.dortevex.romedic.azile.viewmodel;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import ro.dortevex.romedic.networking.JsonObjectHelper;
import ro.dortevex.romedic.networking.NetworkRequest;

public class AzileManager {

    private static AzileManager sInstance;

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized AzileManager getInstance() {
        if (sInstance == null)
            sInstance = new AzileManager();
        return sInstance;
    }

    private static final String JKEY_JUDET = "judet";
    private static final String JKEY_QUERY = "query";

    public String getListAzile(String judet, String query, int page){
        JSONObject jsonObject = JsonObjectHelper.getBaseRequestJsonObject("azile_get");

        try {
            if(!TextUtils.isEmpty(judet)) {
                jsonObject.put(JKEY_JUDET, judet);
            }

            if(!TextUtils.isEmpty(query)) {
                jsonObject.put(JKEY_QUERY, query);
            }

            // The page number is always sent, even when it is 0.
            jsonObject.put("page", page);
        } catch (JSONException e) {
            // A JSONException is only logged; the body keeps the fields added so far and the
            // request is still sent.
            e.printStackTrace();
        }

        return NetworkRequest.getInstance().makeRequest(jsonObject);
    }

    public String getMapAzile(String judet) {
        JSONObject jsonObject = JsonObjectHelper.getBaseRequestJsonObject("azile_get_map");

        try {
            if(!TextUtils.isEmpty(judet)) {
                jsonObject.put(JKEY_JUDET, judet);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return NetworkRequest.getInstance().makeRequest(jsonObject);
    }

    public String getAzil(String id){
        JSONObject jsonObject = JsonObjectHelper.getBaseRequestJsonObject("azile_get_detalii");

        try {
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return NetworkRequest.getInstance().makeRequest(jsonObject);
    }
}
