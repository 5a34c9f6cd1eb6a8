/*
 * Lists the diseases of one category in a RecyclerView, taking the category id and name from the
 * fragment arguments. setData loads the first page with a loading indicator; if nothing arrives,
 * it shows the not-found or no-connection layout. customLoadMoreData fetches further pages when
 * the endless scroll listener asks for them. Both post to the same list endpoint, append Boala
 * entries to mBoli and then notify the adapter. Errors while paging only show a toast and keep the
 * rows already listed.
 */
package ro.dortevex.romedic.boli;

import android.os.Bundle;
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
 * The bound view fields live from onCreateView to onDestroyView, while mBoli and idCat live as
 * long as the fragment object.
 */
public class BoliFragment extends BaseIndexFragment {

    /**
     * Filled by both request handlers and passed to the adapter in onActivityCreated.
     */
    private List<Boala> mBoli = new ArrayList<>();
    // Lista cu boli
    @BindView(R.id.boli_recycler_view) RecyclerView mRecyclerView;
    // RecyclerView adapter
    private RecyclerView.Adapter mAdapter;
    /**
     * Set in onCreateView and used in onDestroyView to drop the bound views.
     */
    Unbinder unbinder;

    // ID-ul categoriei
    private String idCat;
    // Afiseaza layout-ul pentru erori
    // Nu exista conexiune la internet
    @BindView(R.id.no_connection)
    LinearLayout mNoConnection;
    // Nu s-au gasit boli
    @BindView(R.id.not_found) LinearLayout mNotFound;
    // Dimensiunea ecranului
    int screenSize;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen size is read once, here, and passed to every error-layout call.
        PhoneInfo info = PhoneInfo.getInstance();
        screenSize = info.screenSize;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_boli, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Item changes do not change the RecyclerView's own size, so it need not re-measure itself
        // for them.
        mRecyclerView.setHasFixedSize(true);

        // Use a linear layout manager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Specificam an adapter
        mBoli.clear();
        // mBoli outlives the view and is cleared just above, so a recreated view starts empty
        // instead of repeating earlier rows.
        mAdapter = new ListBoliAdapter(mBoli, getActivity());
        mRecyclerView.setAdapter(mAdapter);

        // Preluam id-ul categoriei
        if (getArguments() != null) {
            // Without arguments, idCat stays null and the toolbar title is not set.
            idCat = getArguments().getString("id");
            String numeCat = getArguments().getString("numeCat");
            setToolbarTitle(numeCat);
        }

        // Endless recycler view
        mRecyclerView.addOnScrollListener(new
                EndlessRecyclerViewScrollListener(mLayoutManager) {
                    // page comes from the scroll listener and is sent as the "page" form field;
                    // the first load from setData sends no page field.
                    @Override
                    public void onLoadMore(int page, int totalItemsCount) {
                        // Triggered only when new data needs to be appended to the list
                        customLoadMoreData(idCat, page);
                    }
                });


        // The first page is requested only after the scroll listener is attached.
        setData(idCat);
    }

    /**
     * Se afiseaza bolile din categoria setata
     * Datele sunt luate din server si apoi puse in lista mBoli
     *
     * @param idCat id-ul categoriei din care se preiau datele
     */
    private void setData(final String idCat) {
        // showLoadingProgress and hideLoadingProgress come from the base class.
        showLoadingProgress();

        String url = "https://www.health-portal.example/android/app/lista_boli.php";
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        // response
                        JSONArray array;
                        try {

                            // Avem activitate?
                            if (getActivity() == null) return;

                            // A body that is not a JSON array skips to the outer catch. On a first
                            // load that leaves mBoli empty, so the not-found layout appears.
                            array = new JSONArray(response);

                            if (response != null) {
                                for (int i = 0; i < array.length(); i++) {
                                    try {
                                        // An element missing titlu or id triggers a toast and is
                                        // skipped; the other elements are still added.
                                        JSONObject object = array.getJSONObject(i);
                                        mBoli.add(
                                                new Boala(
                                                    object.getString("titlu"),
                                                    object.getString("id")
                                                )
                                        );
                                    } catch (JSONException e) {
                                        // Eroare in parsare
                                        showErrorMessage();
                                    }
                                }
                            } else {
                                showErrorMessage();
                            }
                        } catch (JSONException e) {
                            // Eroare in parsare
                        }

                        // For example, a reply of "[]" adds nothing, so mBoli stays empty and the
                        // not-found layout is shown instead of refreshing the adapter.
                        if (mBoli.isEmpty()) {
                            // Nu s-au gasit boli
                            Utils.handleContentErrorAlt(mNotFound, screenSize);
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }

                        hideLoadingProgress();
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error

                        // Avem activitate?
                        if (getActivity() == null) return;

                        // The loading indicator is hidden before the error layout is chosen.
                        hideLoadingProgress();

                        // Verifica daca exista conexiune la internet
                        boolean isConnection = DataLoader.isConnection(getActivity());

                        // With no connection the no-connection layout is shown; any other failure
                        // gets not-found plus a toast.
                        if (!isConnection) {

                            // Nu exista conexiune, apelam functia ce afiseaza mesajul de lipsa conexiune
                            Utils.handleContentErrorAlt(mNoConnection, screenSize);

                        } else {

                            // A aparut o eroare, afisam acest mesaj
                            Utils.handleContentErrorAlt(mNotFound, screenSize);

                            // Afisam un Toast cu eroarea
                            Toast.makeText(getActivity(), "A apărut o eroare", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The category id is sent as the "id" form field.
                params.put("id", idCat);
                return params;
            }
        };

        // add it to the RequestQueue
        RomedicApplication.addToRequestQueue(postRequest);
    }

    /**
     * Se face auto loading la articole dupa fiecare scrollare a paginii, sa se incarce pe
     * tot parcursul scrollarii
     *
     * @param idCat id-ul categoriei
     * @param page pagina pe urmatoarea care vrem sa incarcam articolele
     */
    public void customLoadMoreData(final String idCat, final int page) {
        // Unlike setData, this shows no loading indicator, and no error layout ever replaces the
        // list.
        String url = "https://www.health-portal.example/android/app/lista_boli.php";
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        // response
                        JSONArray array;
                        try {

                            // Avem activitate?
                            if (getActivity() == null) return;

                            array = new JSONArray(response);

                            if (response != null) {
                                for (int i = 0; i < array.length(); i++) {
                                    try {
                                        JSONObject object = array.getJSONObject(i);
                                        mBoli.add(
                                                new Boala(
                                                    object.getString("titlu"),
                                                    object.getString("id")
                                                )
                                        );
                                    } catch (JSONException e) {
                                        // Eroare in parsare
                                        showErrorMessage();
                                    }
                                }
                                // The adapter is notified even when the page adds nothing, for
                                // example an empty array past the end of the list.
                                mAdapter.notifyDataSetChanged();
                            } else {
                                showErrorMessage();
                            }
                        } catch (JSONException e) {
                            // Eroare in parsare
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error

                        // Avem activitate?
                        if (getActivity() == null) return;

                        // Paging failures only show a toast, so the rows already shown stay in
                        // place.
                        boolean isConnection = DataLoader.isConnection(getActivity());
                        // Verifica daca exista conexiune la internet
                        if (!isConnection) {

                            // Nu exista conexiune, afisam un Toast cu lipsa conexiunii
                            Toast.makeText(getActivity(), "Nu există conexiune la internet", Toast.LENGTH_SHORT).show();

                        } else {

                            // A aparut o eroare, afisam acest mesaj
                            Toast.makeText(getActivity(), "A apărut o eroare", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("id", idCat);
                // The page number is sent as a decimal string alongside the category id.
                params.put("page", String.valueOf(page));
                return params;
            }
        };

        // add it to the RequestQueue
        RomedicApplication.addToRequestQueue(postRequest);

    }


    @Override
    public void showErrorMessage() {
        Toast.makeText(getActivity(), "A apărut o eroare", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views once the view is gone; the fragment object and mBoli remain.
        unbinder.unbind();
    }
}
