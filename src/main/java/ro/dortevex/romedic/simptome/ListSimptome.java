/*
 * Lists symptoms in a RecyclerView, either by category or by search text, and appends further
 * pages as the user scrolls. The ids and titles lists are handed to SimptomeListAdapter; each
 * reply appends an id and title per item to them and then notifies the adapter. The arguments
 * choose the start: a "Cauta" string starts a search, otherwise page 0 of the "idCat" category
 * loads. Searching from the text field clears the lists through loadData. Once query is set, later
 * scroll pages follow that search. Requests go onto the Volley queue through RomedicApplication.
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
import android.widget.EditText;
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
import ro.dortevex.romedic.utils.EndlessRecyclerViewScrollListener;
import ro.dortevex.romedic.utils.PhoneInfo;
import ro.dortevex.romedic.utils.Utils;

public class ListSimptome extends BaseIndexFragment {

	PhoneInfo info;
	private ViewHolder holder;
	int screenSize;
	private Context context;

	/**
	 * Each item's id and title are added together, so index i in both lists describes the same
	 * symptom. If the title lookup throws, the id is not added either.
	 */
	private List<String> ids = new ArrayList<>();
	private List<String> titles = new ArrayList<>();

	private SimptomeListAdapter mAdapter;
	private String idCat;

	@BindView(R.id.no_connection) LinearLayout mNoConnection;
	@BindView(R.id.not_found) LinearLayout mNotFound;

	Unbinder unbinder;
/**
 * Null means category mode. It is set from the "Cauta" argument or by each search, and the scroll
 * listener reads it to choose which page request to send.
 */
String query;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		info = PhoneInfo.getInstance();
		// The shared PhoneInfo instance receives this activity as its context. onDestroy releases
		// it with the same context, and screenSize is read once here for the error helpers.
		info.context = context;
		screenSize = info.screenSize;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View View = inflater.inflate(R.layout.fragment_list_simptome, container, false);
		unbinder = ButterKnife.bind(this, View);
		holder = new ViewHolder();
		init(View);
		return View;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The adapter is attached before any request is sent, so every later notifyDataSetChanged
		// reaches the list.
		holder.mRecyclerView.setHasFixedSize(true);
		holder.mLayoutManager = new LinearLayoutManager(context);
		holder.mRecyclerView.setLayoutManager(holder.mLayoutManager);

		mAdapter = new SimptomeListAdapter(ids, titles, context);
		holder.mRecyclerView.setAdapter(mAdapter);

		Bundle bundle = getArguments();
		if (bundle != null) {
			query=bundle.getString("Cauta");
			if(query==null) {
				// The category id falls back to "0" when the argument is absent.
				idCat = bundle.getString("idCat", "0");
				loadCategoryInfo(idCat, 0);
				// Each page reached by scrolling is appended: category pages, or search pages once
				// the user has searched. Page 0 is requested just above.
				EndlessRecyclerViewScrollListener scrollListener = new EndlessRecyclerViewScrollListener(holder.mLayoutManager) {
					@Override
					public void onLoadMore(int page, int totalItemsCount) {
						// Reads the field at scroll time, so after a search from the text field,
						// scrolling loads search pages instead of category pages.
						if (query == null) {
							loadCategoryInfo(idCat, page);
						} else {
							loadCustomData(query, page);
						}
					}
				};
				holder.mRecyclerView.addOnScrollListener(scrollListener);
			}else{
				setToolbarTitle(query);
				loadData(query);
				// When the list starts from a search, later pages always come from loadCustomData.
				EndlessRecyclerViewScrollListener scrollListener = new EndlessRecyclerViewScrollListener(holder.mLayoutManager) {
					@Override
					public void onLoadMore(int page, int totalItemsCount) {
						loadCustomData(query,page);
					}
				};
				holder.mRecyclerView.addOnScrollListener(scrollListener);
			}
		}

		holder.mSearchIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty text only shows a toast and sends nothing. Non-empty text replaces the
				// list through loadData.
				if (holder.mEditText.getText().toString().isEmpty()) {
					Toast.makeText(context, "Nu aţi introdus niciun criteriu de cautare", Toast.LENGTH_SHORT).show();
				} else {
					Utils.hideKeyboard(context, v);
					query = holder.mEditText.getText().toString();
					loadData(query);
				}
			}
		});
		holder.mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the search action is consumed; other editor actions return false so default
				// handling still runs.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					Utils.hideKeyboard(context, v);
					query = holder.mEditText.getText().toString();
					loadData(query);
					return true;
				}
				return false;
			}
		});
	}
	/**
	 * Must run after holder is created and before onActivityCreated uses its views, which are
	 * found by id, not bound.
	 */
	public void  init(View v){
		holder.mEditText = (EditText) v.findViewById(R.id.search_query);
		holder.mSearchIcon = (ImageView) v.findViewById(R.id.search_img);
		holder.mRecyclerView = (RecyclerView) v.findViewById(R.id.simptome_recycler_view);
	}

	/**
	 * Page 0 clears both lists so a reload starts fresh; any higher page appends. For example,
	 * page 2 adds its items after those of pages 0 and 1.
	 */
	private void loadCategoryInfo(String catId,final int page){
		if(page == 0){
			ids.clear();
			titles.clear();
		}
		showLoadingProgress();
		StringRequest req = new StringRequest(Request.Method.GET, "https://app.health-portal.example/ios/app/simptome/controller.php?simptome=1&idc=" + catId+"&page="+String.valueOf(page), new com.android.volley.Response.Listener<String>() {
			@Override
			public void onResponse(String response) {

				try {
					JSONObject json = new JSONObject(response);
					// The "response" value is read as text and then parsed again as an array.
					JSONArray results = new JSONArray(json.getString("response"));

					for (int j = 0; j < results.length(); j++) {
						// A malformed item is skipped and the rest are still added. If the whole
						// reply fails to parse, the lists stay unchanged, but the adapter is still
						// notified and the loader hidden.
						try {
							JSONObject jsData = results.getJSONObject(j);

							String id = jsData.getString("id");
							titles.add(jsData.getString("titlu"));
							ids.add(id);


						} catch (JSONException e) {
						}
					}

				} catch (JSONException e) {
				}
				mAdapter.notifyDataSetChanged();
				hideLoadingProgress();
			}
		}, new com.android.volley.Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// The toast wording depends on whether a connection exists.
				if (!DataLoader.isConnection(getActivity())) {
					Toast.makeText(context, "Nu există conexiune la internet", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, "A apărut o eroare", Toast.LENGTH_SHORT).show();
				}
				hideLoadingProgress();

			}
		});
		RomedicApplication.addToRequestQueue(req);
	}

	/**
	 * Starts a new search. It clears both lists and refreshes at once, so old results disappear
	 * while the reply is pending. Only the query is posted; no page is sent.
	 */
	private void loadData(final String query) {
		showLoadingProgress();
		if(ids!=null){
			ids.clear();
			titles.clear();
			mAdapter.notifyDataSetChanged();
		}
		StringRequest req = new StringRequest(Request.Method.POST, "https://www.health-portal.example/android/app/search_simptome.php", new com.android.volley.Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONArray results = new JSONArray(response);

					for (int j = 0; j < results.length(); j++) {
						try {
							JSONObject jsData = results.getJSONObject(j);
							String id = jsData.getString("id");
							titles.add(jsData.getString("titlu"));
							ids.add(id);
						} catch (JSONException e) {
							// Each bad item passes the not-found layout to handleContentErrorAlt,
							// and parsing continues with the next item.
							Utils.handleContentErrorAlt(mNotFound, screenSize);
							Log.i("Info", "Parssing error");
						}
					}
				} catch (JSONException e) {
					Utils.handleContentErrorAlt(mNotFound, screenSize);
					Log.i("Info", "Transform error");
				}
				// No results leads to the not-found path. The adapter was already notified when
				// the lists were cleared.
				if (ids.isEmpty()){
					Utils.handleContentErrorAlt(mNotFound, screenSize);
					Log.i("Info", "empty ");

				}else
					mAdapter.notifyDataSetChanged();
				hideLoadingProgress();

			}
		}, new com.android.volley.Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (!DataLoader.isConnection(getActivity())) {
					// The connectivity check decides which layout is passed to
					// handleContentErrorAlt.
					Utils.handleContentErrorAlt(mNoConnection, screenSize);
				}
				else {
					Utils.handleContentErrorAlt(mNotFound, screenSize);
					Toast.makeText(context, "A apărut o eroare", Toast.LENGTH_SHORT).show();
				}
				hideLoadingProgress();
			}
		}){
			@Override
			protected Map<String, String> getParams() {
				// Supplies the POST form fields; Volley calls this when it builds the request
				// body.
				Map<String, String> params = new HashMap<>();
				params.put("query",query);
				return params;
			}
		};
		RomedicApplication.addToRequestQueue(req);
	}
	/**
	 * Loads a later search page and appends it without clearing. For example, page 3 posts the
	 * query together with "3".
	 */
	public void  loadCustomData(final String query, final int page)
	{
		showLoadingProgress();
		StringRequest req = new StringRequest(Request.Method.POST, "https://www.health-portal.example/android/app/search_simptome.php", new com.android.volley.Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONArray results = new JSONArray(response);

					for (int j = 0; j < results.length(); j++) {
						try {
							JSONObject jsData = results.getJSONObject(j);
							String id = jsData.getString("id");
							titles.add(jsData.getString("titlu"));
							ids.add(id);
						} catch (JSONException e) {
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(context, "A apărut o eroare", Toast.LENGTH_SHORT).show();
				}

				mAdapter.notifyDataSetChanged();
				hideLoadingProgress();
			}
		}, new com.android.volley.Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (!DataLoader.isConnection(getActivity())) {
					Toast.makeText(context, "Nu există conexiune la internet", Toast.LENGTH_SHORT).show();
				}
				else {
					Toast.makeText(context, "A apărut o eroare", Toast.LENGTH_SHORT).show();
				}
				hideLoadingProgress();
			}
		}){
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<>();
				params.put("query",query);
				params.put("page",String.valueOf(page));
				return params;
			}
		};
		RomedicApplication.addToRequestQueue(req);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears mNoConnection and mNotFound when the view goes away.
		unbinder.unbind();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the PhoneInfo context set in onCreate.
		info.release(context);
	}

	/**
	 * Holds views found manually in init, outside ButterKnife. Being static, it keeps no reference
	 * to the fragment.
	 */
	private static class ViewHolder {
		EditText mEditText;
		ImageView mSearchIcon;
		RecyclerView.LayoutManager mLayoutManager;
		RecyclerView mRecyclerView;
	}
}
