package ro.dortevex.romedic.anatomie;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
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
import java.util.List;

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

/**
 * Display the category list
 */
public class AnatomieCategoriiFragment extends BaseIndexFragment {

    @BindView(R.id.no_connection)
    LinearLayout mNoConnection;
    @BindView(R.id.not_found)
    LinearLayout mNotFound;
    @BindView(R.id.lista_categorii)
    ListView mList;
    PhoneInfo info; // get phone info
    private ImageView mSearchIcon; // search icon
    private EditText mSearchBox;
    /**
     * Read by list position: a tapped row's position is looked up here to find the category id
     * shown at that row in element.
     */
    List<String> ids = new ArrayList<>(); // id sections
    /**
     * Titles shown by the adapter; loadCategorii refills this list and then calls
     * notifyDataSetChanged.
     */
    List<String> element = new ArrayList<>(); // names of sections

    MyListAdapter mAdapter; // create the object that will be used for listview

    int screenSize; // phone size
    // ButterKnife
    Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        info = PhoneInfo.getInstance();
        // get the size of screen
        screenSize = info.screenSize;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_anatomie_categorii, container, false);
        // ButterKnife
        unbinder = ButterKnife.bind(this, view);
        // Initialize mSearchIcon var
        mSearchIcon = (ImageView) view.findViewById(R.id.search_img);
        // Initialize mSearchBox var
        mSearchBox = (EditText) view.findViewById(R.id.search_query);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Initialize objects in listview
        mAdapter = new MyListAdapter(getActivity(), R.layout.item_sectiuni, element);
        // set the adapter
        mList.setAdapter(mAdapter);
        // Load content for the app
        loadCategorii();
        // set click listener on AdapterView
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // go to a category and send the id with Bundle
                Bundle bundle = new Bundle();
                // Uses the row position as the index into ids, so this relies on ids and element
                // growing in the same order.
                bundle.putString("idCat", ids.get(position));
                openFragment(new AnatomieList(), bundle);
            }
        });
        // set OnClickListener for search icon in toolbar
        mSearchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // check if getActivity is not null
                if (getActivity() == null) {
                    return;
                }
                // check if the search field is not empty
                if (mSearchBox.getText().toString().isEmpty()) {
                    Toast.makeText(getActivity(), "Nu aţi introdus niciun criteri de căutare",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // hide keyboard
                    Utils.hideKeyboard(getActivity(), v);
                    // send query to the AnatomieList class
                    Bundle bundle = new Bundle();
                    bundle.putString("query", mSearchBox.getText().toString());
                    openFragment(new AnatomieList(), bundle);
                }
            }
        });
        // check if the user click the keyboard
        mSearchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (getActivity() != null) {
                        // hide keyboard
                        Utils.hideKeyboard(getActivity(), v);
                    }
                    // send query to the AnatomieList class
                    Bundle bundle = new Bundle();
                    bundle.putString("query", mSearchBox.getText().toString());
                    openFragment(new AnatomieList(), bundle);
                    // Returning true consumes the search action; any other action returns false so
                    // the default editor handling still runs.
                    return true;
                }
                return false;
            }
        });
    }

    // get categories from server
    public void loadCategorii() {
        // Every path through both listeners ends in hideLoadingProgress, so the indicator never
        // stays on.
        showLoadingProgress();
        // POST request with no body parameters; the reply is expected to be a JSON array of
        // objects with "id" and "titlu".
        StringRequest sr = new StringRequest(Request.Method.POST,
                "https://www.romedic.ro/android/ROmedic/anatomie_cat.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // get our JSONArray from our PHP file
                JSONArray articleArray;
                // The lists outlive the view, so a page shown again is filled anew, not appended.
                ids.clear();
                element.clear();
                try {
                    // If the whole response is not a JSON array, nothing is added and the
                    // not-found view is shown below.
                    articleArray = new JSONArray(response);
                    for (int i = 0; i < articleArray.length(); i++) {
                        // A malformed single entry only ends that entry's processing; the loop
                        // continues with the next one.
                        try {
                            JSONObject catObject = articleArray.getJSONObject(i);
                            //get our id and name of category
                            String id = catObject.getString("id");
                            String name = catObject.getString("titlu");
                            ids.add(id);
                            element.add(name);
                        } catch (JSONException e) {
                        }
                    }
                } catch (JSONException e) {
                }
                // Empty covers both an empty array and a response that could not be parsed.
                if (ids.isEmpty()) {
                    Utils.handleError(mList, mNotFound, screenSize);
                } else {
                    // refresh objects from listview
                    mAdapter.notifyDataSetChanged();
                    // check if mList is not null because fast change the fragment can get NullPointerException
                    if (mList != null) {
                        // make listview visible
                        mList.setVisibility(View.VISIBLE);
                    }
                }
                hideLoadingProgress();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Without a connection the no-connection view is shown; otherwise the failure is
                // treated as not found and a toast is added.
                if (!DataLoader.isConnection(getActivity())) {
                    Utils.handleError(mList, mNoConnection, screenSize);
                } else {
                    Utils.handleError(mList, mNotFound, screenSize);
                    Toast.makeText(getActivity(), "A apărut o eroare", Toast.LENGTH_SHORT).show();
                }
                hideLoadingProgress();
            }
        });
        // add Request to the Queue
        RomedicApplication.addToRequestQueue(sr);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife
        unbinder.unbind();
    }
}
