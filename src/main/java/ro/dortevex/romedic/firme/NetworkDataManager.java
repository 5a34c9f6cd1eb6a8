/*
 * Posts one category id to the subcategory endpoint and turns the reply into Category objects for
 * the CategoriesResponse. The request goes through the application's shared Volley queue. The
 * success listener skips elements it cannot read, but reports an error when the body is not an
 * array. A failed request gives the no-connection or the generic message, depending on
 * DataLoader's check at that moment.
 */
package ro.dortevex.romedic.firme;

import android.app.Activity;
import android.content.Context;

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

import ro.dortevex.romedic.root.RomedicApplication;
import ro.dortevex.romedic.utils.DataLoader;

/**
 * Loads the subcategories of one firm category: posts id_cat and reads a JSON array of
 * {"id", "nume"}. The result goes to the CategoriesResponse.
 */
public class NetworkDataManager implements SubCategNetwork {

    /**
     * Read only by the error listener, for the connectivity check.
     */
    private Activity activity;
    private CategoriesResponse mResponse;

    public NetworkDataManager(Context context, Activity activity, CategoriesResponse response) {
        this.activity = activity;
        mResponse = response;
    }

    @Override
    public void onSelectCategory(final String id, Context context) {
        StringRequest request = new StringRequest(Request.Method.POST, "https://api.portal.example/android//app/produse/get_subcat_prod.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Filled in reply order. An empty array "[]" still reaches
                        // onLoadedCategories, as an empty list.
                        List<Category> categories = new ArrayList<>();
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each element has its own try, so one missing "id" or "nume"
                                // drops only that element. For example,
                                // [{"id":"1","nume":"A"},{"id":"2"}] gives a single Category.
                                try {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    categories.add(new Category(jsonObject.getString("id"), jsonObject.getString("nume")));
                                } catch (JSONException ignored) {
                                }
                            }
                        } catch (JSONException e) {
                            // Reached only when the body is not a JSON array. The return keeps the
                            // success callback from also running.
                            mResponse.onError("A apărut o eroare");
                            return;
                        }
                        mResponse.onLoadedCategories(categories);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Connectivity is checked when the error arrives, not when the request was
                        // sent.
                        if (!DataLoader.isConnection(activity))
                            mResponse.onError("Nu există conexiune la internet");
                        else
                            mResponse.onError("A apărut o eroare");
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Builds a new map on each call, holding only id_cat.
                Map<String, String> params = new HashMap<>();
                params.put("id_cat", id);
                return params;
            }
        };
        // Returns at once; one of the two listeners runs later.
        RomedicApplication.addToRequestQueue(request);
    }
}
