/*
 * Shows a scrolling list of companies fetched from a remote endpoint by POST, in one of two modes:
 * category mode sends only `id_subcat`, and search mode also sends `query`. Every request appends
 * parsed records to the single `firme` list, which the adapter reads directly, then calls
 * `notifyDataSetChanged` to redraw. The first-load methods show the not-found or no-connection
 * layout when nothing arrives. The load-more methods, called by the endless scroll listener with a
 * page number, only append or show a toast. Android calls the methods in this order: `onCreate`
 * captures the context, `onCreateView` binds views, `onActivityCreated` reads the arguments and
 * wires the adapter and listener, and `onDestroyView` releases the bindings.
 */
package ro.dortevex.romedic.firme;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.root.BaseIndexFragment;
import ro.dortevex.romedic.root.RomedicApplication;
import ro.dortevex.romedic.utils.DataLoader;
import ro.dortevex.romedic.utils.EndlessRecyclerViewScrollListener;
import ro.dortevex.romedic.utils.PhoneInfo;
import ro.dortevex.romedic.utils.Utils;

public class FragmentList extends BaseIndexFragment {

    /**
     * Endpoint shared by all four request methods; the POST parameters alone decide whether the
     * server returns a category listing, search results or a later page.
     */
    private static final String FIRME_URL = "https://www.clinic-directory.example/android/app/get_firme.php";

    /**
     * Filled by ButterKnife in `onCreateView`; passed to `Utils.handleContentErrorAlt` when a
     * first load fails and the device reports no connection.
     */
    @BindView(R.id.no_connection)
    LinearLayout mNoConnection;
    /**
     * Passed to `Utils.handleContentErrorAlt` when a first load yields no items, fails to parse or
     * fails with a connection present.
     */
    @BindView(R.id.not_found)
    LinearLayout mNotFound;

    /**
     * The same list object is handed to `ListFirmeAdapter`, which stores the reference, so the
     * loaders must mutate it in place; assigning a new list here would leave the adapter showing
     * the old one.
     */
    List<Firma> firme = new ArrayList<>();

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Kept as a field so a previous listener can be removed before a new one is added; otherwise
     * two listeners would both request pages on scroll.
     */
    private EndlessRecyclerViewScrollListener endlessScroll;
    private Context context;
    /**
     * Copied from `PhoneInfo` in `onCreate` and passed to every `handleContentErrorAlt` call.
     */
    int screenSize;
    PhoneInfo info;
    String mId;
    String mSearchQuery;
    Unbinder unbinder;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored because the Volley callbacks and the adapter need a context long after this
        // method returns.
        context = getActivity();
        info = PhoneInfo.getInstance();
        // The shared `PhoneInfo` singleton gets this activity as its context before `screenSize`
        // is read from it.
        info.context=context;
        screenSize=info.screenSize;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_firme_list, container, false);
        // The returned `Unbinder` is kept so `onDestroyView` can clear the two bound layouts.
        unbinder= ButterKnife.bind(this,view);
        // The recycler is looked up by hand rather than bound, so `unbind` does not clear it.
        mRecyclerView = (RecyclerView) view.findViewById(R.id.produse_recycler_view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Get Arguments
        Bundle bundle=getArguments();

        if(bundle!=null) {
            // Without arguments both `mId` and `mSearchQuery` stay null.
            mId =bundle.getString("idSubCat");
            mSearchQuery =bundle.getString("Cauta");
        }

        // The adapter is built over `firme` before any request starts, so results that arrive
        // later only need `notifyDataSetChanged`.
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new ListFirmeAdapter(firme,context);
        mRecyclerView.setAdapter(mAdapter);
        // Category mode needs a non-empty id and an empty query. For example, idSubCat "12" with
        // Cauta "" takes this branch, while Cauta "clinic" skips it and takes the search branch
        // below.
        if (!mId.isEmpty() && mSearchQuery.isEmpty()) {
            // Cleared before the first load so that re-running this method does not show the same
            // companies twice.
            firme.clear();
            loadData(mId);
            if (endlessScroll != null) {
                mRecyclerView.removeOnScrollListener(endlessScroll);
            }

            // The listener's `page` value is forwarded unchanged to `customLoadMoreData` together
            // with the current category id.
            endlessScroll = new EndlessRecyclerViewScrollListener((LinearLayoutManager) mLayoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount) {
                    customLoadMoreData(page, mId);
                }
            };
            mRecyclerView.addOnScrollListener(endlessScroll);
        }

        // Search mode skips category mode above, so with both values set only the search results
        // and the query-aware listener are used.
        if (!mSearchQuery.isEmpty()) {
            // Cleared for the same reason as in category mode; results are appended by
            // `loadData(mId, query)`.
            firme.clear();
            loadData(mId,mSearchQuery);
            if (endlessScroll != null) {
                mRecyclerView.removeOnScrollListener(endlessScroll);
            }

            endlessScroll = new EndlessRecyclerViewScrollListener((LinearLayoutManager) mLayoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount) {
                    // Later pages keep both the category id and the query, so paging stays within
                    // the same search.
                    customLoadMoreData(page, mId, mSearchQuery);
                }
            };
            mRecyclerView.addOnScrollListener(endlessScroll);
        }

    }

    // Data loader

    public void loadData( final String mId) {
        // The progress indicator is hidden again on both the success path and the error path.
        showLoadingProgress();
        // Request a string response
        StringRequest stringRequest = new StringRequest(Request.Method.POST, FIRME_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        try {
                            // The body must be a JSON array; anything else throws here, skips the
                            // loop and lands in the outer catch, leaving `firme` unchanged.
                            JSONArray jsonItems = new JSONArray(response);
                            for (int i=0;i< jsonItems.length();i++){
                                // The per-item try means a record missing any of the ten keys is
                                // skipped and the not-found layout is shown, but the loop goes on
                                // and valid records are still added.
                                try
                                {
                                    JSONObject jsonObject = jsonItems.getJSONObject(i);

                                    firme.add(new Firma(jsonObject.getString("id"),
                                            jsonObject.getString("nume_firma"),
                                            jsonObject.getString("adresa"),
                                            jsonObject.getString("localitate"),
                                            jsonObject.getString("judet"),
                                            jsonObject.getString("tel"),
                                            jsonObject.getString("des"),
                                            jsonObject.getString("link"),
                                            jsonObject.getString("pic_url"),
                                            jsonObject.getString("tipcont")));
                                }
                                catch (JSONException e)
                                {
                                    Utils.handleContentErrorAlt(mNotFound,screenSize);

                                }
                            }

                        } catch (JSONException e) {
                            Utils.handleContentErrorAlt(mNotFound,screenSize);

                        }

                        // This check covers both a parse failure and a valid but empty array. The
                        // adapter is refreshed only when something was added.
                        if (firme.isEmpty())
                        {
                            Utils.handleContentErrorAlt(mNotFound,screenSize);
                        }
                        else
                        {

                            mAdapter.notifyDataSetChanged();
                        }
                        hideLoadingProgress();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed request is told apart by current connectivity: the
                        // no-connection layout if offline, otherwise the not-found layout plus a
                        // toast.
                        if (!DataLoader.isConnection(getActivity()))  // Dacă nu avem conexiune
                        {
                            Utils.handleContentErrorAlt(mNoConnection,screenSize);

                        }
                        else
                        {
                            Utils.handleContentErrorAlt(mNotFound,screenSize);
                            Toast.makeText(context,"A apărut o eroare",Toast.LENGTH_SHORT).show();

                        }

                        hideLoadingProgress();
                    }
                }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls `getParams` to build the form-encoded POST body; here it holds only
                // the category id.
                Map<String, String> params = new HashMap<>();
                params.put("id_subcat", mId);
                return params;
            }
        };
        // Add the request to the RequestQueue.
        RomedicApplication.addToRequestQueue(stringRequest);
    }

    /**
     * Search variant of the first load; parsing, empty-state handling and error handling match
     * `loadData(mId)`, and only the request body differs.
     */
    public void loadData( final String mId, final String query) {
        showLoadingProgress();
        // Request a string response
        StringRequest stringRequest = new StringRequest(Request.Method.POST, FIRME_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        try {
                            JSONArray jsonItems = new JSONArray(response);
                            for (int i=0;i< jsonItems.length();i++){
                                try
                                {
                                    JSONObject jsonObject = jsonItems.getJSONObject(i);

                                    firme.add(new Firma(jsonObject.getString("id"),
                                            jsonObject.getString("nume_firma"),
                                            jsonObject.getString("adresa"),
                                            jsonObject.getString("localitate"),
                                            jsonObject.getString("judet"),
                                            jsonObject.getString("tel"),
                                            jsonObject.getString("des"),
                                            jsonObject.getString("link"),
                                            jsonObject.getString("pic_url"),
                                            jsonObject.getString("tipcont")));
                                }
                                catch (JSONException e)
                                {
                                    Utils.handleContentErrorAlt(mNotFound,screenSize);
                                }
                            }

                        } catch (JSONException e) {
                            Utils.handleContentErrorAlt(mNotFound,screenSize);

                        }

                        if (firme.isEmpty())
                        {
                            Utils.handleContentErrorAlt(mNotFound,screenSize);
                        }
                        else
                        {

                            mAdapter.notifyDataSetChanged();
                        }
                        hideLoadingProgress();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (!DataLoader.isConnection(getActivity()))  // Dacă nu avem conexiune
                        {
                            Utils.handleContentErrorAlt(mNoConnection,screenSize);

                        }
                        else
                        {
                            Utils.handleContentErrorAlt(mNotFound,screenSize);

                            Toast.makeText(context,"A apărut o eroare",Toast.LENGTH_SHORT).show();

                        }

                        hideLoadingProgress();
                    }
                }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("id_subcat", mId);
                // Both the id and the query are sent, so the search runs within the category when
                // `mId` is set.
                params.put("query",query);
                return params;
            }
        };
        // Add the request to the RequestQueue.
        RomedicApplication.addToRequestQueue(stringRequest);
    }

    /**
     * Appends one further page in category mode. Unlike the first load, parse errors are ignored
     * silently and no empty-state layout is ever shown.
     */
    public void customLoadMoreData(final int page, final String mId) {
        showLoadingProgress();
        // Request a string response
        StringRequest stringRequest = new StringRequest(Request.Method.POST, FIRME_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        try {
                            JSONArray jsonItems = new JSONArray(response);
                            for (int i=0;i< jsonItems.length();i++){
                                try
                                {
                                    JSONObject jsonObject = jsonItems.getJSONObject(i);

                                    firme.add(new Firma(jsonObject.getString("id"),
                                            jsonObject.getString("nume_firma"),
                                            jsonObject.getString("adresa"),
                                            jsonObject.getString("localitate"),
                                            jsonObject.getString("judet"),
                                            jsonObject.getString("tel"),
                                            jsonObject.getString("des"),
                                            jsonObject.getString("link"),
                                            jsonObject.getString("pic_url"),
                                            jsonObject.getString("tipcont")));
                                }
                                catch (JSONException e)
                                {
                                }
                            }

                        } catch (JSONException e) {
                        }



                        // Called even when nothing was appended, so a final empty page simply
                        // leaves the list as it was.
                        mAdapter.notifyDataSetChanged();
                        hideLoadingProgress();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Paging errors show only a toast and never call `handleContentErrorAlt`,
                        // so the items already loaded stay on screen.
                        if (!DataLoader.isConnection(getActivity()))  // Dacă nu avem conexiune
                        {

                            Toast.makeText(context,"Nu există conexiune la internet",Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            Toast.makeText(context,"A apărut o eroare",Toast.LENGTH_SHORT).show();

                        }

                        hideLoadingProgress();
                    }
                }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The page number is sent as decimal text; for example, page 2 becomes "2".
                params.put("page", String.valueOf(page));
                params.put("id_subcat", mId);

                return params;
            }
        };
        // Add the request to the RequestQueue.
        RomedicApplication.addToRequestQueue(stringRequest);
    }

    /**
     * Search-mode counterpart of `customLoadMoreData(page, mId)`: same parsing and toasts, with
     * `query` added to the POST body.
     */
    public void customLoadMoreData(final int page, final String mId,final String query) {
        showLoadingProgress();
        // Request a string response
        StringRequest stringRequest = new StringRequest(Request.Method.POST, FIRME_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        try {
                            JSONArray jsonItems = new JSONArray(response);
                            for (int i=0;i< jsonItems.length();i++){
                                try
                                {
                                    JSONObject jsonObject = jsonItems.getJSONObject(i);

                                    firme.add(new Firma(jsonObject.getString("id"),
                                            jsonObject.getString("nume_firma"),
                                            jsonObject.getString("adresa"),
                                            jsonObject.getString("localitate"),
                                            jsonObject.getString("judet"),
                                            jsonObject.getString("tel"),
                                            jsonObject.getString("des"),
                                            jsonObject.getString("link"),
                                            jsonObject.getString("pic_url"),
                                            jsonObject.getString("tipcont")));
                                }
                                catch (JSONException e)
                                {
                                }
                            }

                        } catch (JSONException e) {
                        }



                        mAdapter.notifyDataSetChanged();
                        hideLoadingProgress();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (!DataLoader.isConnection(getActivity()))  // Dacă nu avem conexiune
                        {

                            Toast.makeText(context,"Nu există conexiune la internet",Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            Toast.makeText(context,"A apărut o eroare",Toast.LENGTH_SHORT).show();

                        }

                        hideLoadingProgress();
                    }
                }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Page, query and category id together select the next slice of the same search.
                params.put("page", String.valueOf(page));
                params.put("query",query);
                params.put("id_subcat", mId);


                return params;
            }
        };
        // Add the request to the RequestQueue.
        RomedicApplication.addToRequestQueue(stringRequest);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears `mNoConnection` and `mNotFound` through the generated binding, and the bound
        // fields become null.
        unbinder.unbind();
    }

}
