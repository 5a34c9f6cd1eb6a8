/*
 * Shows the procedure sections in one list and searches procedure codes in a paged RecyclerView,
 * switching between the two. onActivityCreated sets up both adapters and calls loadCategorii,
 * which fills the parallel lists elements, ids, des and desShort. A click on a section opens
 * CodCategorie or PrezentareCat, chosen by tabIndex, with that row's id, title and description.
 * searchCode starts a new search into codes, and the scroll listener calls customLoadMoreSearch
 * with lastQuery for later pages. searchGeneration ties each reply to the search that sent it, so
 * replies from a replaced search are dropped.
 */
package ro.dortevex.romedic.proceduri;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import ro.dortevex.romedic.ghid.MyListAdapter;
import ro.dortevex.romedic.root.BaseIndexFragment;
import ro.dortevex.romedic.root.RomedicApplication;
import ro.dortevex.romedic.utils.DataLoader;
import ro.dortevex.romedic.utils.EndlessRecyclerViewScrollListener;
import ro.dortevex.romedic.utils.PhoneInfo;
import ro.dortevex.romedic.utils.Utils;

public class ProceduriFragment extends BaseIndexFragment {

    @BindView(R.id.no_connection)
    LinearLayout mNoConnection;

    @BindView(R.id.not_found)
    LinearLayout mNotFound;

    //1 = codes tab, 2 = presentations tab
    private int tabIndex;
    /**
     * Holds the views that init finds by id; a new holder is made for each view in onCreateView.
     */
    private ViewHolder holder;

    int screenSize;
    PhoneInfo info;
    private RecyclerView.Adapter mAdapter;
    private QuickCodAdapter mAdapterCoduri;
    private MyListAdapter mSimpleAdapter;
    /**
     * Kept so that searchCode can reset its paging for each new query.
     */
    private EndlessRecyclerViewScrollListener mScrollListener;
    /**
     * Text of the latest searchCode; every later page asks for this text, not for what the field
     * holds now.
     */
    private String lastQuery = "";
    /**
     * Goes up by one on each searchCode. Example: a search for "a" takes 1 and a search for "b"
     * takes 2, so a late reply for "a" compares 1 with 2 and returns.
     */
    private int searchGeneration;
    /**
     * Results of the current search; QuickCodAdapter is built over this list, and it is notified
     * after each change.
     */
    private List<ProceduraCod> codes = new ArrayList<>();
    private List<String> elements = new ArrayList<>();
    private List<String> ids = new ArrayList<>();
    /**
     * des and desShort are filled together with elements and ids, one entry per section.
     */
    private List<String> des = new ArrayList<>();
    private List<String> desShort = new ArrayList<>();

    private Context context;
    Unbinder unbinder;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getActivity();

        info = PhoneInfo.getInstance();
        screenSize = info.screenSize;
        info.context = context;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_proceduri, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Each new view starts on the presentations tab, which matches the underline colors set in
        // onActivityCreated.
        tabIndex = 2;
        holder = new ViewHolder();

        init(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        holder.mCodeList.setHasFixedSize(true);
        // Must be assigned before setListeners, which builds the endless scroll listener from this
        // layout manager.
        holder.mLayoutManager = new LinearLayoutManager(context);
        holder.mCodeList.setLayoutManager(holder.mLayoutManager);

        mAdapterCoduri = new QuickCodAdapter(codes, context);
        holder.mCodeList.setAdapter(mAdapterCoduri);


        // The lists outlive the view on the back stack; loadCategorii below fills them again.
        elements.clear();
        // All four lists are cleared together so their indexes stay aligned for the click handler.
        ids.clear();
        des.clear();
        desShort.clear();
        mSimpleAdapter = new MyListAdapter(context, R.layout.item_sectiuni, elements);
        holder.mSectionList.setAdapter(mSimpleAdapter);

        holder.mUnderlinePrez.setBackgroundColor(getResources().getColor(R.color.primary));
        holder.mUnderlineCod.setBackgroundColor(getResources().getColor(R.color.primary_50));
        setListeners();
        loadCategorii();
    }

    /**
     * Must run after holder is created; a cast throws ClassCastException if an id maps to a view
     * of another type.
     */
    public void init(View v) {
        holder.mTabPrezentari = (Button) v.findViewById(R.id.tab_prezentari);
        holder.mTabCoduri = (Button)v. findViewById(R.id.tab_coduri);
        holder.mUnderlinePrez = v.findViewById(R.id.underline_prezentari);
        holder.mUnderlineCod = v.findViewById(R.id.underline_coduri);
        holder.mSearchField = (EditText)v. findViewById(R.id.search_query);
        holder.mSearchIcon = (ImageView)v. findViewById(R.id.search_img);
        holder.mSectionList = (ListView) v.findViewById(R.id.lista_categorii);
        holder.mCodeList = (RecyclerView) v.findViewById(R.id.coduri_recycler_view);
    }

    public void setListeners() {

        // Both tab buttons show the section list and hide the code list; they change only tabIndex
        // and the highlighted underline, and tabIndex decides what a section click opens.
        holder.mTabCoduri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.mUnderlineCod.setBackgroundColor(getResources().getColor(R.color.primary));
                holder.mUnderlinePrez.setBackgroundColor(getResources().getColor(R.color.primary_50));
                tabIndex = 1;
                holder.mCodeList.setVisibility(View.GONE);
                holder.mSectionList.setVisibility(View.VISIBLE);
            }
        });

        holder.mTabPrezentari.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.mUnderlinePrez.setBackgroundColor(getResources().getColor(R.color.primary));
                holder.mUnderlineCod.setBackgroundColor(getResources().getColor(R.color.primary_50));
                tabIndex = 2;
                holder.mCodeList.setVisibility(View.GONE);
                holder.mSectionList.setVisibility(View.VISIBLE);
            }
        });

        // Each further page re-sends the last searched text together with its page number.
        holder.mCodeList.addOnScrollListener(mScrollListener = new EndlessRecyclerViewScrollListener(holder.mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Uses lastQuery, so later pages stay on the same search even if the field text
                // has changed.
                customLoadMoreSearch(lastQuery, page);
            }
        });

        holder.mSearchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon and the keyboard's search action run the same steps: hide the keyboard,
                // search, show the code list and mark the codes tab.
                Utils.hideKeyboard(context, v);

                searchCode(holder.mSearchField.getText().toString());
                holder.mCodeList.setVisibility(View.VISIBLE);
                holder.mSectionList.setVisibility(View.GONE);
                holder.mUnderlineCod.setBackgroundColor(getResources().getColor(R.color.primary));
                holder.mUnderlinePrez.setBackgroundColor(getResources().getColor(R.color.primary_50));
                tabIndex = 1;
            }
        });

        holder.mSearchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; returning false leaves other actions to their
                // default handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    Utils.hideKeyboard(context, v);

                    searchCode(holder.mSearchField.getText().toString());
                    holder.mCodeList.setVisibility(View.VISIBLE);
                    holder.mSectionList.setVisibility(View.GONE);
                    holder.mUnderlineCod.setBackgroundColor(getResources().getColor(R.color.primary));
                    holder.mUnderlinePrez.setBackgroundColor(getResources().getColor(R.color.primary_50));
                    tabIndex = 1;
                    return true;
                }

                return false;
            }
        });

        holder.mSectionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BaseIndexFragment f;
                // tabIndex 1 opens the section's codes; any other value opens its presentations.
                if(tabIndex == 1){
                    f = new CodCategorie();
                } else {
                    f = new PrezentareCat();
                }

                Bundle bundle = new Bundle();
                // position indexes ids and elements alike because loadCategorii appends to both
                // together.
                bundle.putString("idCat", ids.get(position));
                bundle.putString("numeCat", elements.get(position));

                // des is used whenever it reaches the position, and a null entry there means no
                // Des is set; desShort is read only when des is shorter. loadCategorii appends to
                // all four lists together, so des normally covers every position.
                if(des.size() > position){
                    if(des.get(position)!= null)
                        bundle.putString("Des", des.get(position));
                } else {
                    if(desShort.size() > position && desShort.get(position)!= null)
                        bundle.putString("Des", desShort.get(position));
                }

                openFragment(f, bundle);
            }
        });
    }


    /**
     * Posts with no parameters and appends each section's titlu, id, des and des_short to the four
     * lists. It then refreshes the adapter, or shows not-found if nothing was added.
     */
    public void loadCategorii(){

        showLoadingProgress();

        StringRequest request = new StringRequest(Request.Method.POST, "https://www.medinfo.example/android/app/proceduri_sectiuni.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray array = new JSONArray(response);
                    for (int i = 0; i < array.length(); i++) {
                        try {
                            // All four reads come before any add, so an item missing a key adds to
                            // none of the lists and the indexes stay aligned.
                            JSONObject object = array.getJSONObject(i);
                            String titlu = object.getString("titlu");
                            String id = object.getString("id");
                            String d = object.getString("des");
                            String dShort = object.getString("des_short");
                            elements.add(titlu);
                            ids.add(id);
                            des.add(d);
                            desShort.add(dShort);
                        } catch (JSONException e) {
                            Utils.handleContentErrorAlt(mNotFound, screenSize);
                        }
                    }

                } catch (JSONException e) {
                    Utils.handleContentErrorAlt(mNotFound, screenSize);
                }

                // Example: a reply of three sections, one without des_short, adds two rows to each
                // list and refreshes the adapter.
                if(ids.isEmpty()){
                    Utils.handleContentErrorAlt(mNotFound, screenSize);
                } else {
                    mSimpleAdapter.notifyDataSetChanged();
                }

                hideLoadingProgress();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingProgress();

                // No connection shows its own view; other failures show not-found and a short
                // toast.
                if(!DataLoader.isConnection(getActivity())){
                    Utils.handleContentErrorAlt(mNoConnection, screenSize);
                } else {
                    Utils.handleContentErrorAlt(mNotFound, screenSize);
                    Toast.makeText(context, "A apărut o eroare", Toast.LENGTH_SHORT).show();
                }

            }
        });

        RomedicApplication.addToRequestQueue(request);

    }

    /**
     * Empties the results before the request, so the list is blank while waiting and after any
     * failure. The new results page from their first page.
     */
    public void searchCode(final String query){

        showLoadingProgress();
        codes.clear();
        mAdapterCoduri.notifyDataSetChanged();
        mScrollListener.resetState();
        lastQuery = query;
        // Captured before the request so the reply can tell whether a newer search started in the
        // meantime.
        final int generation = ++searchGeneration;

        StringRequest request = new StringRequest(Request.Method.POST, "https://www.medinfo.example/android/app/search_proceduri.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A reply from an older search changes nothing, not even the loading indicator,
                // which the newer search controls.
                if(generation != searchGeneration){
                    return;
                }
                try {
                    JSONArray array = new JSONArray(response);
                    for (int i = 0; i < array.length(); i++) {
                        try {
                            JSONObject object = array.getJSONObject(i);
                            // Each item reads five keys; one missing key skips only that item, and
                            // the not-found view is shown for it.
                            codes.add(new ProceduraCod(object.getString("id"), object.getString("titlu"),
                                    object.getString("des_short"), object.getString("cod"), object.getString("cod_ro")));
                        } catch (JSONException e) {
                            Utils.handleContentErrorAlt(mNotFound, screenSize);
                        }
                    }
                } catch (JSONException e) {
                    Utils.handleContentErrorAlt(mNotFound, screenSize);
                }

                // Example: a query whose reply is [] leaves codes empty and shows not-found; any
                // parsed item refreshes the list instead.
                if(codes.isEmpty()){
                    Utils.handleContentErrorAlt(mNotFound, screenSize);
                } else {
                    mAdapterCoduri.notifyDataSetChanged();
                }

                hideLoadingProgress();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingProgress();

                // No connection shows its own view; other failures show not-found and a short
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
                params.put("query", query);
                return params;
            }
        };

        RomedicApplication.addToRequestQueue(request);

    }

    /**
     * Unlike searchCode, this shows no loading progress and appends the page to codes.
     */
    public void customLoadMoreSearch(final String query, final int page) {

        // Read without incrementing, so this page counts as part of the current search, and a
        // searchCode that runs before the reply arrives makes the reply be dropped.
        final int generation = searchGeneration;
        StringRequest request = new StringRequest(Request.Method.POST, "https://www.medinfo.example/android/app/search_proceduri.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if(generation != searchGeneration){
                    return;
                }
                try {
                    JSONArray array = new JSONArray(response);
                    for (int i = 0; i < array.length(); i++) {
                        // Items are parsed without a per-item catch, so the first malformed item
                        // ends the page and the items added before it stay.
                        JSONObject object = array.getJSONObject(i);
                        codes.add(new ProceduraCod(object.getString("id"), object.getString("titlu"),
                                object.getString("des_short"), object.getString("cod"), object.getString("cod_ro")));
                    }
                } catch (JSONException e) {
                }
                // Runs even when parsing stopped early, so any items already appended are shown.
                mAdapterCoduri.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            // Failures are ignored here, and no view or toast changes.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("query", query);
                // The page number from the scroll listener is sent as text together with the same
                // query.
                params.put("page", String.valueOf(page));
                return params;
            }
        };

        RomedicApplication.addToRequestQueue(request);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets mNoConnection and mNotFound to null; the holder's views are found in init and are
        // not touched here.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared PhoneInfo for the context given to it in onCreate.
        info.release(context);
    }

    /**
     * mLayoutManager is assigned in onActivityCreated; the other fields come from init.
     */
    private static class ViewHolder {

        Button mTabPrezentari, mTabCoduri;
        View mUnderlinePrez, mUnderlineCod;
        EditText mSearchField;
        ImageView mSearchIcon;
        ListView mSectionList;
        RecyclerView mCodeList;
        RecyclerView.LayoutManager mLayoutManager;


    }


}
