/*
 * Shows a list of news items fetched from a server, lets the user search it, and loads further
 * pages as the list is scrolled. onCreateView sets up a RecyclerView whose ListStiriAdapter is
 * built on the shared mStiri list, attaches an endless-scroll listener and calls setData() for the
 * first batch; each later onLoadMore goes to customLoadMoreData(page). A search from the button or
 * the keyboard cancels the fragment's pending requests, empties mStiri, loads results with
 * setData(query) and swaps in a listener that pages through customLoadMoreData(page, query). All
 * four request methods POST to the server, parse a JSON array into Stire objects and append them
 * to mStiri before notifying the adapter. onCreate must run first, since it sets the context and
 * screenSize that the views and callbacks use.
 */
package ro.dortevex.romedic.noutati;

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
 * Afișează Știrile
 */

public class NoutatiFragment extends BaseIndexFragment {
    /**
     * Activity captured in onCreate; used for toasts, the layout manager, the adapter and hiding
     * the keyboard.
     */
    private Context context;
    private RecyclerView mRecyclerView;
    /**
     * The adapter is built on this list, so every response appends here, and clearing it followed
     * by notifyDataSetChanged empties the screen.
     */
    List<Stire> mStiri = new ArrayList<>();
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * The scroll listener currently attached; each search removes it and attaches a new one bound
     * to that search's query.
     */
    private EndlessRecyclerViewScrollListener endlessScroll;
    private EditText mSearchBox;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Set by NoutatiFragment_ViewBinding; passed to Utils.handleContentErrorAlt when a first-page
     * request fails and DataLoader reports no connection.
     */
    @BindView(R.id.no_connection)
    LinearLayout mNoConnection;
    /**
     * Passed the same way when a first-page load yields no items, a body that is not a JSON array,
     * or a server error.
     */
    @BindView(R.id.not_found)
    LinearLayout mNotFound;
    /**
     * detecteaza tipul de ecran
     */
    PhoneInfo info;
    /**
     * Copied once from PhoneInfo in onCreate and passed to every Utils.handleContentErrorAlt call.
     */
    int screenSize;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // PhoneInfo.getInstance returns a shared object; screenSize is read from it before its
        // context is set on the next lines.
        info = PhoneInfo.getInstance();
        screenSize = info.screenSize;
        // The shared PhoneInfo instance is handed the application context, not this activity.
        info.context = context.getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
// Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_noutati, container, false);
        // Binding happens before the first request is sent at the end of this method, so mNotFound
        // and mNoConnection are already set when the response handlers use them.
        unbinder = ButterKnife.bind(this, v);
        mRecyclerView = v.findViewById(R.id.noutati_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter is built on mStiri, which the response handlers fill before calling
        // notifyDataSetChanged.
        mAdapter = new ListStiriAdapter(mStiri, context);
        mRecyclerView.setAdapter(mAdapter);
        mSearchBox = v.findViewById(R.id.search_query);
        ImageView searchBtn = v.findViewById(R.id.search_img);
        //ancora pentru incarearea de date in fundal
        endlessScroll = new EndlessRecyclerViewScrollListener((LinearLayoutManager) mLayoutManager) {
            // Each page number the listener hands over is passed unchanged to
            // customLoadMoreData(page), which sends it as the "page" form field.
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Aici se va face apelul pagina 2
                customLoadMoreData(page);
            }
        };
        // adauga scrollistener la recyclerview-ul pentru incarcare explicita de date
        mRecyclerView.addOnScrollListener(endlessScroll);
        // The first batch is requested once the listener is attached; setData() sends no form
        // fields at all.
        setData();
        //performarea cautarii in baza de date
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // la apasarea butonului se asigura ca textul introdus nu este nimic definit
                if (mSearchBox.getText().toString().isEmpty()) {
                    Toast.makeText(context, "Nu aţi introdus nicio denumire", Toast.LENGTH_SHORT).show();
                } else {
                    Utils.hideKeyboard(context, v);
                    // Volley cancels requests whose tag equals this fragment, which every request
                    // method sets with setTag(this); without this, a late response from the
                    // previous list or search would append into the list about to be cleared.
                    RomedicApplication.getRequestQueue().cancelAll(NoutatiFragment.this);
                    final String query = mSearchBox.getText().toString();
                    // Clearing and notifying before the request removes the old rows at once, and
                    // it is required because setData(query) does not clear the list itself.
                    mStiri.clear();
                    mAdapter.notifyDataSetChanged();
                    setData(query);
                    // ancora pentru incarearea de date in fundal
                    if (endlessScroll != null) {
                        // Dropping the old listener stops it from loading more pages of the
                        // previous list or query into the new results.
                        mRecyclerView.removeOnScrollListener(endlessScroll);
                    }
                    // The query is saved at search time, so text edited later does not change the
                    // pages that follow.
                    endlessScroll = new EndlessRecyclerViewScrollListener((LinearLayoutManager) mLayoutManager) {
                        @Override
                        public void onLoadMore(int page, int totalItemsCount) {
                            // Aici se va face apelul pagina 2
                            customLoadMoreData(page, query);
                        }
                    };
                    // adauga scrollistener la reclerview-ul pentru incarcare explicita de date
                    mRecyclerView.addOnScrollListener(endlessScroll);
                }
            }
        });
        // The keyboard search action repeats the button's steps, including the empty-text check.
        mSearchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; any other action returns false, so the text
                // field applies its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (mSearchBox.getText().toString().isEmpty()) {
                        Toast.makeText(context, "Nu aţi introdus nicio denumire", Toast.LENGTH_SHORT).show();
                        // Returning true even for empty text marks the action as consumed, so the
                        // default handling does not run.
                        return true;
                    }
                    Utils.hideKeyboard(context, v);
                    RomedicApplication.getRequestQueue().cancelAll(NoutatiFragment.this);
                    final String query = mSearchBox.getText().toString();
                    mStiri.clear();
                    mAdapter.notifyDataSetChanged();
                    setData(query);
                    // ancora pentru incarearea de date in fundal
                    if (endlessScroll != null) {
                        mRecyclerView.removeOnScrollListener(endlessScroll);
                    }
                    endlessScroll = new EndlessRecyclerViewScrollListener((LinearLayoutManager) mLayoutManager) {
                        @Override
                        public void onLoadMore(int page, int totalItemsCount) {
                            // Aici se va face apelul pagina 2
                            customLoadMoreData(page, query);
                        }
                    };
                    // adauga scrollistener la reclerview-ul pentru incarcare explicita de date
                    mRecyclerView.addOnScrollListener(endlessScroll);
                    return true;
                }
                return false;
            }
        });
        return v;
    }

    /**
     * Metoda setData intoarce lista de noutati
     */
    private void setData() {
        // Clears mStiri itself, so calling it again restarts the list rather than appending;
        // showLoadingProgress is paired with hideLoadingProgress in both callbacks.
        mStiri.clear();
        showLoadingProgress();
        // se pregateste un obiect de tipul StringRequest pentru a executa interogare POST catre lista_stiri.php
        StringRequest stringRequest = new StringRequest(
                com.android.volley.Request.Method.POST,
                "https://www.newsportal.example/android/app/lista_stiri.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The whole body must be a JSON array; any other body throws and lands
                            // in the outer catch, which shows mNotFound.
                            JSONArray jArray = new JSONArray(response);
                            // output verification
                            if (response != null) {
                                // Example: a body of three objects where the second lacks
                                // "des_short" adds the first and third, logs the failure for the
                                // second, and the adapter is notified with two items.
                                for (int i = 0; i < jArray.length(); i++) {
                                    try {
                                        JSONObject jObj = jArray.getJSONObject(i);
                                        // Se adaugă stirile în lista mStiri
                                        mStiri.add(
                                                new Stire(
                                                        jObj.getString("id"),
                                                        jObj.getString("nume"),
                                                        jObj.getString("data"),
                                                        jObj.getString("des_short")
                                                ));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                Utils.handleContentErrorAlt(mNotFound,screenSize);
                            }
                        } catch (JSONException e) {
                            Utils.handleContentErrorAlt(mNotFound,screenSize);
                        }
                        // An empty list here covers a "[]" body, a body whose items all failed to
                        // parse and a body that was not an array, each ending with the mNotFound
                        // panel.
                        if (mStiri.isEmpty()) {
                            Utils.handleContentErrorAlt(mNotFound,screenSize);
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }
                        // Progress is hidden only after the list or the error panel has been
                        // settled.
                        hideLoadingProgress();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideLoadingProgress();
                        // DataLoader.isConnection chooses between the no-connection panel and the
                        // not-found panel with an extra toast.
                        if (!DataLoader.isConnection(getActivity())) {
                            Utils.handleContentErrorAlt(mNoConnection,screenSize);
                        } else {
                            Utils.handleContentErrorAlt(mNotFound,screenSize);
                            Toast.makeText(context, "A apărut o eroare", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        );
        // The tag lets the search handlers cancel this request with
        // cancelAll(NoutatiFragment.this).
        stringRequest.setTag(this);
        RomedicApplication.addToRequestQueue(stringRequest);
    }

    /**
     * Metoda customLoadMoreData intoarce lista de noutati
     * cu off-set de un sablon
     *
     * @param page numarul paginii
     */
    public void customLoadMoreData(final int page) {
        // Appends a further page of the unfiltered list: it neither clears mStiri nor shows the
        // progress indicator, and errors appear only as toasts, so rows already loaded stay on
        // screen.
        StringRequest stringRequest = new StringRequest(
                com.android.volley.Request.Method.POST,
                "https://www.newsportal.example/android/app/lista_stiri.php",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jArray = new JSONArray(response);
                            // output verification
                            if (response != null) {
                                for (int i = 0; i < jArray.length(); i++) {
                                    try {
                                        JSONObject jObj = jArray.getJSONObject(i);
                                        // se adaugă stirile în lista mStiri
                                        mStiri.add(
                                                new Stire(
                                                        jObj.getString("id"),
                                                        jObj.getString("nume"),
                                                        jObj.getString("data"),
                                                        jObj.getString("des_short")
                                                ));
                                    } catch (JSONException e) {
                                        // A malformed item shows a toast and is skipped; the loop
                                        // goes on, so two bad items produce two toasts.
                                        showErrorMessage();
                                    }
                                }
                                // The adapter is notified even when nothing was added, for example
                                // for a "[]" page.
                                mAdapter.notifyDataSetChanged();
                            } else {
                                showErrorMessage();
                            }
                        } catch (JSONException e) {
                            // A body that is not a JSON array is only logged; the list and the
                            // screen stay unchanged.
                            e.printStackTrace();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // No panel is shown here; only the toast text depends on whether
                        // DataLoader reports a connection.
                        if (!DataLoader.isConnection(getActivity())) {
                            Toast.makeText(context, "Nu există conexiune la internet", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "A apărut o eroare", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        ) {
            // Volley sends these pairs as the form-encoded POST body; for page 3 the body carries
            // page=3.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("page", String.valueOf(page));
                return params;
            }
        };
        stringRequest.setTag(this);
        RomedicApplication.addToRequestQueue(stringRequest);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView, which sets mNoConnection and mNotFound back
        // to null.
        unbinder.unbind();
    }

    /**
     * Manieste un mesaj de eroare
     */
    @Override
    public void showErrorMessage() {
        // Overrides the BaseIndexFragment hook; both paging methods call it for each item they
        // cannot parse.
        Toast.makeText(context, "A apărut o eroare", Toast.LENGTH_SHORT).show();
    }

    /**
     * Metoda setData afișează stirile pentru o cautare preliminară
     *
     * @param query textul de cautare
     */
    private void setData(final String query) {
        //alimentare cu date in lista
        showLoadingProgress();
        // Unlike setData(), this does not clear mStiri, so callers empty the list first; it posts
        // to the search endpoint with the query as the only form field, and its parsing,
        // empty-list and error handling match setData().
        StringRequest stringRequest = new StringRequest(
                com.android.volley.Request.Method.POST,
                "https://www.newsportal.example/android/app/lista_stiri_search.php",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jArray = new JSONArray(response);
                            // output verification
                            if (response != null) {
                                for (int i = 0; i < jArray.length(); i++) {
                                    try {
                                        JSONObject jObj = jArray.getJSONObject(i);
                                        // Se adaugă stirile în lista mStiri
                                        mStiri.add(
                                                new Stire(
                                                        jObj.getString("id"),
                                                        jObj.getString("nume"),
                                                        jObj.getString("data"),
                                                        jObj.getString("des_short")
                                                ));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                Utils.handleContentErrorAlt(mNotFound,screenSize);
                            }
                        } catch (JSONException e) {
                            Utils.handleContentErrorAlt(mNotFound,screenSize);
                        }
                        // As in setData(), an empty list after parsing, for instance when nothing
                        // matches the query, shows mNotFound.
                        if (mStiri.isEmpty()) {
                            Utils.handleContentErrorAlt(mNotFound,screenSize);
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }
                        hideLoadingProgress();
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideLoadingProgress();
                        if (!DataLoader.isConnection(getActivity())) {
                            Utils.handleContentErrorAlt(mNoConnection,screenSize);
                        } else {
                            Utils.handleContentErrorAlt(mNotFound,screenSize);
                            Toast.makeText(context, "A apărut o eroare", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The text is sent exactly as typed, surrounding spaces included.
                params.put("query", query);
                return params;
            }
        };
        stringRequest.setTag(this);
        RomedicApplication.addToRequestQueue(stringRequest);
    }

    /**
     * Metoda customLoadMoreData afișează mai multe stiri pentru cautare custom
     *
     * @param page  numarul paginii(off-set)
     * @param query textul cautat
     */
    public void customLoadMoreData(final int page, final String query) {
        // Pages through search results: each call posts the page number with the query fixed when
        // the search started and appends to mStiri, with the same toast-only error handling as
        // customLoadMoreData(page).
        StringRequest stringRequest = new StringRequest(
                com.android.volley.Request.Method.POST,
                "https://www.newsportal.example/android/app/lista_stiri_search.php",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jArray = new JSONArray(response);
                            // output verification
                            if (response != null) {
                                for (int i = 0; i < jArray.length(); i++) {
                                    try {
                                        JSONObject jObj = jArray.getJSONObject(i);
                                        // Se adaugă stirile în lista mStiri
                                        mStiri.add(
                                                new Stire(
                                                        jObj.getString("id"),
                                                        jObj.getString("nume"),
                                                        jObj.getString("data"),
                                                        jObj.getString("des_short")
                                                ));
                                    } catch (JSONException e) {
                                        showErrorMessage();
                                    }
                                }
                                mAdapter.notifyDataSetChanged();
                            } else {
                                showErrorMessage();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (!DataLoader.isConnection(getActivity())) {
                            Toast.makeText(context, "Nu există conexiune la internet", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "A apărut o eroare", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        ) {
            // For page 2 of a search for "flu" the POST body carries page=2 and query=flu.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("page", String.valueOf(page));
                params.put("query", query);
                return params;
            }
        };
        stringRequest.setTag(this);
        RomedicApplication.addToRequestQueue(stringRequest);
    }

}
