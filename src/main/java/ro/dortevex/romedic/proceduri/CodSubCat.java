/*
 * Shows the procedure subcategories of one category and opens a CodPagina for the chosen one.
 * onActivityCreated reads the arguments idCat, numeCat and Des, sets the toolbar title and the
 * optional description header, clears the parallel lists and calls populateList. populateList
 * posts idCat to the server and fills those lists from the JSON array it returns. A tap builds a
 * new Bundle from the same list index, so the lists must stay aligned. Failures show the
 * no-connection or the not-found layout, chosen by a connectivity check.
 */
package ro.dortevex.romedic.proceduri;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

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

public class CodSubCat extends BaseIndexFragment {

    /**
     * The hosting activity, captured in onCreate and used for the adapter, the toast and the
     * PhoneInfo registration.
     */
    private Context context;
    private MyListAdapter mAdapter;
    private ListView mList;
    /**
     * Parallel lists: an index refers to the same server item in each one. Fields are appended in
     * the order id, titlu, des, des_short. An item missing id, titlu or des is skipped whole. A
     * missing des_short only leaves shortDes shorter than ids.
     */
    private List<String> elements = new ArrayList<>();
    private List<String> des = new ArrayList<>();
    private List<String> shortDes = new ArrayList<>();
    private List<String> ids = new ArrayList<>();

    /**
     * Copied from PhoneInfo in onCreate and passed to every Utils.handleContentErrorAlt call.
     */
    int screenSize;
    PhoneInfo info;

    Unbinder unbinder;
    @BindView(R.id.no_connection)
    LinearLayout mNoConnection;
    @BindView(R.id.not_found)
    LinearLayout mNotFound;
    @BindView(R.id.des)
    TextView mDes;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // The same context stored here is handed back to info.release in onDestroy.
        info = PhoneInfo.getInstance();
        info.context = context;
        screenSize = info.screenSize;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_cod_categorie, container, false);
        // The unbinder kept here is released in onDestroyView, which nulls the three bound views.
        unbinder = ButterKnife.bind(this, view);
        mList =  view.findViewById(R.id.lista_categorii);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is built over elements before any data arrives; populateList later appends
        // to that list and then calls notifyDataSetChanged.
        mAdapter = new MyListAdapter(context, R.layout.item_sectiuni, elements);
        mList.setAdapter(mAdapter);
        Bundle args = getArguments();
        if(args != null) {
            // Clearing happens here and not in populateList, which only appends; calling
            // populateList without clearing first would add a second copy of every item.
            elements.clear();
            ids.clear();
            des.clear();
            shortDes.clear();
            setToolbarTitle(args.getString("numeCat"));
            // Des holds HTML; an empty or absent value hides the header instead of showing a blank
            // block.
            if(!TextUtils.isEmpty(args.getString("Des"))) {
                mDes.setText(Html.fromHtml(args.getString("Des")));
                mDes.setVisibility(View.VISIBLE);
            } else {
                mDes.setVisibility(View.GONE);
            }
            populateList(args.getString("idCat"));
        }
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle mBundle = new Bundle();
                mBundle.putString("idCat", ids.get(position));
                mBundle.putString("numeCat", elements.get(position));
                // The clicked row's index is used in every list. The full description is passed
                // when des has an entry at this position, and shortDes is read only when des is
                // shorter than that.
                if(des.size() > position) {
                    if(des.get(position) != null) {
                        mBundle.putString("Des", des.get(position));
                    }
                } else {
                    if(shortDes.size() > position && shortDes.get(position) != null) {
                        mBundle.putString("Des", shortDes.get(position));
                    }
                }
                openFragment(new CodPagina(), mBundle);
            }
        });
    }

    public void populateList(final String idCat) {
        showLoadingProgress();
        // Sent as a POST whose body holds id_c = idCat, built in getParams below.
        RomedicApplication.addToRequestQueue(new StringRequest(Request.Method.POST, "https://www.health-portal.example/android/app/proceduri_subcat.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray array = new JSONArray(response);
                    for (int i = 0; i < array.length(); i++) {
                        try {
                            JSONObject obiect = array.getJSONObject(i);
                            // All three getString calls come before any add, so an item lacking
                            // id, titlu or des throws before anything is appended.
                            String id = obiect.getString("id");
                            String titlu = obiect.getString("titlu");
                            String descriere = obiect.getString("des");
                            ids.add(id);
                            elements.add(titlu);
                            des.add(descriere);
                            shortDes.add(obiect.getString("des_short"));
                        } catch (JSONException js) {
                            Utils.handleContentErrorAlt(mNotFound, screenSize);
                        }
                    }
                } catch (JSONException e) {
                    Utils.handleContentErrorAlt(mNotFound, screenSize);
                }
                // Checks the lists rather than the parse result: an unreadable array or an array
                // whose items were all skipped leaves ids empty, and the not-found layout is
                // shown.
                if(ids.isEmpty()) {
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
                // A failed request is reported as no connection only when the device is offline;
                // otherwise it counts as missing content and a toast is shown as well.
                if(!DataLoader.isConnection(getActivity())) {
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
                params.put("id_c", idCat);
                return params;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        info.release(context);
    }
}
