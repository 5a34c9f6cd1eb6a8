/*
 * Shows a scrolling list of events fetched by POST from the site's event endpoints, with paging
 * and text search. Each reply is a JSON array whose items become Eveniment objects added to
 * mEvenimente, the list object the adapter also reads, so changes are followed by
 * notifyDataSetChanged. setData() loads the first unfiltered page and the endless-scroll listener
 * calls customLoadMoreData(page) for more. A search clears the list, calls setData(query) and
 * swaps in a listener that calls customLoadMoreData(page, query). The searched flag is set by a
 * search and cleared only when the view is rebuilt; it drops late unfiltered replies so they never
 * mix into search results.
 */
package ro.dortevex.romedic.evenimente;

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

public class EvenimenteFragment extends BaseIndexFragment {

    /**
     * Fragments need a public no-argument constructor, since the system recreates them by
     * reflection after configuration changes or process death.
     */
    public EvenimenteFragment(){}

    private Context context;
    private RecyclerView mRecyclerView;
    /**
     * Holds a ListEvenimenteAdapter built over mEvenimente itself, not a copy, so items added to
     * the list appear once notifyDataSetChanged is called.
     */
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * The listener currently attached to mRecyclerView; each search removes it and attaches a new
     * one bound to that search's query, so only one onLoadMore source requests pages at a time.
     */
    private EndlessRecyclerViewScrollListener endlessScroll;

    PhoneInfo info;
    /**
     * Read once in onCreate and passed, together with the panel to show, to every
     * Utils.handleContentErrorAlt call.
     */
    int screenSize;

    /**
     * Both panels are bound through ButterKnife in onCreateView and set back to null by unbind in
     * onDestroyView; they are the panels handed to Utils.handleContentErrorAlt when loading fails.
     */
    @BindView(R.id.no_connection)
    LinearLayout mNoConnection;
    @BindView(R.id.not_found)
    LinearLayout mNotFound;

    Unbinder unbinder;
    /**
     * Shared with the adapter by reference. It is cleared before the first load and before each
     * search, and only the four response handlers add to it.
     */
    List<Eveniment> mEvenimente = new ArrayList<>();

    private EditText mSearchBox;

    /**
     * True from the first search until onCreateView runs again. While it is set, the two
     * unfiltered handlers return early, so a page requested before the search cannot be appended
     * to the list that was cleared for it.
     */
    private boolean searched = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity, stored once and used for the adapter, the toasts and keyboard
        // hiding.
        context = getActivity();
        info = PhoneInfo.getInstance();
        screenSize = info.screenSize;
        // Hands the context to the shared PhoneInfo instance; onDestroy passes the same context to
        // info.release.
        info.context = context;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        final View view;
        view = inflater.inflate(R.layout.fragment_evenimente, container, false);
        // Binding happens before setData() below sends any request, so the bound panels exist by
        // the time a handler needs them; onDestroyView unbinds them.
        unbinder = ButterKnife.bind(this, view);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.evenimente_recycler_view);
        // Tells the RecyclerView that adapter changes never alter its own size, so updates need
        // not re-measure the view itself.
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new ListEvenimenteAdapter(mEvenimente, context);
        mRecyclerView.setAdapter(mAdapter);

        mSearchBox=(EditText)view.findViewById(R.id.search_query);
        ImageView searchImg=(ImageView)view.findViewById(R.id.search_img);

        // The default listener pages through the unfiltered list;
        // EndlessRecyclerViewScrollListener decides when to call onLoadMore and with which page
        // number.
        endlessScroll = new EndlessRecyclerViewScrollListener((LinearLayoutManager) mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Triggered only when new data needs to be appended to the list
                customLoadMoreData(page);
            }
        };
        mRecyclerView.addOnScrollListener(endlessScroll);

        // The fragment instance, and mEvenimente with it, can outlive its view, so onCreateView
        // may run again with old items still present. Clearing them and resetting searched
        // restarts from the unfiltered first page.
        mEvenimente.clear();
        searched = false;
        setData();

        searchImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a completely empty box is rejected; a query made only of spaces is sent as
                // is.
                if(mSearchBox.getText().toString().isEmpty()){
                    Toast.makeText(context, "Nu aţi introdus nicio denumire", Toast.LENGTH_SHORT).show();
                }
                else {

                    Utils.hideKeyboard(context, v);

                    // Set before the request goes out, so any unfiltered first page or next page
                    // still in flight is dropped when its reply arrives.
                    searched = true;
                    final String query = mSearchBox.getText().toString();

                    mEvenimente.clear();
                    // Notifying right after the clear keeps the adapter's count at zero while the
                    // search request runs, so the RecyclerView never binds positions that no
                    // longer exist.
                    mAdapter.notifyDataSetChanged();
                    setData(query);

                    // Replace the default listener with one that pages through search results
                    if (endlessScroll != null) {
                        // Removing the old listener stops it from still requesting unfiltered
                        // pages, whose replies the searched flag would only discard.
                        mRecyclerView.removeOnScrollListener(endlessScroll);
                    }
                    endlessScroll = new EndlessRecyclerViewScrollListener((LinearLayoutManager) mLayoutManager) {
                        @Override
                        public void onLoadMore(int page, int totalItemsCount) {
                            // The query is saved at search time, so editing the text after
                            // searching does not change what later pages fetch.
                            customLoadMoreData(page, query);
                        }
                    };
                    mRecyclerView.addOnScrollListener(endlessScroll);
                }
            }
        });

        // SEARCH BOX EDITOR ACTION LISTENER
        mSearchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is handled; returning false leaves other actions
                // to default handling. Like the button, this path rejects an empty box.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (mSearchBox.getText().toString().isEmpty()) {
                        Toast.makeText(context, "Nu aţi introdus nicio denumire", Toast.LENGTH_SHORT).show();
                        // Returning true consumes the search action even though nothing is sent,
                        // so the keyboard does not run its default handling.
                        return true;
                    }

                    Utils.hideKeyboard(context, v);

                    // From here on the steps repeat the search button's handler, including the
                    // listener swap, so the two paths must be changed together.
                    searched = true;
                    final String query = mSearchBox.getText().toString();

                    mEvenimente.clear();
                    mAdapter.notifyDataSetChanged();
                    setData(query);

                    // Replace the default listener with one that pages through search results
                    if (endlessScroll != null) {
                        mRecyclerView.removeOnScrollListener(endlessScroll);
                    }
                    endlessScroll = new EndlessRecyclerViewScrollListener((LinearLayoutManager) mLayoutManager) {
                        @Override
                        public void onLoadMore(int page, int totalItemsCount) {
                            customLoadMoreData(page, query);
                        }
                    };
                    mRecyclerView.addOnScrollListener(endlessScroll);

                    return true;
                }
                return false;
            }
        });


        return view;
    }

    /**
     * Loads the unfiltered first page and shows BaseIndexFragment's progress state until a reply
     * or an error arrives.
     */
    private void setData() {

        // Both listeners call hideLoadingProgress, except a reply that a search has made stale;
        // the search's own request then ends the progress state.
        showLoadingProgress();

        // There is no getParams override, so this POST carries no form fields and, unlike
        // customLoadMoreData(page), sends no page number.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                "https://www.romedic.ro/android/ROmedic/get_events.php", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {


                if (searched) {
                    return;
                }
                try {
                    // A body that is not a JSON array throws here and goes to the outer catch, so
                    // nothing is added and the not-found panel is shown.
                    JSONArray jsonarray = new JSONArray(response);

                    if (response != null) {
                        // Parsing json
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject jsonobject = null;
                            try {
                                // A JSONException inside this block skips only the current
                                // element; the loop goes on with the next one, so one malformed
                                // event does not discard the rest.
                                jsonobject = jsonarray.getJSONObject(i);


                                String data = jsonobject.getString("data_eveniment");
                                // data_eveniment is read as year-month-day: for a value with parts
                                // A-B-C, year is A, day is C, and month is Utils.getMonth(B).
                                String[] dataSplit = data.split("-");
                                String day = dataSplit[2];
                                String month = Utils.getMonth(dataSplit[1]);
                                String year = dataSplit[0];
                                String title = jsonobject.getString("nume");
                                String shortDes = jsonobject.getString("des_short");
                                String id = jsonobject.getString("id");
                                boolean today;
                                // Only the exact text "true" marks the event as today, and a JSON
                                // boolean true also reads as "true". Any other value, such as
                                // "True" or "1", gives false. A missing key throws and skips the
                                // element.
                                if(jsonobject.getString("today").equals("true")){
                                    today = true;
                                }
                                else{
                                    today = false;
                                }
                                mEvenimente.add(new Eveniment(id, title, day, month, year, shortDes, today));

                            } catch (JSONException e) {
                                Utils.handleContentErrorAlt(mNotFound, screenSize);
                            }
                        }
                    }
                    else {
                        Utils.handleContentErrorAlt(mNotFound, screenSize);
                    }
                } catch (JSONException e) {
                    Utils.handleContentErrorAlt(mNotFound, screenSize);
                }
                // The list is notified only when something was parsed. Unlike the search version,
                // an empty array here shows no not-found panel.
                if (!mEvenimente.isEmpty()) {
                    mAdapter.notifyDataSetChanged();
                }
                hideLoadingProgress();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every error ends the progress state first. DataLoader.isConnection then chooses
                // between the no-connection panel and the not-found panel with an error toast.
                hideLoadingProgress();
                if (!DataLoader.isConnection(getActivity())) {
                    Utils.handleContentErrorAlt(mNoConnection, screenSize);
                }
                else {
                    Utils.handleContentErrorAlt(mNotFound, screenSize);
                    Toast.makeText(context, "A apărut o eroare", Toast.LENGTH_SHORT).show();
                }
            }
        });

        RomedicApplication.addToRequestQueue(strReq);
    }

    /**
     * Fetches one more page of the unfiltered list and appends it, unless a search has started
     * since. Failures only toast and leave the items already shown in place.
     */
    public void customLoadMoreData(final int page){

        // Uses the same endpoint as setData(); getParams below adds the page number, the only
        // difference in the request.
        StringRequest strReq = new StringRequest(Request.Method.POST,"https://www.romedic.ro/android/ROmedic/get_events.php", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Same stale-reply check as setData(); there is no progress state to end here,
                // since this method never starts one.
                if (searched) {
                    return;
                }
                try {
                    JSONArray jsonarray = new JSONArray(response);

                    if (response != null) {
                        // Parsing json
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject jsonobject = null;
                            try {
                                jsonobject = jsonarray.getJSONObject(i);

                                String data = jsonobject.getString("data_eveniment");
                                String[] dataSplit = data.split("-");
                                String day = dataSplit[2];
                                String month = Utils.getMonth(dataSplit[1]);
                                String year = dataSplit[0];
                                String title = jsonobject.getString("nume");
                                String shortDes = jsonobject.getString("des_short");
                                String id = jsonobject.getString("id");
                                boolean today;
                                if(jsonobject.getString("today").equals("true")){
                                    today = true;
                                }
                                else{
                                    today = false;
                                }
                                mEvenimente.add(new Eveniment(id, title, day, month, year, shortDes, today));

                            } catch (JSONException e) {
                                // Each malformed element raises its own toast, so a page with
                                // three bad items shows three toasts.
                                showErrorMessage();
                            }
                        }
                        // Runs for every parsed array, even an empty one, and rebinds the whole
                        // list rather than only the appended rows.
                        mAdapter.notifyDataSetChanged();
                    }
                    else {
                        showErrorMessage();
                    }
                } catch (JSONException e) {
                    // A body that is not a JSON array is only logged: there is no toast and no
                    // panel, and the items already shown stay.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!DataLoader.isConnection(getActivity())) {
                    Toast.makeText(context, "Nu există conexiune la internet", Toast.LENGTH_SHORT).show();
                }
                else {
                    Toast.makeText(context, "A apărut o eroare", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The page is sent as a decimal string form field; for page 3 the body carries
                // page=3.
                params.put("page", String.valueOf(page));
                return params;
            }
        };

        RomedicApplication.addToRequestQueue(strReq);
    }

    @Override
    public void showErrorMessage(){
        Toast.makeText(context, "A apărut o eroare", Toast.LENGTH_SHORT).show();
    }



    //SEARCH METHODS
    private void setData(final String query) {

        // Search counterpart of setData(). Its listener has no searched check, because this
        // request is only made after searched is set to true. The reply is appended to the list
        // the caller has just cleared.
        showLoadingProgress();

        // POSTs to the search endpoint with the query as its only form field, added by getParams
        // below.
        StringRequest strReq = new StringRequest(Request.Method.POST,"https://www.romedic.ro/android/ROmedic/get_events_search.php", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonarray = new JSONArray(response);

                    if (response != null) {
                        // Parsing json
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject jsonobject = null;
                            try {
                                jsonobject = jsonarray.getJSONObject(i);


                                String data = jsonobject.getString("data_eveniment");
                                String[] dataSplit = data.split("-");
                                String day = dataSplit[2];
                                String month = Utils.getMonth(dataSplit[1]);
                                String year = dataSplit[0];
                                String title = jsonobject.getString("nume");
                                String shortDes = jsonobject.getString("des_short");
                                String id = jsonobject.getString("id");
                                boolean today;
                                if(jsonobject.getString("today").equals("true")){
                                    today = true;
                                }
                                else{
                                    today = false;
                                }
                                mEvenimente.add(new Eveniment(id, title, day, month, year, shortDes, today));

                            } catch (JSONException e) {
                                Utils.handleContentErrorAlt(mNotFound, screenSize);
                            }
                        }
                    }
                    else {
                        Utils.handleContentErrorAlt(mNotFound, screenSize);
                    }
                } catch (JSONException e) {
                    Utils.handleContentErrorAlt(mNotFound, screenSize);
                }
                // Unlike setData(), an empty result shows the not-found panel, whether the array
                // was empty or every element failed, so a search with no hits is visible to the
                // user.
                if (mEvenimente.isEmpty()) {
                    Utils.handleContentErrorAlt(mNotFound, screenSize);
                }
                else {
                    mAdapter.notifyDataSetChanged();
                }
                hideLoadingProgress();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same error handling as setData(): the progress state ends, then the connection
                // check picks the panel.
                hideLoadingProgress();
                if (!DataLoader.isConnection(getActivity())) {
                    Utils.handleContentErrorAlt(mNoConnection, screenSize);
                }
                else {
                    Utils.handleContentErrorAlt(mNotFound, screenSize);
                    Toast.makeText(context, "A apărut o eroare", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The query goes out exactly as typed, without trimming.
                params.put("query", query);
                return params;
            }
        };

        RomedicApplication.addToRequestQueue(strReq);
    }

    /**
     * Fetches the next page of a search, sending both the page and the query captured when the
     * search began. Like customLoadMoreData(int), it only toasts on failure.
     */
    public void customLoadMoreData(final int page, final String query){

        StringRequest strReq = new StringRequest(Request.Method.POST,"https://www.romedic.ro/android/ROmedic/get_events_search.php", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonarray = new JSONArray(response);

                    if (response != null) {
                        // Parsing json
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject jsonobject = null;
                            try {
                                jsonobject = jsonarray.getJSONObject(i);

                                String data = jsonobject.getString("data_eveniment");
                                String[] dataSplit = data.split("-");
                                String day = dataSplit[2];
                                String month = Utils.getMonth(dataSplit[1]);
                                String year = dataSplit[0];
                                String title = jsonobject.getString("nume");
                                String shortDes = jsonobject.getString("des_short");
                                String id = jsonobject.getString("id");
                                boolean today;
                                if(jsonobject.getString("today").equals("true")){
                                    today = true;
                                }
                                else{
                                    today = false;
                                }
                                mEvenimente.add(new Eveniment(id, title, day, month, year, shortDes, today));

                            } catch (JSONException e) {
                                showErrorMessage();
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                    else {
                        showErrorMessage();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!DataLoader.isConnection(getActivity())) {
                    Toast.makeText(context, "Nu există conexiune la internet", Toast.LENGTH_SHORT).show();
                }
                else {
                    Toast.makeText(context, "A apărut o eroare", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("page", String.valueOf(page));
                // Both fields go in one form body; for page 2 of a search for X, the body carries
                // page=2 and query=X.
                params.put("query", query);
                return params;
            }
        };

// Adding request to request queue
        RomedicApplication.addToRequestQueue(strReq);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears mNoConnection and mNotFound through the binding's unbind. A second call would
        // throw IllegalStateException, so this stays paired with the single bind in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passes PhoneInfo.release the same context that onCreate set on info, pairing the two
        // across the fragment's whole life, which can span several views.
        info.release(context);
    }
}
