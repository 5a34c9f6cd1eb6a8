/*
 * Shows the product subcategories of the category whose id arrives in the arguments under "idCat",
 * and opens ProduseList for the row that is tapped. onActivityCreated reads the id, empties the
 * two parallel lists ids and element, attaches the adapter over element and starts loadCategorii.
 * The Volley POST callback fills both lists in step, so row pos in the list view matches
 * ids.get(pos). An empty result, a parse error or a failed request is shown by handing one of the
 * two bound layouts to Utils.handleContentErrorAlt. The progress indicator shown at the start of
 * the load is hidden at the end of either callback.
 */
package ro.dortevex.romedic.produse;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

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
import ro.dortevex.romedic.ghid.MyListAdapter;
import ro.dortevex.romedic.root.BaseIndexFragment;
import ro.dortevex.romedic.root.RomedicApplication;
import ro.dortevex.romedic.utils.DataLoader;
import ro.dortevex.romedic.utils.PhoneInfo;
import ro.dortevex.romedic.utils.Utils;

//Afiseaza subcategoriile de produse
public class ProduseSubCategorii extends BaseIndexFragment {
    /**
     * Set by ButterKnife.bind in onCreateView and used in onDestroyView, where unbinding nulls the
     * two bound layouts.
     */
    Unbinder unbinder;
    @BindView(R.id.no_connection)
    LinearLayout mNoConnection;
    @BindView(R.id.not_found)
    LinearLayout mNotFound;
    /**
     * Category id from the "idCat" argument. It stays null when the fragment has no arguments.
     */
    String mId;
    MyListAdapter mAdapter;
    /**
     * Runs parallel to element: entry i is the id of the subcategory whose name is element.get(i).
     * The click handler depends on this to turn a row position into an id.
     */
    List<String> ids = new ArrayList<>();
    List<String> element = new ArrayList<>();
    private Context context;
    private ListView mList;
    PhoneInfo info;
    int screenSize;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // Uses the shared PhoneInfo singleton and gives it this activity as its context. Only the
        // screen size is read from it, and that value is passed to every error display; onDestroy
        // hands the context back through release.
        info = PhoneInfo.getInstance();
        info.context = context;
        screenSize = info.screenSize;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_produse_sub_categorii, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        mList = rootView.findViewById(R.id.lista_categorii);
        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mId = arguments.getString("idCat");
        }
        // Both lists are emptied before loading, so running this again on a recreated view does
        // not append a second copy of the rows.
        ids.clear();
        element.clear();
        // The adapter is built over element, and the success callback calls notifyDataSetChanged
        // after adding to that list.
        mAdapter = new MyListAdapter(context, R.layout.item_sectiuni, element);
        mList.setAdapter(mAdapter);
        loadCategorii(mId);

        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                Bundle bundle = new Bundle();
                // Rows follow the order of element, so ids.get(pos) is the tapped subcategory's
                // id. An empty search term is passed along under "Cauta".
                bundle.putString("idSubCat", ids.get(pos));
                bundle.putString("Cauta", "");
                ProduseList nextFrag = new ProduseList();
                openFragment(nextFrag, bundle);
            }
        });
    }


    public void loadCategorii(String id) {
        showLoadingProgress();
        String url = "https://www.romedic.ro/android//ROmedic/produse/get_subcat_prod.php";
        // Copied into a final local so that the anonymous request's getParams can read it when
        // Volley builds the request body.
        final String idCat = id;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


                JSONArray jsonArray;
                try {
                    jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json = null;
                        try {
                            // "nume" is read before anything is added, so an item that lacks
                            // either key goes into neither list and the two lists stay aligned. A
                            // bad item hands over the not-found layout, and the loop carries on
                            // with the remaining items.
                            json = jsonArray.getJSONObject(i);
                            String nume = json.getString("nume");
                            ids.add(json.getString("id"));
                            element.add(nume);

                        } catch (JSONException ex) {

                            Utils.handleContentErrorAlt(mNotFound, screenSize);

                        }
                    }
                } catch (JSONException e) {
                    Utils.handleContentErrorAlt(mNotFound, screenSize);
                }


                // Only an empty ids list counts as "no result". For example, with two items where
                // one lacks "nume", the other item is still listed, even though the not-found
                // layout was already handed over for the bad item.
                if (ids.isEmpty()){
                    Utils.handleContentErrorAlt(mNotFound, screenSize);
                } else
                    mAdapter.notifyDataSetChanged();
                // Every path through the success callback ends here, which balances the
                // showLoadingProgress call at the start of the load.
                hideLoadingProgress();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // getActivity() is null once the fragment is detached, so the connection check
                // runs only while the fragment is attached. The toast uses the context captured in
                // onCreate.
                if (getActivity() != null) {
                    // With no connection, the no-connection layout is shown. Otherwise the request
                    // itself failed, so the not-found layout is shown along with a short toast.
                    if (!DataLoader.isConnection(getActivity())) {

                        Utils.handleContentErrorAlt(mNoConnection, screenSize);

                    } else {

                        Utils.handleContentErrorAlt(mNotFound, screenSize);
                        Toast.makeText(context, "A apărut o eroare", Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Utils.handleContentErrorAlt(mNotFound, screenSize);
                    Toast.makeText(context, "A apărut o eroare", Toast.LENGTH_SHORT).show();

                }
                hideLoadingProgress();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Sent as the POST form body, with the single key "id_cat".
                Map<String, String> paramV = new HashMap<>();
                paramV.put("id_cat", idCat);
                return paramV;
            }
        };
        // Queued on the queue shared across the app. Volley delivers both callbacks on the main
        // thread.
        RomedicApplication.addToRequestQueue(stringRequest);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Returns the context that onCreate set on the shared PhoneInfo.
        info.release(context);
    }
}
