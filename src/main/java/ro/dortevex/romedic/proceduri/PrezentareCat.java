/*
 * Shows the procedure titles of one category, named in the fragment arguments, and opens the
 * chosen one in the Prezentare screen. onActivityCreated attaches an adapter over elements, reads
 * numeCat and idCat, and calls populateList. populateList posts the category id and appends each
 * returned item's id and titlu to the parallel lists ids and elements. A click at position i reads
 * ids.get(i), so both lists must keep the same order and length. PhoneInfo gets this activity in
 * onCreate and releases it in onDestroy.
 */
package ro.dortevex.romedic.proceduri;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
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
import ro.dortevex.romedic.root.BaseIndexFragment;
import ro.dortevex.romedic.root.RomedicApplication;
import ro.dortevex.romedic.utils.DataLoader;
import ro.dortevex.romedic.utils.PhoneInfo;
import ro.dortevex.romedic.utils.SimpleCatAdapter;
import ro.dortevex.romedic.utils.Utils;

public class PrezentareCat extends BaseIndexFragment {

    /**
     * Shown through Utils.handleContentErrorAlt when a request fails and DataLoader reports no
     * connection.
     */
    @BindView(R.id.no_connection)
    LinearLayout mNoConnection;

    /**
     * Shown when the reply is empty or unreadable, or when the request fails while a connection
     * exists.
     */
    @BindView(R.id.not_found)
    LinearLayout mNotFound;

    int screenSize;
    PhoneInfo info;
    private List<String> elements = new ArrayList<>();
    /**
     * Item ids in the same order as elements, so index i in both lists refers to one row.
     */
    private List<String> ids = new ArrayList<>();
    /**
     * Comes from the numeCat argument; it is the toolbar title and is passed on as numeSect.
     */
    private String categorie;
    private SimpleCatAdapter mAdapter;
    private Context context;

    Unbinder unbinder;

    @BindView(R.id.lista_categorii)
    ListView mList;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getActivity();

        info = PhoneInfo.getInstance();
        screenSize = info.screenSize;
        // PhoneInfo is a shared instance; this fragment gives it its activity here and releases it
        // in onDestroy.
        info.context = context;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_prezentare_cat, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so mList is already bound; populateList fills elements and then
        // calls notifyDataSetChanged.
        mAdapter = new SimpleCatAdapter(context, R.layout.item_proceduri, elements);
        mList.setAdapter(mAdapter);

        Bundle args = getArguments();
        // Without arguments no request is sent and the list stays empty.
        if (args != null) {
            elements.clear();
            categorie = args.getString("numeCat");
            setToolbarTitle(categorie);
            String idCat = args.getString("idCat");
            populateList(idCat);
        }

        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(context, Prezentare.class);
                // Position i maps to ids.get(i) because onResponse appends to ids and elements
                // together.
                intent.putExtra("id", ids.get(i));
                intent.putExtra("numeSect", categorie);
                Bundle bundle = ActivityOptions.makeCustomAnimation(context, R.anim.slide_in, R.anim.slide_out).toBundle();
                context.startActivity(intent, bundle);
            }
        });
    }

    /**
     * Posts idSect as id_s and fills ids and elements from the JSON array in the reply. The
     * loading indicator stays up until one of the two listeners runs.
     */
    public void populateList(final String idSect) {

        showLoadingProgress();

        StringRequest request = new StringRequest(Request.Method.POST, "https://www.medinfo.example/android/app/prez_lista_cat.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray array = new JSONArray(response);
                    for (int i = 0; i < array.length(); i++) {
                        try {
                            // getString throws when a key is absent, and both reads happen before
                            // either add, so a bad item adds nothing to either list and the next
                            // items still load.
                            JSONObject object = array.getJSONObject(i);
                            String id = object.getString("id");
                            String titlu = object.getString("titlu");
                            ids.add(id);
                            elements.add(titlu);
                        } catch (JSONException e) {
                            Utils.handleContentErrorAlt(mNotFound, screenSize);
                        }
                    }

                } catch (JSONException e) {
                    // A reply that is not a JSON array adds nothing, so the isEmpty check below
                    // also shows not-found.
                    Utils.handleContentErrorAlt(mNotFound, screenSize);
                }

                // Example: a reply of two items, one without titlu, adds one id and one title and
                // refreshes the list; a reply of [] shows not-found.
                if(ids.isEmpty()){
                    Utils.handleContentErrorAlt(mNotFound, screenSize);
                } else {
                    mAdapter.notifyDataSetChanged();
                }

                hideLoadingProgress();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingProgress();

                // No connection shows its own view; any other failure shows not-found and a short
                // toast.
                if(!DataLoader.isConnection(getActivity())){
                    Utils.handleContentErrorAlt(mNoConnection, screenSize);
                } else {
                    Utils.handleContentErrorAlt(mNotFound, screenSize);
                    Toast.makeText(context, "A apărut o eroare", Toast.LENGTH_SHORT).show();
                }

            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("id_s", idSect);
                return params;
            }
        };

        RomedicApplication.addToRequestQueue(request);

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null until onCreateView binds again.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PhoneInfo.getInstance().release(context);
    }


}
