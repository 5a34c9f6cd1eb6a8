/*
 * Shows a paged list of forum topics, either for one category or as the results of a topic search,
 * and opens a topic's details when it is tapped. onCreate reads the launch extras, binds views and
 * builds the adapter over the shared dataset list. It then picks category mode or search mode;
 * each mode loads page 0 and attaches an endless scroll listener that fetches later pages into the
 * same list. categoryId doubles as the mode flag: handleIntent sets it to null when a search
 * arrives, and onResume and the category callbacks check it so category data does not mix into
 * search results. All requests go through the application's Volley queue, whose callbacks update
 * dataset and notify mAdapter.
 */
package ro.dortevex.romedic.forum.ui;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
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
import ro.dortevex.romedic.forum.model.TopicDetailsActivity;
import ro.dortevex.romedic.forum.ui.activities.AddTopicActivity;
import ro.dortevex.romedic.forum.ui.adapters.TopicsAdapter;
import ro.dortevex.romedic.root.RomedicApplication;
import ro.dortevex.romedic.utils.DataLoader;
import ro.dortevex.romedic.utils.Display;
import ro.dortevex.romedic.utils.EndlessRecyclerViewScrollListener;
import ro.dortevex.romedic.utils.Utils;

public class TopicsActivity extends AppCompatActivity {

    /**
     * Same object as this; anonymous listeners use it where a Context or Activity is needed.
     */
    private Context context;

    @BindView(R.id.appBar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    /**
     * The adapter receives this exact instance, so every loader clears or appends to it in place
     * and then notifies mAdapter; assigning a new list would detach it from what is shown.
     */
    private List<Topic> dataset = new ArrayList<>();
    @BindView(R.id.categories)
    RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    @BindView(R.id.no_connection)
    LinearLayout mNoConnection;

    @BindView(R.id.not_found)
    LinearLayout mNotFound;

    @BindView(R.id.create_topic)
    ImageView createTopic;

    /**
     * Sent as cat_id in category requests; null means the activity is in search mode.
     */
    private String categoryId;
    /**
     * Read from the idCat extra and passed back to AddTopicActivity under the same key.
     */
    private String subCategoryId;

    /**
     * Screen width from Display, passed to every error-layout call.
     */
    private int screenSize;

    /**
     * The single pager attached to mRecyclerView; it is removed before a replacement is added so
     * that only one mode keeps loading pages.
     */
    private EndlessRecyclerViewScrollListener endlessScroll;

    @BindView(R.id.loading_screen) FrameLayout mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topics);

        this.context = this;
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // In category mode the id extra becomes cat_id. f_search with f_s_q starts the activity
        // directly in search mode.
        this.categoryId = getIntent().getStringExtra("id");
        this.subCategoryId = getIntent().getStringExtra("idCat");
        boolean fromSearch = getIntent().getBooleanExtra("f_search", false);
        final String query = getIntent().getStringExtra("f_s_q");
        String name = getIntent().getStringExtra("name");
        if (name != null) {
            // Long titles are cut for the toolbar: a 30-character name becomes its first 25
            // characters plus "...", 28 in all.
            if (name.length() > 25) {
                name = name.substring(0, 25) + "...";
            }
            mToolbarTitle.setText(name);
        }

        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this.context);
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mLayoutManager;
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Each tap copies the tapped topic's fields into extras for TopicDetailsActivity. The
        // position indexes dataset directly, so the list and the adapter must stay in step.
        mAdapter = new TopicsAdapter(this.context, dataset, new TopicsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(context, TopicDetailsActivity.class);
                intent.putExtra("id", dataset.get(position).id);
                // messageNo must be integer text, because parseInt throws on anything else.
                intent.putExtra("m_no", Integer.parseInt(dataset.get(position).messageNo));
                intent.putExtra("t_title", dataset.get(position).nume);
                intent.putExtra("t_author", dataset.get(position).autor);
                intent.putExtra("t_date", dataset.get(position).data);
                intent.putExtra("t_details", dataset.get(position).details);
                intent.putExtra("t_medic", dataset.get(position).medic);
                intent.putExtra("t_gender", dataset.get(position).gender);
                intent.putExtra("t_des", dataset.get(position).messageText);
                intent.putExtra("t_link", dataset.get(position).link);
                intent.putExtra("t_avatar", dataset.get(position).pictureLink);
                intent.putExtra("notification", false);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        screenSize = Display.getScreenWidth(context);

        // Search mode hides the create button, since there is no category to post into.
        if (fromSearch) {
            searchTopics(query, 0);
            // endlessScroll is still null on a fresh onCreate; the check keeps replacement safe if
            // this path runs again.
            if (endlessScroll != null) {
                mRecyclerView.removeOnScrollListener(endlessScroll);
            }
            endlessScroll = new EndlessRecyclerViewScrollListener(mLayoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount) {
                    searchTopics(query, page);
                }
            };
            mRecyclerView.addOnScrollListener(endlessScroll);
            createTopic.setVisibility(View.GONE);
        } else {
            // Category mode: page 0 through loadTopics, then later pages through loadMoreTopics as
            // the user scrolls.
            loadTopics(categoryId);
            if (endlessScroll != null) {
                mRecyclerView.removeOnScrollListener(endlessScroll);
            }
            endlessScroll = new EndlessRecyclerViewScrollListener(mLayoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount) {
                    loadMoreTopics(categoryId, page);
                }
            };
            mRecyclerView.addOnScrollListener(endlessScroll);
            createTopic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, AddTopicActivity.class);
                    intent.putExtra("idSubCat", categoryId);
                    intent.putExtra("idCat", subCategoryId);
                    // The stored fuid and token are forwarded, with "0" as the default when none
                    // is saved.
                    intent.putExtra(AddTopicActivity.ARG_EXTRA_UID, PreferenceManager.getDefaultSharedPreferences(context).getString("fuid", "0"));
                    intent.putExtra(AddTopicActivity.ARG_EXTRA_TOKEN, PreferenceManager.getDefaultSharedPreferences(context).getString("token", "0"));
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            });
        }

        // Runs last, so a launch intent with ACTION_SEARCH overrides the category setup above. It
        // clears the list, nulls categoryId and swaps the pager, and the category response then
        // returns early.
        handleIntent(getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A null id means search mode, and returning here keeps the search results.
        if (categoryId == null) {
            return;
        }
        // In category mode every resume reloads page 0, for example after coming back from
        // AddTopicActivity. On first start onCreate and onResume therefore both request page 0.
        loadTopics(categoryId);
    }

    private void loadTopics(final String categoryId) {
        // The list is cleared before the request is sent, so it stays empty until the response
        // arrives.
        handleLoading(true);
        dataset.clear();
        StringRequest request=new StringRequest(Request.Method.POST, "https://www.health-portal.example/android/app/forum/forum.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A search has replaced the category listing since this request was sent.
                if (TopicsActivity.this.categoryId == null) {
                    return;
                }
                try {
                    // A response that is not a JSON array is ignored silently, leaving the list
                    // empty. The loading overlay is still hidden below.
                    JSONArray arr = new JSONArray(response);
                    for (int i = 0; i < arr.length(); i++) {
                        try {
                            JSONObject obj = arr.getJSONObject(i);

                            String MessageNo = obj.getString("nrmes");
                            // Only this first page reads "spec". Every category page builds a link
                            // from "metalink" and "id". For example, metalink "x" and id "7" give ".../forum/x-7".
                            String MetaLink = obj.getString("metalink");
                            String Id = obj.getString("id");
                            Topic topic = new Topic.Builder()
                                    .id(obj.getString("id"))
                                    .nume(obj.getString("nume"))
                                    .titlu(obj.getString("titlu"))
                                    .data(Utils.parseDateTime(obj.getString("timp")))
                                    .autor(obj.getString("autor"))
                                    .details(MessageNo)
                                    .messageNo(MessageNo)
                                    .messageText(obj.getString("des"))
                                    .medic(obj.getString("spec"))
                                    .gender(obj.getString("sex"))
                                    .link("https://www.health-portal.example/forum/" + MetaLink + "-" + Id)
                                    .pictureLink(obj.getString("avatar_link"))
                                    .build();
                            // Duplicates are judged by Topic's equals, which keeps the overlapping
                            // page-0 loads from onCreate and onResume from doubling entries. An
                            // item missing any field is skipped without notice.
                            if (!dataset.contains(topic)) {
                                dataset.add(topic);
                                mAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                        }
                    }
                }catch (JSONException e){
                }
                // Reached on success and on a parse failure alike, so the overlay never stays up
                // after a response.
                handleLoading(false);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (TopicsActivity.this.categoryId == null) {
                    return;
                }
                // The connection check picks the layout: no-connection when offline, not-found
                // otherwise.
                if (!DataLoader.isConnection((Activity) context)) {
                    Utils.handleContentErrorAlt(mNoConnection, screenSize);
                } else {
                    Utils.handleContentErrorAlt(mNotFound, screenSize);
                }
                handleLoading(false);
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params=new HashMap<String, String>();
                params.put("cat_id", categoryId);
                // This loader always asks for the first page; later pages come only from
                // loadMoreTopics.
                params.put("page","0");
                return params;
            }
        };
        RomedicApplication.addToRequestQueue(request);
    }

    /**
     * Appends one page in category mode. The page number comes from the endless scroll listener.
     */
    private void loadMoreTopics(final String categoryId, final int page) {
        handleLoading(true);
        StringRequest request=new StringRequest(Request.Method.POST, "https://www.health-portal.example/android/app/forum/forum.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A search has replaced the category listing since this request was sent.
                if (TopicsActivity.this.categoryId == null) {
                    return;
                }
                try {
                    JSONArray arr = new JSONArray(response);
                    for (int i = 0; i < arr.length(); i++) {
                        try {
                            JSONObject obj = arr.getJSONObject(i);
                            String MessageNo = obj.getString("nrmes");
                            Topic topic = new Topic.Builder()
                                    .id(obj.getString("id"))
                                    .nume(obj.getString("nume"))
                                    .titlu(obj.getString("titlu"))
                                    .data(Utils.parseDateTime(obj.getString("timp")))
                                    .autor(obj.getString("autor"))
                                    .details(MessageNo)
                                    .messageNo(MessageNo)
                                    .messageText(obj.getString("des"))
                                    .medic(obj.getString("specialitatea"))
                                    .gender(obj.getString("sex"))
                                    .link("https://www.health-portal.example/forum/" + obj.getString("metalink") + "-" + obj.getString("id"))
                                    .pictureLink(obj.getString("avatar_link"))
                                    .build();
                            // Appended without a duplicate check, unlike page 0 in loadTopics.
                            dataset.add(topic);
                        } catch (JSONException e) {
                            // One bad item shows the not-found layout, but the loop goes on with
                            // the rest.
                            Utils.handleContentErrorAlt(mNotFound, screenSize);
                        }
                    }
                } catch (JSONException e) {
                    Utils.handleContentErrorAlt(mNotFound, screenSize);
                }
                handleLoading(false);
                // A single notify after the loop, rather than one per item.
                mAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (TopicsActivity.this.categoryId == null) {
                    return;
                }
                if (!DataLoader.isConnection((Activity) context)) {
                    Utils.handleContentErrorAlt(mNoConnection, screenSize);
                } else {
                    Utils.handleContentErrorAlt(mNotFound, screenSize);
                }
                handleLoading(false);
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params=new HashMap<String, String>();
                params.put("cat_id", categoryId);
                params.put("page",String.valueOf(page));
                return params;
            }
        };
        RomedicApplication.addToRequestQueue(request);
    }


    /**
     * Public, and serves both the first search and later pages. Page 0 starts a fresh result list,
     * and higher pages append to it.
     */
    public void searchTopics(final String query, final int page) {
        if (page == 0) {
            Log.d("Debug", "Clearing dataset");
            dataset.clear();
            mAdapter.notifyDataSetChanged();
        }
        handleLoading(true);
        // A separate endpoint that takes search and page instead of cat_id. No topic link is set
        // on these results.
        StringRequest request=new StringRequest(Request.Method.POST, "https://www.health-portal.example/android/app/tests/forum.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray arr = new JSONArray(response);
                    for (int i = 0; i < arr.length(); i++) {
                        try {
                            JSONObject obj = arr.getJSONObject(i);
                            String MessageNo = obj.getString("nrmes");
                            Topic topic = new Topic.Builder()
                                    .id(obj.getString("id"))
                                    .nume(obj.getString("nume"))
                                    .titlu(obj.getString("titlu"))
                                    .data(Utils.parseDateTime(obj.getString("timp")))
                                    .autor(obj.getString("autor"))
                                    .details(MessageNo)
                                    .messageNo(MessageNo)
                                    .messageText(obj.getString("des"))
                                    .medic(obj.getString("specialitatea"))
                                    .gender(obj.getString("sex"))
                                    .pictureLink(obj.getString("avatar_link"))
                                    .build();
                            dataset.add(topic);
                            mAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            // The not-found layout appears only when nothing has been loaded yet.
                            // A bad item on a later page leaves the earlier results visible.
                            if (dataset.size() == 0) {
                                Utils.handleContentErrorAlt(mNotFound, screenSize);
                            }
                        }
                    }
                } catch (JSONException e) {
                    if (dataset.size() == 0) {
                        Utils.handleContentErrorAlt(mNotFound, screenSize);
                    }
                }
                handleLoading(false);
                mAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Unlike the category callbacks there is no categoryId check, because search
                // results are always the current mode once a search has started.
                if (!DataLoader.isConnection((Activity) context)) {
                    Utils.handleContentErrorAlt(mNoConnection, screenSize);
                } else {
                    Utils.handleContentErrorAlt(mNotFound, screenSize);
                }
                handleLoading(false);
            }
        })
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params=new HashMap<String, String>();
                params.put("search", query);
                params.put("page",String.valueOf(page));
                return params;
            }
        };
        RomedicApplication.addToRequestQueue(request);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.options_menu, menu);

        final MenuItem mItem = menu.findItem(R.id.action_search);
        final MenuItem logoutItem = menu.findItem(R.id.action_logout);
        // Logout is hidden on this screen.
        logoutItem.setVisible(false);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = null;
        if (mItem != null) {
            searchView = (SearchView)mItem.getActionView();
        }
        // Hooks the SearchView up to this activity's searchable configuration. A submitted query
        // arrives as an ACTION_SEARCH intent, which onCreate or onNewIntent passes to
        // handleIntent.
        if (searchView != null && searchManager != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only the new intent is handled; getIntent still returns the launch intent.
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // Intents without ACTION_SEARCH are ignored, so a normal launch keeps the mode chosen in
        // onCreate.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            dataset.clear();
            mAdapter.notifyDataSetChanged();
            // Clearing categoryId switches the activity to search mode. onResume stops reloading
            // the category, and pending category responses and errors return early.
            categoryId = null;
            createTopic.setVisibility(View.GONE);
            String query = intent.getStringExtra(SearchManager.QUERY);
            searchTopics(query, 0);
            if (endlessScroll != null) {
                mRecyclerView.removeOnScrollListener(endlessScroll);
            }
            // Later pages use the query captured here, so a new search replaces both the results
            // and the pager.
            endlessScroll = new EndlessRecyclerViewScrollListener(mLayoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount) {
                    searchTopics(query, page);
                }
            };
            mRecyclerView.addOnScrollListener(endlessScroll);
        }
    }

    @Override
    public void onBackPressed() {
        // After super finishes the activity, finish and the override apply the reverse slide
        // animation.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes the screen with the same reverse animation as back, and
        // the item is still passed to super.
        if (id == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows the loading overlay when true and removes it from layout when false.
     */
    private void handleLoading(boolean handle) {
        mLoading.setVisibility(handle ? View.VISIBLE : View.GONE);
    }
}
