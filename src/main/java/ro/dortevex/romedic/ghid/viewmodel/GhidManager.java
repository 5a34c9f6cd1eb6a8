/*
 * Builds the JSON request bodies for the guide screens and sends them through NetworkRequest from
 * one lazily created shared instance. Each method starts from a base request object for its
 * request type string and adds its parameters under the keys id, page or query. The two section
 * requests report through a listener supplied by SectiuniViewModel. The category and article
 * requests return the response string directly, which is why the view models call them inside a
 * Single subscribed on an io thread.
 */
package ro.dortevex.romedic.ghid.viewmodel;

import org.json.JSONException;
import org.json.JSONObject;

import ro.dortevex.romedic.networking.JsonObjectHelper;
import ro.dortevex.romedic.networking.NetworkRequest;

public class GhidManager {

    /**
     * Created on the first getInstance call and then reused. The class holds no other state, so
     * each method depends only on its arguments.
     */
    private static GhidManager sInstance;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private GhidManager() {

    }

    public static GhidManager getInstance() {
        if (sInstance == null) {
            sInstance = new GhidManager();
        }
        return sInstance;
    }

    /**
     * Hands the listener to NetworkRequest together with the request type, so the response comes
     * back through onResponse rather than as a return value.
     */
    public void getSectiuni(NetworkRequest.OnNetworkResponseListener listener) {
        String reqType = "ghid_sectiuni";
        JSONObject request = JsonObjectHelper.getBaseRequestJsonObject(reqType);
        NetworkRequest.makeNetworkRequest(reqType, request, listener);
    }

    public String getCategorii(String sectId) {
        String reqType = "ghid_categorii";
        JSONObject request = JsonObjectHelper.getBaseRequestJsonObject(reqType);
        // If put throws, the exception is printed and the request is still sent without the id
        // field.
        try {
            request.put("id", sectId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return NetworkRequest.getInstance().makeRequest(request);
    }

    public void getSectiuniDieta(NetworkRequest.OnNetworkResponseListener listener) {
        String reqType = "ghid_sect_dieta";
        JSONObject request = JsonObjectHelper.getBaseRequestJsonObject(reqType);
        NetworkRequest.makeNetworkRequest(reqType, request, listener);
    }

    public String getCategoriiDieta(String dietaId) {
        String reqType = "ghid_cat_dieta";
        JSONObject request = JsonObjectHelper.getBaseRequestJsonObject(reqType);
        try {
            request.put("id", dietaId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return NetworkRequest.getInstance().makeRequest(request);
    }

    /**
     * page is sent as the integer given, and no range is checked here.
     */
    public String getArticole(int page) {
        String reqType = "ghid_art";
        JSONObject request = JsonObjectHelper.getBaseRequestJsonObject(reqType);
        try {
            request.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return NetworkRequest.getInstance().makeRequest(request);
    }

    public String getCatArticole(String catId, int page) {
        String reqType = "ghid_cat_art";
        JSONObject request = JsonObjectHelper.getBaseRequestJsonObject(reqType);
        // Both puts share one try block, so if setting id throws, page is not added either and the
        // request goes out with neither field.
        try {
            request.put("id", catId);
            request.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return NetworkRequest.getInstance().makeRequest(request);
    }

    public String getDietaArticole(String catId, int page) {
        String reqType = "ghid_art_dieta";
        JSONObject request = JsonObjectHelper.getBaseRequestJsonObject(reqType);
        try {
            request.put("id", catId);
            request.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return NetworkRequest.getInstance().makeRequest(request);
    }

    /**
     * The query text is sent unchanged alongside the page.
     */
    public String searchArticole(String query, int page) {
        String reqType = "ghid_search";
        JSONObject request = JsonObjectHelper.getBaseRequestJsonObject(reqType);
        try {
            request.put("query", query);
            request.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return NetworkRequest.getInstance().makeRequest(request);
    }
}
