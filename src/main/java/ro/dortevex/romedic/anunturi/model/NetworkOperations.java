/*
 * Turns the four list loads of SendReceive into NetworkRequest calls that all share one listener,
 * mListener. The listener parses each reply into two parallel string arrays and routes them to the
 * Responses callback that matches the request id. Country and location loads send no parameters,
 * and the two category loads send only the type value. A reply that does not parse gives one
 * generic error and no list. A failed request gives the no-connection message when DataLoader
 * finds no connection, and the generic one otherwise.
 */
package ro.dortevex.romedic.anunturi.model;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ro.dortevex.romedic.anunturi.controller.Responses;
import ro.dortevex.romedic.anunturi.controller.SendReceive;
import ro.dortevex.romedic.networking.NetworkData;
import ro.dortevex.romedic.networking.NetworkRequest;
import ro.dortevex.romedic.utils.DataLoader;

/**
 * Loads the lists behind the location, country and category dialogs. Each script answers with a
 * JSON array of {"id", "nume"}; anunturi_categ.php is told job from ad categories by "type"
 * (1 anunt, 2 job, as in Item).
 */
public class NetworkOperations implements SendReceive {

    /**
     * Used only by the failure branch of mListener, to check connectivity.
     */
    private Activity activity;
    /**
     * Receives every result and every error of this class, and the listener calls it without a
     * null check, so it has to be set before any load starts.
     */
    private Responses mResponses;

    public NetworkOperations(Context context, Activity activity, Responses responses) {
        this.activity = activity;
        mResponses = responses;
    }

    @Override
    public void onLoadTari() {
        // An empty map is passed, so this request carries no parameters of its own.
        NetworkRequest.makeNetworkRequest(NetworkData.REQ_ID_LOAD_COUNTRIES, new HashMap<String, String>(), mListener);
    }

    @Override
    public void onLoadLocations() {
        NetworkRequest.makeNetworkRequest(NetworkData.REQ_ID_LOAD_LOCATION, new HashMap<String, String>(), mListener);
    }

    @Override
    public void onLoadJobCategories() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "2");
        NetworkRequest.makeNetworkRequest(NetworkData.REQ_ID_JOB_CAT, params, mListener);
    }

    @Override
    public void onLoadAnunturiCategories() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        NetworkRequest.makeNetworkRequest(NetworkData.REQ_ID_ANUNT_CAT, params, mListener);
    }

    /**
     * One listener serves all four loads, so the reqID handed back is the only thing that tells it
     * which callback gets the arrays.
     */
    private NetworkRequest.NetworkResponseListener mListener = new NetworkRequest.NetworkResponseListener() {
        @Override
        public void onResponse(int reqID, String response) {
            // Both lists are filled from the same element in each loop pass, so index i in titles
            // and index i in ids always describe one entry.
            List<String> titles = new ArrayList<>();
            List<String> ids = new ArrayList<>();
            try {
                // Any parse failure aborts the whole list and no partial result is delivered: a
                // body that is not an array, or any element lacking "nume" or "id". For example,
                // [{"id":"3","nume":"A"},{"id":"4"}] yields an error rather than a one-item list.
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    titles.add(jsonObject.getString("nume"));
                    ids.add(jsonObject.getString("id"));
                }
            } catch (JSONException e) {
                mResponses.onError("A apărut o eroare");
                return;
            }

            // An empty reply "[]" still reaches the callback, as two empty arrays.
            String[] arrayTitles = titles.toArray(new String[0]);
            String[] arrayIds = ids.toArray(new String[0]);
            // A request id outside these four cases matches nothing, so its parsed arrays are
            // dropped without any callback.
            switch (reqID) {
                case NetworkData.REQ_ID_LOAD_COUNTRIES:
                    mResponses.onTariLoaded(arrayTitles, arrayIds);
                    break;
                case NetworkData.REQ_ID_LOAD_LOCATION:
                    mResponses.onLocationLoaded(arrayTitles, arrayIds);
                    break;
                case NetworkData.REQ_ID_JOB_CAT:
                    mResponses.onJobCategoriesLoaded(arrayTitles, arrayIds);
                    break;
                case NetworkData.REQ_ID_ANUNT_CAT:
                    mResponses.onAnunturiCategoriesLoaded(arrayTitles, arrayIds);
                    break;
            }
        }

        @Override
        public void onError(NetworkRequest.ErrorResponse error) {
            // Connectivity is read when the failure arrives, not when the request was made, and
            // that reading picks one of the two messages.
            if (!DataLoader.isConnection(activity))
                mResponses.onError("Nu există conexiune la internet");
            else
                mResponses.onError("A apărut o eroare");
        }
    };
}
