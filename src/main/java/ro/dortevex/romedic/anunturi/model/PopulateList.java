// The code names no path for the ads/jobs list. This class uses /android/app/anunturi_lista.php,
// a path of the same family as load_locations.php and anunturi_categ.php (networking/NetworkData).
package ro.dortevex.romedic.anunturi.model;

import android.app.Activity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ro.dortevex.romedic.anunturi.controller.GetListResults;
import ro.dortevex.romedic.anunturi.controller.LoadListResponse;
import ro.dortevex.romedic.root.RomedicApplication;
import ro.dortevex.romedic.utils.DataLoader;
import ro.dortevex.romedic.utils.Utils;

/**
 * Loads ads (type 1) or jobs (type 2), either a page by search text (query, page) or by location
 * and category (id_judet, id_cat); ListAnunturi pages only the search, so onFilter asks for the
 * whole list (no page). The reply is a JSON array of {"id", "titlu", "des_short", "data",
 * "localitate"}. The first load goes to onListLoaded, later pages to onLoadMore.
 */
public class PopulateList implements GetListResults {

    /**
     * Every list load goes to this one endpoint, whether search or filter, ads or jobs. The POST
     * fields alone select what comes back.
     */
    private static final String URL = "https://www.medsite.example/android/app/anunturi_lista.php";

    /**
     * Read only by the error listener, for the connectivity check.
     */
    private Activity activity;
    private LoadListResponse mResponse;

    public PopulateList(Activity activity, LoadListResponse response) {
        this.activity = activity;
        mResponse = response;
    }

    @Override
    public void onSearch(String search, int type) {
        // A search starts at page 0, which loadList treats as a fresh list and delivers through
        // onListLoaded.
        onLoadMoreSearch(search, 0, type);
    }

    @Override
    public void onFilter(String location, String idCategory, int type) {
        // No page field is posted here, yet loadList is still given 0, so the result replaces the
        // list through onListLoaded.
        Map<String, String> params = new HashMap<>();
        params.put("id_judet", location);
        params.put("id_cat", idCategory);
        loadList(params, 0, type);
    }

    @Override
    public void onLoadMoreSearch(String search, int page, int type) {
        Map<String, String> params = new HashMap<>();
        params.put("query", search);
        params.put("page", String.valueOf(page));
        loadList(params, page, type);
    }

    @Override
    public void onLoadMoreFilter(String location, String idCategory, int page, int type) {
        Map<String, String> params = new HashMap<>();
        params.put("id_judet", location);
        params.put("id_cat", idCategory);
        params.put("page", String.valueOf(page));
        loadList(params, page, type);
    }

    /**
     * Adds "type" to the caller's map in place and then posts that same map. params, page and type
     * are final so that the anonymous listener and getParams can read them when Volley runs the
     * request later.
     */
    private void loadList(final Map<String, String> params, final int page, final int type) {
        params.put("type", String.valueOf(type));

        StringRequest request = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<Item> items = new ArrayList<>();
                try {
                    // The tries are nested. An element missing a field is skipped on its own,
                    // while a body that is not an array fails the whole load. For example, three
                    // elements with the second lacking "titlu" give a two-item list.
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            JSONObject j = jsonArray.getJSONObject(i);
                            // The date is passed through Utils.mFormatDate before it is stored,
                            // and every Item gets the type that was requested.
                            items.add(new Item(j.getString("id"), j.getString("titlu"), j.getString("des_short"),
                                    Utils.mFormatDate(j.getString("data")), j.getString("localitate"), type));
                        } catch (JSONException ignored) {
                        }
                    }
                } catch (JSONException e) {
                    mResponse.onError("A apărut o eroare");
                    return;
                }

                // Only page decides the callback, not the item count. An empty later page still
                // goes to onLoadMore, with an empty list.
                if (page == 0)
                    mResponse.onListLoaded(items);
                else
                    mResponse.onLoadMore(items);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Connectivity is checked when the error arrives. No connection gives the
                // no-connection message, and any other failure gives the generic one.
                if (!DataLoader.isConnection(activity))
                    mResponse.onError("Nu există conexiune la internet");
                else
                    mResponse.onError("A apărut o eroare");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Returns the caller's map after type was added, so the POST body holds exactly
                // those keys.
                return params;
            }
        };
        // Only queues the request. One of the two listeners runs later, after this method has
        // returned.
        RomedicApplication.addToRequestQueue(request);
    }
}
