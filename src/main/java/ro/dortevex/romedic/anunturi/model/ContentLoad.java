/*
 * Loads the full details of one advert or job from the server and keeps the local pocket and
 * visited lists in step, reporting everything to a ContentPresenter. The type argument chooses the
 * branch in each method: 1 means advert, and any other value means job. onLoadContentJob posts the
 * id with Volley and turns each element of the returned JSON array into an Anunt or a Job. The
 * pocket methods open a fresh DBHandler on each call and answer synchronously.
 */
package ro.dortevex.romedic.anunturi.model;

import android.app.Activity;
import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ro.dortevex.romedic.anunturi.controller.ContentLoader;
import ro.dortevex.romedic.anunturi.controller.ContentPresenter;
import ro.dortevex.romedic.pocket.DBHandler;
import ro.dortevex.romedic.root.RomedicApplication;
import ro.dortevex.romedic.utils.DataLoader;
import ro.dortevex.romedic.utils.PhoneInfo;
import ro.dortevex.romedic.utils.Utils;

public class ContentLoad implements ContentLoader {

    private Context context;
    private Activity activity;
    private String articleId;
    private ContentPresenter mPresenter;
    RequestQueue queue;
    PhoneInfo info;

    public ContentLoad(Context context, Activity activity, String articleId, ContentPresenter mPresenter) {
        this.context = context;
        this.activity = activity;
        this.articleId = articleId;
        this.mPresenter = mPresenter;
        info = PhoneInfo.getInstance();
    }


    /**
     * The url is chosen before the request exists. type is captured as final, so the listener
     * parses with the same branch that chose the url.
     */
    @Override
    public void onLoadContentJob(final String anuntId, final int type) {
        String url = null;
        if(type == 1 ) {
            url = "https://www.romedic.ro/android/ROmedic/content_anunt.php";
        } else {
            url = "https://www.romedic.ro/android/ROmedic/content_job.php";
        }
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // A body that is not a JSON array lands in the outer catch and yields one
                    // generic error.
                    JSONArray json = new JSONArray(response);
                    // Each element produces its own onContentLoad call, so an array of three valid
                    // objects calls the presenter three times.
                    for(int i=0;i<json.length();i++){
                        // a bad entry reports an error and the rest are still processed
                        try {
                            JSONObject j = json.getJSONObject(i);
                            if (type == 1) {
                                // getString throws when a key is missing, unlike optString, so
                                // every listed key, including email, must be present for the
                                // element to load.
                                Anunt anunt = new Anunt(j.getString("id"), j.getString("nume"), j.getString("nume_complet"), j.getString("localitate"), j.getString("tel"), Utils.mFormatDate(j.getString("data")), j.getString("detalii"), j.getString("des"), j.getString("link"), j.getString("email"));
                                mPresenter.onContentLoad(anunt);
                            } else {
                                // The same rule applies here with des, cerinte and salariu, and
                                // the date again passes through Utils.mFormatDate.
                                Job job = new Job(j.getString("id"), j.getString("nume"), j.getString("nume_complet"), j.getString("localitate"), j.getString("tel"), Utils.mFormatDate(j.getString("data")), j.getString("des"), j.getString("cerinte"), j.getString("link"), j.getString("email"), j.getString("salariu"));
                                mPresenter.onContentLoad(job);
                            }
                        }catch (JSONException e){
                            mPresenter.onError("A apărut o eroare");
                        }
                    }
                } catch (JSONException e) {
                    mPresenter.onError("A apărut o eroare");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!DataLoader.isConnection(activity))
                    mPresenter.onError("Nu există conexiune la internet");
                else
                    mPresenter.onError("A apărut o eroare");
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("id", anuntId);
                return params;
            }
        };
        RomedicApplication.addToRequestQueue(request);
    }

    /**
     * Toggles membership: a saved item is removed, and an unsaved one is added under the label
     * "Anunt" or "Job". Example: calling this twice on an unsaved id first adds it, then removes
     * it.
     */
    @Override
    public void onAddToPocket(String anuntId, String title, int type) {
        DBHandler handler = new DBHandler(context, null, null, 1);
        if (handler.checkArticle(anuntId)) {
            handler.deleteFromPocket(anuntId);
            mPresenter.onAddedToPocket("Articolul a fost eliminat din PocketFragment");
        } else {
            if(type == 1) {
                handler.addToPocket(anuntId, title, "Anunt", false);
            } else {
                handler.addToPocket(anuntId, title, "Job", false);
            }

            mPresenter.onAddedToPocket("Articolul a fost adăugat în PocketFragment");
        }
        // Rechecks the database after the change instead of inferring the state, so the presenter
        // sees what was actually stored.
        mPresenter.isAddedToPocket(handler.checkArticle(anuntId));
    }

    /**
     * Reports current pocket membership without changing it.
     */
    @Override
    public void checkPocket(String id) {
        DBHandler handler = new DBHandler(context, null, null, 1);
        mPresenter.isAddedToPocket(handler.checkArticle(id));
    }

    /**
     * Records the item as visited, using the same "Anunt"/"Job" label rule, and sends no callback
     * to the presenter.
     */
    @Override
    public void onAddToVisited(String id, String title, int type) {
        DBHandler handler = new DBHandler(context, null, null, 1);
        if(type == 1) {
            handler.addToVisited(id, title, "Anunt", false);
        } else {
            handler.addToVisited(id, title, "Job", false);
        }
    }

}
