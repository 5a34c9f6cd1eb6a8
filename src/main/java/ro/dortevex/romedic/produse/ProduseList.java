/*
 * Shows a paged product list for one subcategory, optionally filtered by search text, in a
 * RecyclerView whose adapter reads the same produse list this fragment fills. onActivityCreated
 * reads the id and initial search from the arguments, starts a first-page load and attaches an
 * endless-scroll listener that fetches later pages; the search icon and the keyboard search action
 * repeat this with the box's text. All four loaders POST to one endpoint, parse a JSON array into
 * Produs objects appended to produse, then notify the adapter. A generation counter ties page
 * replies to the list they were requested for.
 */
package ro.dortevex.romedic.produse;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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

public class ProduseList extends BaseIndexFragment {

    /**
     * ProduseListAdapter keeps this same list object, so every clear or add here must be followed
     * by notifyDataSetChanged for the adapter's count and rows to match.
     */
    List<Produs> produse = new ArrayList<>();

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * Holds the one listener currently attached, so the next new list can remove it before adding
     * its own; otherwise older listeners would keep requesting pages for a previous id or query.
     */
    private EndlessRecyclerViewScrollListener endlessScroll;
    // Each first-page load starts a new list; replies of an older list are dropped.
    private int listGeneration;

    /**
     * Passed to Utils.handleContentErrorAlt when a first page yields no products or a first-page
     * request fails while a connection exists; bound by ProduseList_ViewBinding and set back to
     * null on unbind.
     */
    @BindView(R.id.not_found)
    LinearLayout mNotFound;

    /**
     * Passed to Utils.handleContentErrorAlt instead of mNotFound when a first-page request fails
     * and DataLoader.isConnection reports no connection.
     */
    @BindView(R.id.no_connection)
    LinearLayout mNoConnection;

    /**
     * Subcategory id from the "idSubCat" argument; every request sends it, searches included.
     */
    String mId;
    /**
     * Search text from the "Cauta" argument; when non-empty it selects the search path in
     * onActivityCreated and prefills the search box.
     */
    String mSearchQuery;

    /**
     * screenSize is copied from the PhoneInfo singleton once in onCreate and handed to every
     * Utils.handleContentErrorAlt call.
     */
    PhoneInfo info;    int screenSize;

    /**
     * The host activity, captured in onCreate and used for the layout manager, the adapter, toasts
     * and hiding the keyboard.
     */
    private Context context;

    private EditText mSearchBox;
    private ImageView mSearchIcon;

    /**
     * Returned by ButterKnife.bind in onCreateView and used in onDestroyView to null the bound
     * layouts.
     */
    Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getActivity();

        info = PhoneInfo.getInstance();
        // The singleton's context is overwritten with this activity; onDestroy hands the same
        // context to info.release.
        info.context = context;
        this.screenSize = info.screenSize;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_produse_list, container, false);

        // Binds only mNotFound and mNoConnection; the other views are looked up by id below.
        unbinder = ButterKnife.bind(this, view);

        mSearchBox = (EditText) view.findViewById(R.id.search_query);
        mSearchIcon = (ImageView) view.findViewById(R.id.search_img);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.produse_recycler_view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // Get bundle from arguments
        Bundle bundle = this.getArguments();
        if(bundle!=null) {
            mId = bundle.getString("idSubCat");
            mSearchQuery = bundle.getString("Cauta");
        }

        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        mRecyclerView.setHasFixedSize(true);

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // specify an adapter
        mAdapter = new ProduseListAdapter(produse, context);
        // The adapter is attached before any load starts, so the notifyDataSetChanged calls in the
        // reply handlers reach it.
        mRecyclerView.setAdapter(mAdapter);

        // Without a search query, a subcategory id loads page one unfiltered and attaches a scroll
        // listener that requests the following pages for the same id.
        if(!this.mId.isEmpty() && this.mSearchQuery.isEmpty()){
            // The adapter was just created over this list, so no notify is needed after clearing,
            // unlike in the search handlers below.
            produse.clear();
            loadData(mId);

            // Drops any listener from an earlier run so only one listener requests pages.
            if(endlessScroll != null)
                mRecyclerView.removeOnScrollListener(endlessScroll);

            // Page numbers come from EndlessRecyclerViewScrollListener; each later page is
            // requested with the same mId.
            endlessScroll = new EndlessRecyclerViewScrollListener((LinearLayoutManager) mLayoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount) {
                    // Triggered only when new data needs to be appended to the list
                    customLoadMoreData(page, mId);
                }
            };

            mRecyclerView.addOnScrollListener(endlessScroll);
        }

        // Runs only when the branch above did not, since that one needs an empty query; prefilling
        // the box lets the search icon rerun the same text.
        if(!this.mSearchQuery.isEmpty()){
            mSearchBox.setText(mSearchQuery);
            produse.clear();

            // The first page of a search sends both the id and the text.
            loadData(mId, mSearchQuery);

            if(endlessScroll != null)
                mRecyclerView.removeOnScrollListener(endlessScroll);

            // This listener reads the mSearchQuery field each time it fires rather than a copy
            // taken here.
            endlessScroll = new EndlessRecyclerViewScrollListener((LinearLayoutManager) mLayoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount) {
                    // Triggered only when new data needs to be appended to the list
                    customLoadMoreData(page, mId, mSearchQuery);
                }
            };

            mRecyclerView.addOnScrollListener(endlessScroll);
        }

        // Searches the box's text within the same subcategory; an empty box only shows a toast and
        // leaves the current list and listener in place.
        mSearchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSearchBox.getText().toString().isEmpty()) {
                    Toast.makeText(context, "Nu a\u0163i introdus niciun criteri de c\u0103utare", Toast.LENGTH_SHORT).show();
                } else {
                    Utils.hideKeyboard(context, v);
                    // Clearing and notifying at once empties the screen while the new first page
                    // loads.
                    produse.clear();
                    mAdapter.notifyDataSetChanged();
                    final String query = mSearchBox.getText().toString();

                    // loadData raises listGeneration, so any reply still in flight for the
                    // previous list is dropped when it arrives.
                    loadData(mId, query);

                    if(endlessScroll != null)
                        mRecyclerView.removeOnScrollListener(endlessScroll);

                    // Later pages are requested for this search's text, whatever the box holds
                    // by then.
                    endlessScroll = new EndlessRecyclerViewScrollListener((LinearLayoutManager) mLayoutManager) {
                        @Override
                        public void onLoadMore(int page, int totalItemsCount) {
                            // Triggered only when new data needs to be appended to the list
                            customLoadMoreData(page, mId, query);
                        }
                    };

                    mRecyclerView.addOnScrollListener(endlessScroll);
                }
            }
        });

        // The keyboard's search action runs the same steps as the search icon.
        mSearchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    Utils.hideKeyboard(context, v);
                    produse.clear();
                    mAdapter.notifyDataSetChanged();
                    final String query = mSearchBox.getText().toString();

                    loadData(mId, query);

                    if(endlessScroll != null)
                        mRecyclerView.removeOnScrollListener(endlessScroll);

                    endlessScroll = new EndlessRecyclerViewScrollListener((LinearLayoutManager) mLayoutManager) {
                        @Override
                        public void onLoadMore(int page, int totalItemsCount) {
                            // Triggered only when new data needs to be appended to the list
                            customLoadMoreData(page, mId, query);
                        }
                    };

                    mRecyclerView.addOnScrollListener(endlessScroll);

                    // Returning true consumes the search action; other actions return false so the
                    // editor handles them itself.
                    return true;

                }

                return false;
            }
        });

    }

    /**
     * Fetches the first page of products of a subcategory
     */
    public void loadData(final String id_subcat) {

        // showLoadingProgress and hideLoadingProgress come from BaseIndexFragment; each handled
        // reply and each error ends with hideLoadingProgress, while a dropped stale reply leaves
        // that to the newer request.
        showLoadingProgress();
        // Pre-increment gives this request a new number and makes every earlier captured number
        // stale. Example: a search sets listGeneration to 1, its page-2 request captures 1, a new
        // search sets it to 2, so when the page-2 reply arrives 1 != 2 and it is discarded instead
        // of being appended to the new results.
        final int generation = ++listGeneration;

        StringRequest strReq = new StringRequest(Request.Method.POST, "https://www.shop.example/android/app/get_prod.php", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Stale replies return before touching produse, the views or the progress
                // indicator.
                if (generation != listGeneration)
                    return;
                JSONArray jArray;
                try {
                    // A body that is not a JSON array jumps to the outer catch with nothing added.
                    jArray = new JSONArray(response);

                    for (int i=0; i < jArray.length(); i++) {
                        // With a per-item catch, one object missing a key is skipped while the
                        // others are still added, though the not-found layout is still passed to
                        // handleContentErrorAlt for it.
                        try {

                            JSONObject jObject;

                            jObject = jArray.getJSONObject(i);
                            // getString throws when a key is absent, so all eight keys must be
                            // present for the item to be added.
                            String id = jObject.getString("id");
                            String nume = jObject.getString("nume");
                            String pret = jObject.getString("pret");
                            String des = jObject.getString("des");
                            String pic_url = jObject.getString("picUrl");
                            String tel = jObject.getString("tel");
                            String detalii_1 = jObject.getString("detalii1");
                            String detalii_2 = jObject.getString("detalii2");

                            Produs p = new Produs(id, nume, pret, des, pic_url, tel, detalii_1, detalii_2);

                            produse.add(p);

                        } catch (JSONException e) {
                            Utils.handleContentErrorAlt(mNotFound, screenSize);
                        }
                    }

                } catch (JSONException e) {
                    Utils.handleContentErrorAlt(mNotFound, screenSize);
                }

                // An empty list after parsing shows the not-found layout; otherwise the adapter
                // refreshes to show the new rows.
                if (produse.isEmpty()) {
                    Utils.handleContentErrorAlt(mNotFound, screenSize);
                } else {
                    mAdapter.notifyDataSetChanged();
                }

                hideLoadingProgress();
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A missing network shows the no-connection layout; any other failure shows
                // not-found plus a toast.
                if (!DataLoader.isConnection(getActivity())) {
                    Utils.handleContentErrorAlt(mNoConnection, screenSize);
                } else {
                    Utils.handleContentErrorAlt(mNotFound, screenSize);

                    Toast.makeText(context, "A ap\u0103rut o eroare", Toast.LENGTH_SHORT).show();
                }

                hideLoadingProgress();
            }

        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                // Only id_subcat is sent, with no page or query field.
                params.put("id_subcat", id_subcat);

                return params;
            }
        };

        // Adding request to request queue
        RomedicApplication.addToRequestQueue(strReq);
    }

    /**
     * Same flow as the one-argument loadData, but the request also carries the search text as the
     * query field; used for the first page of every search.
     */
    public void loadData(final String id_subcat, final String query) {

        showLoadingProgress();
        // Raises listGeneration like the unfiltered load, so a search and a subcategory load also
        // invalidate each other's pending replies.
        final int generation = ++listGeneration;

        StringRequest strReq = new StringRequest(Request.Method.POST, "https://www.shop.example/android/app/get_prod.php", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                if (generation != listGeneration)
                    return;
                JSONArray jArray;
                try {
                    jArray = new JSONArray(response);

                    for (int i=0; i < jArray.length(); i++) {
                        try {

                            JSONObject jObject;

                            jObject = jArray.getJSONObject(i);
                            String id = jObject.getString("id");
                            String nume = jObject.getString("nume");
                            String pret = jObject.getString("pret");
                            String des = jObject.getString("des");
                            String pic_url = jObject.getString("picUrl");
                            String tel = jObject.getString("tel");
                            String detalii_1 = jObject.getString("detalii1");
                            String detalii_2 = jObject.getString("detalii2");

                            Produs p = new Produs(id, nume, pret, des, pic_url, tel, detalii_1, detalii_2);

                            produse.add(p);

                        } catch (JSONException e) {
                            Utils.handleContentErrorAlt(mNotFound, screenSize);
                        }
                    }

                } catch (JSONException e) {
                    Utils.handleContentErrorAlt(mNotFound, screenSize);
                }

                if (produse.isEmpty()) {
                    Utils.handleContentErrorAlt(mNotFound, screenSize);
                } else {
                    mAdapter.notifyDataSetChanged();
                }

                hideLoadingProgress();
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                if (!DataLoader.isConnection(getActivity())) {
                    Utils.handleContentErrorAlt(mNoConnection, screenSize);
                } else {
                    Utils.handleContentErrorAlt(mNotFound, screenSize);

                    Toast.makeText(context, "A ap\u0103rut o eroare", Toast.LENGTH_SHORT).show();
                }

                hideLoadingProgress();
            }

        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("id_subcat", id_subcat);
                params.put("query", query);

                return params;
            }
        };

        // Adding request to request queue
        RomedicApplication.addToRequestQueue(strReq);
    }

    /**
     * Appends one later page of the unfiltered subcategory list; called from the scroll listener.
     */
    public void customLoadMoreData(final int page, final String id_subcat) {

        showLoadingProgress();
        // Captures without incrementing: pages belong to the list started by the last loadData,
        // and only a new loadData makes them stale.
        final int generation = listGeneration;

        StringRequest strReq = new StringRequest(Request.Method.POST, "https://www.shop.example/android/app/get_prod.php", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                if (generation != listGeneration)
                    return;
                JSONArray jArray;
                try {
                    jArray = new JSONArray(response);

                    for (int i=0; i < jArray.length(); i++) {
                        try {

                            JSONObject jObject;

                            jObject = jArray.getJSONObject(i);
                            String id = jObject.getString("id");
                            String nume = jObject.getString("nume");
                            String pret = jObject.getString("pret");
                            String des = jObject.getString("des");
                            String pic_url = jObject.getString("picUrl");
                            String tel = jObject.getString("tel");
                            String detalii_1 = jObject.getString("detalii1");
                            String detalii_2 = jObject.getString("detalii2");

                            Produs p = new Produs(id, nume, pret, des, pic_url, tel, detalii_1, detalii_2);

                            produse.add(p);

                        } catch (JSONException e) {

                        }
                    }

                } catch (JSONException e) {

                }

                // Parse failures are ignored here, so notifyDataSetChanged runs even when nothing
                // was added, and the rows already shown stay.
                mAdapter.notifyDataSetChanged();

                hideLoadingProgress();
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // Errors while paging only show a toast, leaving the loaded rows visible instead
                // of replacing them with a full-screen layout.
                if (!DataLoader.isConnection(getActivity())) {
                    Toast.makeText(context, "Nu exist\u0103 conexiune la internet", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "A ap\u0103rut o eroare", Toast.LENGTH_SHORT).show();
                }

                hideLoadingProgress();
            }

        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                // page is the scroll listener's page number, sent as a decimal string alongside
                // the id.
                params.put("page", String.valueOf(page));
                params.put("id_subcat", id_subcat);

                return params;
            }
        };

        // Adding request to request queue
        RomedicApplication.addToRequestQueue(strReq);
    }

    /**
     * Appends a later page of search results with the same flow as the two-argument version, also
     * sending the query.
     */
    public void customLoadMoreData(final int page, final String id_subcat, final String query) {

        showLoadingProgress();
        final int generation = listGeneration;

        StringRequest strReq = new StringRequest(Request.Method.POST, "https://www.shop.example/android/app/get_prod.php", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                if (generation != listGeneration)
                    return;
                JSONArray jArray;
                try {
                    jArray = new JSONArray(response);

                    for (int i=0; i < jArray.length(); i++) {
                        try {

                            JSONObject jObject;

                            jObject = jArray.getJSONObject(i);
                            String id = jObject.getString("id");
                            String nume = jObject.getString("nume");
                            String pret = jObject.getString("pret");
                            String des = jObject.getString("des");
                            String pic_url = jObject.getString("picUrl");
                            String tel = jObject.getString("tel");
                            String detalii_1 = jObject.getString("detalii1");
                            String detalii_2 = jObject.getString("detalii2");

                            Produs p = new Produs(id, nume, pret, des, pic_url, tel, detalii_1, detalii_2);

                            produse.add(p);

                        } catch (JSONException e) {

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

                if (!DataLoader.isConnection(getActivity())) {
                    Toast.makeText(context, "Nu exist\u0103 conexiune la internet", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "A ap\u0103rut o eroare", Toast.LENGTH_SHORT).show();
                }

                hideLoadingProgress();
            }

        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("page", String.valueOf(page));
                params.put("query", query);
                params.put("id_subcat", id_subcat);

                return params;
            }
        };

        // Adding request to request queue
        RomedicApplication.addToRequestQueue(strReq);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulls mNotFound and mNoConnection through ProduseList_ViewBinding once the view is gone.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the PhoneInfo singleton with the context that onCreate set on it.
        info.release(context);
    }

}
