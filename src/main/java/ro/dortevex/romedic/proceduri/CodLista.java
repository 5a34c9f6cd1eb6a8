/*
 * Shows the list of procedure codes for one page. The fragment reads an id, a title and an
 * optional HTML description from its arguments, posts the id to a server endpoint, and turns each
 * object of the returned JSON array into a ProceduraCod shown in a RecyclerView. onCreateView
 * builds the ViewHolder, then the RecyclerView with a CoduriAdapter over the codes list.
 * onActivityCreated clears that list and starts the request, and the request's listener appends to
 * the list and refreshes the adapter. The argument keys idCat, numeCat and Des are the ones
 * CodPagina puts in its bundle when a row is tapped. Rows here have no click handling.
 */
package ro.dortevex.romedic.proceduri;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import ro.dortevex.romedic.root.BaseIndexFragment;
import ro.dortevex.romedic.root.RomedicApplication;
import ro.dortevex.romedic.utils.DataLoader;
import ro.dortevex.romedic.utils.PhoneInfo;
import ro.dortevex.romedic.utils.Utils;

public class CodLista extends BaseIndexFragment {

    private Context context;
    PhoneInfo info;
    int screenSize;
    Unbinder unbinder;
    /**
     * Holds the RecyclerView and its layout manager; it exists from onCreateView until
     * onDestroyView sets it to null.
     */
    private ViewHolder holder;
    /**
     * The same list object goes to CoduriAdapter in init, so additions made in the response
     * listener appear after notifyDataSetChanged.
     */
    private List<ProceduraCod> codes = new ArrayList<>();
    private CoduriAdapter mAdapterCoduri;

    @BindView(R.id.no_connection)
    LinearLayout mNoConnection;
    @BindView(R.id.not_found)
    LinearLayout mNotFound;
    @BindView(R.id.des)
    TextView mDes;

    public CodLista() {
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
        View rootView = inflater.inflate(R.layout.fragment_cod_lista, container, false);

        unbinder = ButterKnife.bind(this, rootView);

        // Created before init, which writes into it.
        holder = new ViewHolder();
        init(rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final Bundle data = getArguments();
        if (data != null){
            // Cleared because populateList appends; the list field outlives the view, so a
            // recreated view would otherwise repeat every code.
            codes.clear();
            setToolbarTitle(data.getString("numeCat"));
            // TextUtils.isEmpty hides the description both when Des is missing and when it is
            // empty.
            if (!TextUtils.isEmpty(data.getString("Des"))) {
                mDes.setText(Html.fromHtml(data.getString("Des")));
                mDes.setVisibility(View.VISIBLE);
            } else {
                mDes.setVisibility(View.GONE);
            }
            // The id arrives under the key idCat but is sent to the server as id_pag.
            populateList(data.getString("idCat"));
        }

    }

    public void init(View v){
        holder.mCodeList = v.findViewById(R.id.coduri_recycler_view);
        // setHasFixedSize(true) lets the RecyclerView skip resizing itself when only its items
        // change.
        holder.mCodeList.setHasFixedSize(true);
        holder.mLayoutManager = new LinearLayoutManager(context);
        holder.mCodeList.setLayoutManager(holder.mLayoutManager);
        mAdapterCoduri = new CoduriAdapter(codes, context);
        holder.mCodeList.setAdapter(mAdapterCoduri);
    }

    /**
     * Posts idPag as id_pag and appends one ProceduraCod per valid element; callers must clear
     * codes first. The indicator shown here is hidden on both the success path and the error path.
     */
    public void populateList(final String idPag){

        showLoadingProgress();
        StringRequest request = new StringRequest(Request.Method.POST, "https://www.health-app.example/android/app/proceduri_lista.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++){
                                try {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    // The five getString calls run before the constructor, so an
                                    // element missing any of id, titlu, des_short, cod or cod_ro
                                    // throws first and adds nothing. For example, four objects
                                    // with one lacking cod leave three codes.
                                    codes.add(new ProceduraCod(jsonObject.getString("id"), jsonObject.getString("titlu"),
                                                    jsonObject.getString("des_short"), jsonObject.getString("cod"),
                                                    jsonObject.getString("cod_ro")));

                                } catch (JSONException jr){
                                    Utils.handleContentErrorAlt(mNotFound, screenSize);
                                }

                            }
                        } catch (JSONException jr){
                            // A body that is not a JSON array lands here; codes stays empty, so
                            // the check below reports not-found as well.
                            Utils.handleContentErrorAlt(mNotFound, screenSize);
                        }
                        // True both for an empty array and when every element failed to parse.
                        if (codes.isEmpty()){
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
                // Without a connection the no-connection panel goes to the handler; otherwise the
                // not-found panel does, and a toast is shown.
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
                // Volley calls this while encoding the POST body; idPag is the final parameter
                // captured from the enclosing call.
                Map<String, String> params = new HashMap<String, String>();
                params.put("id_pag", idPag);
                return params;
            }
        };
        RomedicApplication.addToRequestQueue(request);
    }

    /**
     * Static, so it keeps no reference to the fragment.
     */
    private static class ViewHolder {
        RecyclerView mCodeList;
        RecyclerView.LayoutManager mLayoutManager;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Drops the RecyclerView references along with the ButterKnife bindings; codes and
        // mAdapterCoduri are kept.
        holder = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases PhoneInfo with the context stored in onCreate.
        info.release(context);
    }
}
