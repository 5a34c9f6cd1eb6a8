/*
 * Lists product categories fetched from the server and offers a product search box.
 * onActivityCreated binds an adapter to the names list and calls loadCategorii, which POSTs to the
 * server, parses a JSON array of objects with "id" and "nume", and fills two parallel lists before
 * refreshing the adapter. Tapping a row opens ProduseSubCategorii with that row's id. Searching,
 * from the icon or the keyboard's search key, opens ProduseList with the query text. Load failures
 * show one of two ButterKnife-bound layouts, chosen by whether the device has a connection.
 */
package ro.dortevex.romedic.produse;

import android.content.Context;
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

public class ProduseCategorii extends BaseIndexFragment {

	/**
	 * Filled by ProduseCategorii_ViewBinding during onCreateView and set back to null by unbind in
	 * onDestroyView.
	 */
	@BindView(R.id.no_connection) LinearLayout mNoConnection;
	@BindView(R.id.not_found) LinearLayout mNotFound;

	private Context context;
	private ListView mList;
	private EditText mSearchBox;
	private ImageView mSearchIcon;
	MyListAdapter mAdapter;
	PhoneInfo info;
	Unbinder unbinder;
	int screenSize;
	
	/**
	 * ids and element are parallel: index i in both comes from the same JSON object, so a list
	 * position maps straight to ids.get(position). The adapter shows element, so changing it and
	 * calling notifyDataSetChanged updates the rows.
	 */
	List<String> ids = new ArrayList<>();
	List<String> element = new ArrayList<>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		info = PhoneInfo.getInstance();
		info.context =  context;
		// Read once here and passed to every error-layout call.
		screenSize = info.screenSize;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_produse_categorii, container, false);
		// The returned Unbinder is kept so onDestroyView can clear the bound fields.
		unbinder = ButterKnife.bind(this, v);
		mSearchIcon = v.findViewById(R.id.search_img);
		mList = v.findViewById(R.id.lista_categorii);
		mSearchBox = v.findViewById(R.id.search_query);
		return v;
	}

	@Override
	public void onActivityCreated (Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The adapter gets this same element list instance, which is why loadCategorii edits the
		// list in place instead of replacing it.
		mAdapter = new MyListAdapter(context, R.layout.item_sectiuni, element);
		mList.setAdapter(mAdapter);
		loadCategorii();

		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// Valid only because the two lists are filled together, so the row position
				// indexes ids.
				bundle.putString("idCat", ids.get(position));
				openFragment(new ProduseSubCategorii(), bundle);
			}
		});
		mSearchIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty query is refused with a toast and no navigation.
				if (mSearchBox.getText().toString().isEmpty()) {
					Toast.makeText(context, "Nu aţi introdus niciun criteri de căutare", Toast.LENGTH_SHORT).show();
				} else {
					Utils.hideKeyboard(context, v);
					Bundle bundle = new Bundle();
					bundle.putString("Cauta", mSearchBox.getText().toString());
					// A search passes the query and an empty subcategory id.
					bundle.putString("idSubCat", "");
					openFragment(new ProduseList(), bundle);
				}
			}
		});
		mSearchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returns true only for the search action, so any other editor action keeps its
				// default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					Utils.hideKeyboard(context, v);
					Bundle bundle = new Bundle();
					bundle.putString("Cauta", mSearchBox.getText().toString());
					bundle.putString("idSubCat", "");
					openFragment(new ProduseList(), bundle);
					return true;
				}
				return false;
			}
		});
	}
	
	public void loadCategorii() {
		// Progress is shown before queueing; both callbacks hide it, so it is never left on after
		// a reply or error.
		showLoadingProgress();
		RomedicApplication.addToRequestQueue(new StringRequest(Request.Method.POST, "https://www.romedic.ro/android//ROmedic/produse/get_cat_prod.php",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							JSONArray jsonArray = new JSONArray(response);
							// The lists are cleared only after the body parses as a JSON array; if
							// it does not, the old entries stay and only the not-found layout is
							// shown.
							ids.clear();
							element.clear();
							for (int i = 0; i < jsonArray.length(); i++) {
								// Errors are caught per element, so a bad entry is skipped and the
								// loop continues. Both getString calls happen before either add,
								// so a missing key never puts a value in one list without the
								// other. Example: three objects where the second lacks "nume" give
								// two rows plus the not-found layout.
								try{
									JSONObject jso = jsonArray.getJSONObject(i);
									String id = jso.getString("id");
									String nume = jso.getString("nume");
									ids.add(id);
									element.add(nume);
								} catch (JSONException e) {
									Utils.handleContentErrorAlt(mNotFound, screenSize);
								}
							}
						} catch (JSONException e){
							Utils.handleContentErrorAlt(mNotFound, screenSize);
						}
						// A valid but empty array, such as "[]", shows the not-found layout
						// instead of refreshing the list.
						if (ids.isEmpty()) {
							Utils.handleContentErrorAlt(mNotFound, screenSize);
						} else {
							mAdapter.notifyDataSetChanged();
						}
						hideLoadingProgress();
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A failed request shows the no-connection layout when the device is
						// offline and the not-found layout otherwise.
						if (!DataLoader.isConnection(getActivity())) {
							Utils.handleContentErrorAlt(mNoConnection, screenSize);
						} else Utils.handleContentErrorAlt(mNotFound, screenSize);
						hideLoadingProgress();
					}
				}));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Nulls the two bound layouts once the view is gone.
		unbinder.unbind();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with handing the activity to PhoneInfo in onCreate.
		info.release(context);
	}
}
