/*
 * Shows the symptom category grid with a search box. onCreateView inflates and binds the layout,
 * and onActivityCreated attaches an adapter to the list and starts loadCategoriesNew, which
 * fetches the categories and fills the grid. Tapping a category opens ListSimptome with its id
 * under "idCat", and searching opens it with the query under "Cauta". PhoneInfo is pointed at the
 * activity in onCreate and released in onDestroy, while the bindings made in onCreateView are
 * cleared in onDestroyView.
 */
package ro.dortevex.romedic.simptome;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.root.BaseIndexFragment;
import ro.dortevex.romedic.root.RomedicApplication;
import ro.dortevex.romedic.utils.DataLoader;
import ro.dortevex.romedic.utils.PhoneInfo;
import ro.dortevex.romedic.utils.Utils;

public class SimptomeFragment extends BaseIndexFragment {
    private static final String TAG = SimptomeFragment.class.getSimpleName();
    SimptomeListAdapter mAdapter;
    /**
     * ids and element back the RecyclerView adapter; loadCategoriesNew clears them before each
     * fetch.
     */
    List<String> ids = new ArrayList<>();
    List<String> element = new ArrayList<>();
    RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView mList;
    private EditText mSearchBox;
    private ImageView mSearchIcon;
    private Context context;
    Unbinder unbinder;
    PhoneInfo info;
    int screenSize;

    @BindView(R.id.grid_view)
    GridView mGridView;
    @BindView(R.id.no_connection)
    LinearLayout mNoConnection;
    @BindView(R.id.not_found)
    LinearLayout mNotFound;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for toasts, keyboard hiding and the adapters, which all need the hosting activity.
        context = getActivity();
        info = PhoneInfo.getInstance();
        info.context = context;
        screenSize = info.screenSize;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_simptom, container, false);
        // The Unbinder is kept so onDestroyView can clear the bound fields.
        unbinder = ButterKnife.bind(this, view);
        mSearchIcon = (ImageView) view.findViewById(R.id.search_img);
        mList = (RecyclerView) view.findViewById(R.id.lista_simptome);
        mSearchBox = (EditText) view.findViewById(R.id.search_query);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mLayoutManager = new LinearLayoutManager(context);
        mList.setHasFixedSize(true);
        mList.setLayoutManager(mLayoutManager);

        mAdapter = new SimptomeListAdapter(ids, element, context);
        mList.setAdapter(mAdapter);
        // Loading starts only after the list and adapter are set up, and runs again each time the
        // activity is created.
        loadCategoriesNew();

        mSearchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon refuses an empty query with a toast; the keyboard search action below
                // passes the text on without this check.
                if (mSearchBox.getText().toString().isEmpty()) {
                    Toast.makeText(context, "Nu aţi introdus niciun criteri de căutare", Toast.LENGTH_SHORT).show();
                } else {
                    Utils.hideKeyboard(context, view);
                    Bundle data = new Bundle();
                    data.putString("Cauta", mSearchBox.getText().toString());
                    openFragment(new ListSimptome(), data);
                }
            }
        });

        mSearchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int action, KeyEvent event) {
                // Only the search action is consumed; returning false for any other action leaves
                // it to the editor's default handling.
                if (action == EditorInfo.IME_ACTION_SEARCH) {
                    Utils.hideKeyboard(context, textView);
                    Bundle data = new Bundle();
                    data.putString("Cauta", mSearchBox.getText().toString());
                    openFragment(new ListSimptome(), data);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Fetches the category list with a GET and builds one Response per element; the grid then gets
     * a GridAdapter over that list. The loading indicator is shown at the start and hidden in both
     * listeners.
     */
    public void loadCategoriesNew() {
        showLoadingProgress();
        // Response here is not Volley's class, which is why Volley's is written out in full below.
        final List<Response> responses = new ArrayList<>();

        if (ids != null) {
            ids.clear();
            element.clear();
        }

        String urlSimptome = "https://app.romedic.ro/IOS/ROmedic/simptome/controller.php?cat=1";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, urlSimptome, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(final String string) {
                // The fragment may be detached by the time the reply arrives; then nothing is
                // touched.
                if (getActivity() == null) {
                    return;
                }
                try {
                    final JSONObject obj = new JSONObject(string);
                    // The "response" value is read as text and parsed a second time, as an array.
                    final JSONArray mJSONArray = new JSONArray(obj.getString("response"));

                    for (int i = 0; i < mJSONArray.length(); i++) {
                        try {
                            JSONObject jsonObject = mJSONArray.getJSONObject(i);
                            Response mResponse = new Response();
                            mResponse.setId(jsonObject.getString("id"));
                            mResponse.setMetatitlu(jsonObject.getString("metatitlu"));
                            mResponse.setTitlu(jsonObject.getString("titlu"));
                            mResponse.setPic(jsonObject.getString("pic"));
                            responses.add(mResponse);
                        } catch (JSONException e) {
                            // A bad element shows the not-found view and is skipped; the remaining
                            // elements are still added.
                            Utils.handleContentErrorAlt(mNotFound, screenSize);
                        }
                    }
                } catch (JSONException e) {
                    Utils.handleContentErrorAlt(mNotFound, screenSize);
                }
                // An empty body has already failed parsing above and here skips the grid; a
                // non-empty body that failed to parse still gets a grid, possibly with no items.
                if (string.isEmpty()) {
                    Utils.handleContentErrorAlt(mNotFound, screenSize);
                    Log.d(TAG, "Empty response");
                } else {
                    Log.d(TAG, "Adapter set");
                    final GridAdapter mAdapter = new GridAdapter(responses);
                    // mGridView is null once onDestroyView has unbound the views, and then the
                    // reply is dropped.
                    if (mGridView == null) {
                        return;
                    }
                    mGridView.setAdapter(mAdapter);
                    mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                            Bundle bundle = new Bundle();
                            // position indexes the same responses list the GridAdapter was built
                            // from.
                            bundle.putString("idCat", responses.get(position).getId());
                            openFragment(new ListSimptome(), bundle);
                        }
                    });
                }
                hideLoadingProgress();
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // No network shows the no-connection view; any other failure shows the not-found
                // view plus a toast.
                if (!DataLoader.isConnection(getActivity())) {
                    Utils.handleContentErrorAlt(mNoConnection, screenSize);
                } else {
                    Utils.handleContentErrorAlt(mNotFound, screenSize);
                    Toast.makeText(context, "A apărut o eroare", Toast.LENGTH_SHORT).show();
                }
                hideLoadingProgress();
            }
        });
        RomedicApplication.addToRequestQueue(stringRequest);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on each resume, so the title is applied again whenever this fragment comes back to
        // the front.
        setToolbarTitle("Simptome"); // Set Toolbar title
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields; this is why the category reply checks mGridView for null.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the PhoneInfo singleton that onCreate pointed at the activity.
        info.release(context);
    }
}
