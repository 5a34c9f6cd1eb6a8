/*
 * Shows the pages inside one procedures subcategory as a tappable list. The fragment reads an id,
 * a title and an optional HTML description from its arguments, posts the id to a server endpoint,
 * and lists the titles from the returned JSON array. It reuses the fragment_cod_categorie layout,
 * and ids, elements, des and shortDes stay index-aligned so a tapped position indexes all four. A
 * tap opens CodLista with idCat, numeCat and Des for that row, which are the keys CodLista reads
 * from its arguments. Views are bound in onCreateView, and the lists are cleared in
 * onActivityCreated before each load because the response listener only appends to them.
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

public class CodPagina extends BaseIndexFragment {

    /**
     * Looked up by id in onCreateView; it is not a ButterKnife field, so unbind leaves it set.
     */
    private ListView mList;
    private List<String> ids = new ArrayList<>();
    /**
     * Passed to MyListAdapter in onActivityCreated; populateList adds titles to it before calling
     * notifyDataSetChanged.
     */
    private List<String> elements = new ArrayList<>();
    /**
     * Long descriptions, one per row; on a tap they are chosen before shortDes.
     */
    private List<String> des = new ArrayList<>();
    private List<String> shortDes = new ArrayList<>();
    private MyListAdapter mAdapter;
    private Context context;
    /**
     * Shared PhoneInfo; onCreate points it at this fragment's activity, and onDestroy releases it.
     */
    PhoneInfo info;
    int screenSize;
    Unbinder unbinder;

    @BindView(R.id.no_connection)
    LinearLayout mNoConnection;
    @BindView(R.id.not_found)
    LinearLayout mNotFound;
    @BindView(R.id.des)
    TextView mDes;

    public CodPagina() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        info = PhoneInfo.getInstance();
        info.context = context;
        screenSize = info.screenSize;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the same layout as CodCategorie, so it relies on the same ids: lista_categorii,
        // des, no_connection and not_found.
        View rootView = inflater.inflate(R.layout.fragment_cod_categorie, container, false);
        // Must happen before onActivityCreated, which writes to mDes.
        unbinder = ButterKnife.bind(this, rootView);

        mList = rootView.findViewById(R.id.lista_categorii);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Rebuilt each time onActivityCreated runs, always over the same elements list.
        mAdapter = new MyListAdapter(context, R.layout.item_sectiuni, elements);
        mList.setAdapter(mAdapter);

        final Bundle data = getArguments();
        // With no arguments nothing is fetched, but the click listener below is still attached.
        if (data != null){
            // populateList never clears, so all four lists are emptied here to keep them aligned
            // and free of repeats.
            ids.clear();
            elements.clear();
            des.clear();
            shortDes.clear();

            setToolbarTitle(data.getString("numeCat"));
            // A missing or empty Des hides the description.
            if (!TextUtils.isEmpty(data.getString("Des"))) {
                mDes.setText(Html.fromHtml(data.getString("Des")));
                mDes.setVisibility(View.VISIBLE);
            } else {
                mDes.setVisibility(View.GONE);
            }
            // Returns at once; rows appear when the response listener runs.
            populateList(data.getString("idCat"));
        }

        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Bundle data = new Bundle();
                data.putString("idCat", ids.get(position));
                data.putString("numeCat", elements.get(position));
                // An element that fails to parse adds nothing to any list, so the lists stay
                // aligned. The size checks keep a position without a des or shortDes entry from
                // throwing, and with no entry the next screen gets no description.
                if (des.size() > position){
                    if (des.get(position) != null){
                        data.putString("Des", des.get(position));
                    }
                } else if (shortDes.size() > position){
                    if (shortDes.get(position) != null){
                        data.putString("Des", shortDes.get(position));
                    }
                }
                // Tapping the second row, for example, sends ids.get(1) as idCat, and CodLista
                // then posts that value as id_pag.
                openFragment(new CodLista(), data);
            }
        });
    }

    /**
     * Posts idSubact as form field id_sc; the loading indicator is hidden on both the success path
     * and the error path.
     */
    public void populateList(final String idSubact){

        showLoadingProgress();
        StringRequest request = new StringRequest(Request.Method.POST, "https://www.health-app.example/android/app/proceduri_pag.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // If the body is not a JSON array, the outer catch runs and the empty
                            // check below reports not-found as well.
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++){
                                // A failed element is skipped and the loop continues. With objects
                                // A, B and C where B lacks titlu, positions 0 and 1 hold A and C.
                                try {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    String id = jsonObject.getString("id");
                                    String titlu = jsonObject.getString("titlu");
                                    String desItem = jsonObject.getString("des");
                                    String desShort = jsonObject.getString("des_short");
                                    ids.add(id);
                                    elements.add(titlu);
                                    des.add(desItem);
                                    shortDes.add(desShort);

                                } catch (JSONException jr){
                                    Utils.handleContentErrorAlt(mNotFound, screenSize);
                                }

                            }
                        } catch (JSONException jr){
                            Utils.handleContentErrorAlt(mNotFound, screenSize);
                        }
                        // Empty both when the array had no objects and when every object failed.
                        if (ids.isEmpty()){
                            Utils.handleContentErrorAlt(mNotFound, screenSize);
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }
                        // Reached after either catch, so hideLoadingProgress runs even when
                        // parsing fails.
                        hideLoadingProgress();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingProgress();
                // No network passes the no-connection panel to the handler; any other failure
                // passes the not-found panel and shows a toast.
                if (!DataLoader.isConnection(getActivity())){
                    Utils.handleContentErrorAlt(mNoConnection, screenSize);
                } else {
                    Utils.handleContentErrorAlt(mNotFound, screenSize);
                    Toast.makeText(context, "A apărut o eroare", Toast.LENGTH_SHORT).show();
                }
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("id_sc", idSubact);
                return params;
            }
        };
        RomedicApplication.addToRequestQueue(request);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the three ButterKnife fields; a second unbind would throw.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases PhoneInfo with the context stored in onCreate.
        info.release(context);
    }
}
