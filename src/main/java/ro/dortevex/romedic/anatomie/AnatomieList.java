/*
 * Shows a paged list of anatomy articles fetched by POST from one server script, either as search
 * results or as the contents of a section. onCreate reads the screen size, onCreateView binds the
 * placeholder layouts and finds the recycler, and onActivityCreated wires the adapter to the
 * shared dataset list and picks a mode from the arguments. setSearchData or setData loads a first
 * page after clearing the list, and an endless-scroll listener then calls loadMoreSearchData or
 * loadMoreData to append later pages. Each response handler fills dataset, notifies the adapter,
 * or swaps in a not-found or no-connection layout.
 */
package ro.dortevex.romedic.anatomie;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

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

/**
 * A simple {@link Fragment} subclass.
 */
public class AnatomieList extends BaseIndexFragment {

    /**
     * Search text from the "query" argument; when non-empty it takes precedence over the section
     * id and selects search mode.
     */
    private String mQuery;
    /**
     * Section id from the "idCat" argument, used only when no non-empty query is present.
     */
    private String mIdSectiune;
    PhoneInfo info;
    /**
     * Copied once in onCreate and passed to Utils.handleError together with each placeholder
     * layout.
     */
    int screenSize;

    RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;

    @BindView(R.id.not_found)
    LinearLayout mNotFound;
    @BindView(R.id.no_connection)
    LinearLayout mNoConnection;
    /**
     * Kept so that a listener added earlier can be removed before a new one is attached; otherwise
     * two listeners could both trigger a load for the same scroll.
     */
    private EndlessRecyclerViewScrollListener endlessScroll;

    /**
     * The same list object is handed to the adapter, so every request callback changes it in place
     * and then calls notifyDataSetChanged; assigning a new list here would leave the adapter
     * showing the old one.
     */
    List<ArticolAnatomie> dataset = new ArrayList<>();

    Unbinder unbinder;

    public AnatomieList() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        info = PhoneInfo.getInstance();
        screenSize = info.screenSize;


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_anatomie_list, container, false);
        // Fills mNotFound and mNoConnection; the returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, v);

        mRecyclerView = (RecyclerView) v.findViewById(R.id.anatomie_recycler_view);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        // Created before any request is queued, so every response handler has an adapter to
        // notify.
        mAdapter = new AnatomieListAdapter(dataset, getActivity());
        mRecyclerView.setAdapter(mAdapter);

        Bundle args = getArguments();

        // Without arguments both fields stay null, neither branch below runs, and no request is
        // made.
        if (args != null) {
            mQuery = args.getString("query");
            mIdSectiune = args.getString("idCat");
        }

        // Example: arguments with query "x" and idCat "3" take this branch, and the section id is
        // ignored.
        if(mQuery != null && !mQuery.isEmpty()) {
            // Loads the first page right away; later pages come from the scroll listener, which
            // passes its own page counter.
            setSearchData(mQuery);

            if (endlessScroll != null) {
                mRecyclerView.removeOnScrollListener(endlessScroll);
            }
            // onLoadMore reads mQuery when it fires, so it keeps searching for the text chosen
            // here.
            endlessScroll = new EndlessRecyclerViewScrollListener(layoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount) {
                    loadMoreSearchData(mQuery, page);
                }
            };

            mRecyclerView.addOnScrollListener(endlessScroll);
        } else if (mIdSectiune != null && !mIdSectiune.isEmpty()) {
            setData(mIdSectiune);

            if (endlessScroll != null) {
                mRecyclerView.removeOnScrollListener(endlessScroll);
            }
            // The same pattern for a section, except that later pages go through loadMoreData,
            // which skips ids that are already shown.
            endlessScroll = new EndlessRecyclerViewScrollListener(layoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount) {
                    loadMoreData(mIdSectiune, page);
                }
            };

            mRecyclerView.addOnScrollListener(endlessScroll);
        }
    }

    /**
     * Starts a fresh search: it shows the loader, empties dataset so the results replace earlier
     * ones, and queues a POST whose body carries only the query.
     */
    public void setSearchData(final String query) {
        showLoadingProgress();

        // Cleared before the request is sent; the adapter is notified only when the response
        // arrives.
        dataset.clear();

        String url = "https://www.anatomy-portal.example/android/app/anatomie_sistem.php";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Volley can deliver after the fragment has been detached; returning here avoids
                // using a null Activity for views, toasts or connectivity checks.
                if (getActivity() == null) {
                    return;
                }

                try {
                    // A body that is not a JSON array throws and is caught below, leaving dataset
                    // unchanged; a malformed or incomplete item only causes that item to be
                    // skipped.
                    JSONArray array = new JSONArray(response);

                    for (int i = 0; i < array.length(); i++) {

                        try {
                            JSONObject o = array.getJSONObject(i);
                            // Arguments follow the constructor order, so titlu_cat becomes cat and
                            // categ becomes isSistem, which the adapter checks for "1". Example:
                            // {"titlu_cat":"A","categ":"1"} gives cat "A" and isSistem "1".
                            dataset.add(new ArticolAnatomie(o.getString("id"), o.getString("titlu"), o.getString("picUrl"), o.getString("des_short"), o.getString("titlu_cat"), o.getString("categ")));
                            Log.d("Debug", o.getString("titlu"));
                        } catch (JSONException e) {
                        }
                    }
                } catch (JSONException e) {
                }

                // An empty list after parsing, for example from a response of [], hands the
                // recycler and the not-found layout to Utils.handleError; otherwise the recycler
                // is refreshed and made visible.
                if (dataset.isEmpty()) {
                    Utils.handleError(mRecyclerView, mNotFound, screenSize);
                } else {
                    mAdapter.notifyDataSetChanged();
                    mRecyclerView.setVisibility(View.VISIBLE);
                }

                // Runs after both outcomes of the empty check, so the loader stops once any
                // response has been handled.
                hideLoadingProgress();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) {
                    return;
                }

                hideLoadingProgress();

                // Separates a lost connection from other failures: the first shows the
                // no-connection layout, the second shows a short toast and the not-found layout.
                if (!DataLoader.isConnection(getActivity())) {
                    Utils.handleError(mRecyclerView, mNoConnection, screenSize);
                } else {
                    Toast.makeText(getActivity(), "A apărut o eroare", Toast.LENGTH_SHORT).show();
                    Utils.handleError(mRecyclerView, mNotFound, screenSize);
                }
            }
        })
        {
            @Override
            protected Map<String,String> getParams() throws AuthFailureError {
                Map<String,String> params = new HashMap<String, String>();
                params.put("query", query);
                return params;
            }
        };

        RomedicApplication.addToRequestQueue(stringRequest);
    }

    /**
     * Appends the next search page: unlike setSearchData it keeps dataset and adds the page number
     * to the POST fields.
     */
    public void loadMoreSearchData(final String query, final int page) {
        showLoadingProgress();

        String url = "https://www.anatomy-portal.example/android/app/anatomie_sistem.php";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (getActivity() == null) {
                    return;
                }

                try {
                    JSONArray array = new JSONArray(response);

                    for (int i = 0; i < array.length(); i++) {

                        try {
                            JSONObject o = array.getJSONObject(i);
                            dataset.add(new ArticolAnatomie(o.getString("id"), o.getString("titlu"), o.getString("picUrl"), o.getString("des_short"), o.getString("titlu_cat"), o.getString("categ")));
                        } catch (JSONException e) {
                        }
                    }
                } catch (JSONException e) {
                }

                // Earlier pages stay in dataset, so this check only fires when nothing has been
                // loaded at all; an empty later page just notifies the adapter again.
                if (dataset.isEmpty()) {
                    Utils.handleError(mRecyclerView, mNotFound, screenSize);
                } else {
                    mAdapter.notifyDataSetChanged();
                    mRecyclerView.setVisibility(View.VISIBLE);
                }

                hideLoadingProgress();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) {
                    return;
                }

                hideLoadingProgress();

                if (!DataLoader.isConnection(getActivity())) {
                    Utils.handleError(mRecyclerView, mNoConnection, screenSize);
                } else {
                    Toast.makeText(getActivity(), "A apărut o eroare", Toast.LENGTH_SHORT).show();
                    Utils.handleError(mRecyclerView, mNotFound, screenSize);
                }
            }
        })
        {
            @Override
            protected Map<String,String> getParams() throws AuthFailureError {
                Map<String,String> params = new HashMap<String, String>();
                params.put("query", query);
                // page is the counter supplied by the endless-scroll listener, sent as a decimal
                // string.
                params.put("page", String.valueOf(page));
                return params;
            }
        };

        RomedicApplication.addToRequestQueue(stringRequest);

    }

    /**
     * Loads the first page of a section: it clears dataset and posts only the section id, with the
     * same parsing and error handling as the search path.
     */
    public void setData(final String idSectiune) {
        showLoadingProgress();

        dataset.clear();

        String url = "https://www.anatomy-portal.example/android/app/anatomie_sistem.php";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (getActivity() == null) {
                    return;
                }

                try {
                    JSONArray array = new JSONArray(response);

                    for (int i = 0; i < array.length(); i++) {

                        try {
                            JSONObject o = array.getJSONObject(i);
                            dataset.add(new ArticolAnatomie(o.getString("id"), o.getString("titlu"), o.getString("picUrl"), o.getString("des_short"), o.getString("titlu_cat"), o.getString("categ")));
                        } catch (JSONException e) {
                        }
                    }
                } catch (JSONException e) {
                }

                if (dataset.isEmpty()) {
                    Utils.handleError(mRecyclerView, mNotFound, screenSize);
                } else {
                    mAdapter.notifyDataSetChanged();
                    mRecyclerView.setVisibility(View.VISIBLE);
                }

                hideLoadingProgress();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) {
                    return;
                }

                hideLoadingProgress();

                if (!DataLoader.isConnection(getActivity())) {
                    Utils.handleError(mRecyclerView, mNoConnection, screenSize);
                } else {
                    Toast.makeText(getActivity(), "A apărut o eroare", Toast.LENGTH_SHORT).show();
                    Utils.handleError(mRecyclerView, mNotFound, screenSize);
                }
            }
        })
        {
            @Override
            protected Map<String,String> getParams() throws AuthFailureError {
                Map<String,String> params = new HashMap<String, String>();
                // Sent under "id" with no page field, unlike loadMoreData.
                params.put("id", idSectiune);
                return params;
            }
        };

        RomedicApplication.addToRequestQueue(stringRequest);

    }

    /**
     * Appends the next page of a section and skips any article whose id is already in dataset.
     */
    public void loadMoreData(final String idSectiune, final int page) {
        showLoadingProgress();

        String url = "https://www.anatomy-portal.example/android/app/anatomie_sistem.php";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (getActivity() == null) {
                    return;
                }

                try {
                    JSONArray array = new JSONArray(response);

                    for (int i = 0; i < array.length(); i++) {

                        try {
                            JSONObject o = array.getJSONObject(i);
                            boolean doublura = false;

                            // Read once per item, so items added earlier from the same page are
                            // also checked. Example: dataset holds ids 5 and 7 and the page
                            // returns 7, 9, 9; 7 is skipped, the first 9 is added and the second 9
                            // is skipped.
                            int count = dataset.size();

                            for (int j = 0; j < count; j++) {
                                // if it exists
                                if (dataset.get(j).id.equals(o.getString("id"))) {
                                    doublura = true;
                                    break;
                                }
                            }

                            if (!doublura)
                                dataset.add(new ArticolAnatomie(o.getString("id"), o.getString("titlu"), o.getString("picUrl"), o.getString("des_short"), o.getString("titlu_cat"), o.getString("categ")));
                        } catch (JSONException e) {
                        }
                    }
                } catch (JSONException e) {
                }

                if (dataset.isEmpty()) {
                    Utils.handleError(mRecyclerView, mNotFound, screenSize);
                } else {
                    mAdapter.notifyDataSetChanged();
                    mRecyclerView.setVisibility(View.VISIBLE);
                }

                hideLoadingProgress();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) {
                    return;
                }

                if (!DataLoader.isConnection(getActivity())) {
                    Utils.handleError(mRecyclerView, mNoConnection, screenSize);
                } else {
                    Toast.makeText(getActivity(), "A apărut o eroare", Toast.LENGTH_SHORT).show();
                    Utils.handleError(mRecyclerView, mNotFound, screenSize);
                }

                // Here the loader is hidden after the error layout is shown, which is the reverse
                // order of the other three error handlers.
                hideLoadingProgress();
            }
        })
        {
            @Override
            protected Map<String,String> getParams() throws AuthFailureError {
                Map<String,String> params = new HashMap<String, String>();
                params.put("id", idSectiune);
                params.put("page", String.valueOf(page));
                return params;
            }
        };

        RomedicApplication.addToRequestQueue(stringRequest);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife-bound placeholder fields once the view is gone.
        unbinder.unbind();
    }

}
