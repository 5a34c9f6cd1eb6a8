/*
 * Shows one of two paged lists, chosen by the "index" argument. With 0, or no arguments, it lists
 * cabinets fetched by a Volley POST; with any other value it lists doctors fetched through
 * NetworkRequest. The judet, specializare and query filters come from the arguments and are sent
 * only when they are non-empty and not "0". The first load clears the backing list and shows
 * progress. An EndlessRecyclerViewScrollListener then asks for further pages, which are appended
 * to the same list the adapter reads. Empty results or failures bring up the not-found or
 * no-connection panel through Utils.handleContentErrorAlt.
 */
package ro.dortevex.romedic.servicii;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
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
import ro.dortevex.romedic.analytics.Analytics;
import ro.dortevex.romedic.base.ContentBaseActivity;
import ro.dortevex.romedic.base.PageManager;
import ro.dortevex.romedic.networking.JsonObjectHelper;
import ro.dortevex.romedic.networking.NetworkRequest;
import ro.dortevex.romedic.root.BaseIndexFragment;
import ro.dortevex.romedic.root.RomedicApplication;
import ro.dortevex.romedic.utils.DataLoader;
import ro.dortevex.romedic.utils.EndlessRecyclerViewScrollListener;
import ro.dortevex.romedic.utils.PhoneInfo;
import ro.dortevex.romedic.utils.Utils;
import ro.dortevex.romedic.utils.viewutils.SimpleItemsAdapter;

public class ListCabineteFragment extends BaseIndexFragment {

    public ListCabineteFragment() {
        // Required empty public constructor
    }

    private String idSpecilitate;
    private String idJudet;
    private String query;
    @BindView(R.id.no_connection) LinearLayout mNoConnection;
    @BindView(R.id.not_found) LinearLayout mNotFound;

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter, mAdapterMedici;
    /**
     * Both lists are handed to their adapters by reference, so rows appear only when these lists
     * are filled and the adapter is notified.
     */
    private List<Cabinet> mCabinete = new ArrayList<>();
    private List<Medic> mMedici = new ArrayList<>();
    private Context context;
    private Unbinder unbinder;
    private EndlessRecyclerViewScrollListener endlessScroll;
    /**
     * This value is cached in onCreate and passed to every error-panel call.
     */
    private int screenSize;
    private int index = 0;// 1 pentru medici

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getActivity();
        PhoneInfo info = PhoneInfo.getInstance();
        // PhoneInfo is a shared singleton; the activity is stored on it here and handed back in
        // onDestroy.
        info.context = context;
        screenSize = info.screenSize;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_list_cabinete, container, false);
        // ButterKnife fills mNoConnection and mNotFound; the Unbinder is kept so onDestroyView can
        // clear them.
        unbinder = ButterKnife.bind(this, rootView);

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.servicii_recycler_view);
        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without arguments, every filter stays null and index stays 0, so an unfiltered cabinet
        // list loads.
        if (getArguments() != null) {
            idSpecilitate = getArguments().getString("id_specializare");
            idJudet = getArguments().getString("id_judet");
            query = getArguments().getString("query");
            index = getArguments().getInt("index");
        }
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);

        // Both adapters are built on every call, but only one is attached below.
        mAdapter = new ListCabineteAdapter(mCabinete, context);
        // A click opens ContentBaseActivity on the doctor details page, with the clicked doctor's
        // id in a nested bundle.
        mAdapterMedici = new ListMediciAdapter(context,mMedici, new SimpleItemsAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), ContentBaseActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("arg.id.profil.medic", mMedici.get(position).getId());
                intent.putExtra("arg.content.page.to.open", PageManager.PAGE_MEDIC_DETAILS_ID);
                intent.putExtra("arg.content.page.to.open.args", bundle);
                startActivity(intent);
            }
        });
        if(index==0){
            Analytics.logPage("cabinete__", "lista");
            mRecyclerView.setAdapter(mAdapter);
            setDataCabinete(idJudet,idSpecilitate,query);
            // Any listener this fragment added earlier is removed first, so that only one scroll
            // listener triggers page loads.
            if (endlessScroll != null)
                mRecyclerView.removeOnScrollListener(endlessScroll);
            // Later pages go through customCabineteLoadMoreData, which appends and sends a page
            // number; the first load sends none.
            endlessScroll = new EndlessRecyclerViewScrollListener(layoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount) {
                    customCabineteLoadMoreData(page, idJudet,idSpecilitate, query);
                }
            };
            mRecyclerView.addOnScrollListener(endlessScroll);

        }else{
            Analytics.logPage("medici__", "lista");
            mRecyclerView.setAdapter(mAdapterMedici);
            // Divider lines are added only to the doctor list.
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mRecyclerView.getContext(), layoutManager.getOrientation());
            mRecyclerView.addItemDecoration(dividerItemDecoration);
            // Page 0 clears mMedici; pages requested by the scroll listener append to it.
            setDataMedici(idJudet,idSpecilitate,query, 0);
            if (endlessScroll != null)
                mRecyclerView.removeOnScrollListener(endlessScroll);
            endlessScroll = new EndlessRecyclerViewScrollListener(layoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount) {
                    setDataMedici(idJudet,idSpecilitate,query, page);
                }
            };
            mRecyclerView.addOnScrollListener(endlessScroll);
        }
    }

    /**
     * Loads the first page of cabinets into mCabinete, replacing any earlier results.
     */
    private void setDataCabinete(final String idJudet, final String idSpecilitate, final String query) {
        showLoadingProgress();
        mCabinete.clear();
        // The form fields are supplied by getParams below.
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://www.clinics.example/android/app/get_cabinete.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A body that is not a JSON array goes to the outer catch and shows
                            // the not-found panel. A single malformed entry is logged and skipped,
                            // and the remaining entries still load.
                            JSONArray jsonArray = new JSONArray(response);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {

                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    // Every entry needs all ten keys, because getString throws on
                                    // a missing one and that drops the entry.
                                    mCabinete.add(new Cabinet(jsonObject.getString("nume_cabinet")
                                            , jsonObject.getString("picUrl")
                                            , jsonObject.getString("adresa")
                                            , jsonObject.getString("tel")
                                            , jsonObject.getString("link")
                                            , jsonObject.getString("localitate")
                                            , jsonObject.getString("des_lista")
                                            , jsonObject.getString("map")
                                            , jsonObject.getString("reducere")
                                            ,jsonObject.getString("tipcont")));
                                }catch (JSONException e){
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            Utils.handleContentErrorAlt(mNotFound, screenSize);
                        }
                        // The adapter is notified only when the list is non-empty; otherwise the
                        // not-found panel is shown.
                        if(mCabinete.isEmpty()){
                            Utils.handleContentErrorAlt(mNotFound, screenSize);
                        }else {
                            mAdapter.notifyDataSetChanged();
                        }
                        hideLoadingProgress();

                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure, connectivity decides which panel appears: no connection
                        // shows mNoConnection, and any other error shows mNotFound plus a toast.
                        if(!DataLoader.isConnection(getActivity())){
                            Utils.handleContentErrorAlt(mNoConnection, screenSize);
                        }else {
                            Utils.handleContentErrorAlt(mNotFound, screenSize);
                            Toast.makeText(context, "A apărut o eroare", Toast.LENGTH_SHORT).show();
                        }
                        hideLoadingProgress();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {

                // For example, idJudet "0", idSpecilitate "12" and query "" produce only
                // specializare=12, because null, empty or "0" filters are left out.
                Map<String, String> params = new HashMap<>();
                if (idJudet != null && !idJudet.isEmpty() && !idJudet.equals("0"))
                    params.put("judet", idJudet);
                if (idSpecilitate != null && !idSpecilitate.isEmpty() && !idSpecilitate.equals("0"))
                    params.put("specializare", idSpecilitate);
                if (query != null && !query.isEmpty())
                    params.put("query", query);
                return params;
            }
        };

        RomedicApplication.addToRequestQueue(postRequest);
    }

    /**
     * Appends the requested page to mCabinete and notifies the adapter. Unlike the first load, it
     * shows no progress and never touches the panels; errors only raise a toast.
     */
    public void customCabineteLoadMoreData(final int page, final String idJudet, final String idSpecilitate, final String query) {


        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://www.clinics.example/android/app/get_cabinete.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    mCabinete.add(new Cabinet(jsonObject.getString("nume_cabinet")
                                            , jsonObject.getString("picUrl")
                                            , jsonObject.getString("adresa")
                                            , jsonObject.getString("tel")
                                            , jsonObject.getString("link")
                                            , jsonObject.getString("localitate")
                                            , jsonObject.getString("des_lista")
                                            , jsonObject.getString("map")
                                            , jsonObject.getString("reducere")
                                            ,jsonObject.getString("tipcont")));
                                }catch (JSONException e){
                                }
                            }
                        } catch (JSONException e) {
                            // An unparsable body is only logged, and the adapter is still notified
                            // with the list unchanged.
                            e.printStackTrace();
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if(!DataLoader.isConnection(getActivity())){
                            Toast.makeText(context, "Nu există conexiune la internet", Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(context, "A apărut o eroare", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                if (idJudet != null && !idJudet.isEmpty() && !idJudet.equals("0"))
                    params.put("judet", idJudet);
                if (idSpecilitate != null && !idSpecilitate.isEmpty() && !idSpecilitate.equals("0"))
                    params.put("specializare", idSpecilitate);
                if (query != null && !query.isEmpty())
                    params.put("query", query);
                // The page number from the scroll listener is the one field the first load does
                // not send.
                params.put("page", String.valueOf(page));
                return params;
            }
        };

        RomedicApplication.addToRequestQueue(postRequest);
    }




    /**
     * Sends a req_list_medici JSON request, and page 0 clears the list first. Every call,
     * including scroll pages, shows progress until mNetworkResponseListener hides it.
     */
    private void setDataMedici(String idJudet, String idSpecialitate,String query, final int page){
        showLoadingProgress();
        if (page==0) mMedici.clear();
        JSONObject request = JsonObjectHelper.getBaseRequestJsonObject("req_list_medici");
        try {
            // The doctor request uses the keys judet, spec and q, and omits empty or "0" values.
            // For example, idJudet "5", idSpecialitate "0", query "ana" and page 2 add judet=5,
            // q=ana and page=2 to the base request.
            if(!TextUtils.isEmpty(idJudet)&&!idJudet.equals("0")) request.put("judet", idJudet);
            if(!TextUtils.isEmpty(idSpecialitate)&&!idSpecialitate.equals("0")) request.put("spec", idSpecialitate);
            if(!TextUtils.isEmpty(query)) request.put("q", query);
            request.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkRequest.makeNetworkRequest("req_list_medici", request, mNetworkResponseListener);
    }

    /**
     * Shared by every doctor page request. It hides progress first, then turns an ErrorResponse
     * into a panel and a String body into Medic rows appended to mMedici.
     */
    private NetworkRequest.OnNetworkResponseListener mNetworkResponseListener = new NetworkRequest.OnNetworkResponseListener() {
        @Override
        public void onResponse(Object response, String reqType) {
            hideLoadingProgress();

            if (response instanceof NetworkRequest.ErrorResponse) {
                if(!DataLoader.isConnection(getActivity())){
                    Utils.handleContentErrorAlt(mNoConnection, screenSize);
                }else {
                    Utils.handleContentErrorAlt(mNotFound, screenSize);
                    Toast.makeText(context, "A apărut o eroare", Toast.LENGTH_SHORT).show();
                }
            } else {
                // A response of any other type is ignored once progress is hidden.
                if (response instanceof String) {
                    JSONArray jsonArray = JsonObjectHelper.getJSONArrayFromRequest((String) response);
                    for (int i = 0;i<jsonArray.length();i++){
                        // optJSONObject returns null for entries that are not objects, so those
                        // entries are skipped.
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        if (jsonObject != null) {
                            mMedici.add(new Medic(jsonObject));
                        }
                    }
                    // The check covers the whole accumulated list, so the not-found panel appears
                    // only when nothing has loaded since the last clear.
                    if ( mMedici.isEmpty()) {
                        Utils.handleContentErrorAlt(mNotFound, screenSize);
                    } else {
                        mAdapterMedici.notifyDataSetChanged();
                    }
                }

            }
        }

    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife-bound panels when the view is destroyed.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with onCreate and hands PhoneInfo back the context stored on it there.
        PhoneInfo.getInstance().release(context);
    }
}
