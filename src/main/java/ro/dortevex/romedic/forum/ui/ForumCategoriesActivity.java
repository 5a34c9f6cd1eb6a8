/*
 * Shows the categories of one forum subject as a scrolling list, fetched from the forum server by
 * a POST request keyed on the subject id. onCreate binds the views, sets the toolbar title from
 * the launching intent, hands the title and id lists to a CategoriesAdapter and then calls
 * loadCategories. The request's callbacks refill those same lists, toggle the loading overlay
 * through handleLoading and, on failure, show either the no-connection or the not-found panel.
 * Leaving by the back key or the toolbar home button finishes the activity with the same
 * slide-back animation.
 */
package ro.dortevex.romedic.forum.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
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
import ro.dortevex.romedic.forum.ui.adapters.CategoriesAdapter;
import ro.dortevex.romedic.root.RomedicApplication;
import ro.dortevex.romedic.utils.DataLoader;
import ro.dortevex.romedic.utils.Display;
import ro.dortevex.romedic.utils.Utils;

public class ForumCategoriesActivity extends AppCompatActivity {
    private Context context;
    private RecyclerView.Adapter mAdapter;
    /**
     * Parallel lists where the title at index i belongs to the id at index i. Both are passed to
     * the adapter in onCreate, and loadCategories clears and refills these same objects rather
     * than replacing them.
     */
    private List<String> titles = new ArrayList<>();
    private List<String> ids = new ArrayList<>();
    /**
     * Screen width from Display.getScreenWidth, passed to every Utils.handleContentErrorAlt call
     * in this class.
     */
    private int screenSize;
    @BindView(R.id.categories)
    RecyclerView mRecyclerView;
    @BindView(R.id.not_found)
    LinearLayout mNotFound;
    @BindView(R.id.loading_screen)
    FrameLayout mLoading;
    @BindView(R.id.no_connection)
    LinearLayout mNoConnection;
    @BindView(R.id.appBar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_categories);
        context = this;

        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Subject id from the launching intent; it is given to the adapter and also sent as the
        // cat_id POST parameter.
        final String subject = getIntent().getStringExtra("id");
        String title = getIntent().getStringExtra("name");
        // Names longer than 25 characters are cut to their first 25 plus an ellipsis, so a
        // 30-character name becomes 28 characters while a name of exactly 25 is kept whole. The
        // "name" extra is expected to be present, since its length is read directly.
        String finalTitle = title.length() > 25 ? title.substring(0,25) + "..." : title;
        mToolbarTitle.setText(finalTitle);

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter gets the same list objects that the response callback fills, so calling
        // notifyDataSetChanged after refilling them is what refreshes the rows.
        mAdapter = new CategoriesAdapter(context, titles, ids, subject);
        mRecyclerView.setAdapter(mAdapter);
        screenSize = Display.getScreenWidth(context);
        loadCategories(subject);
    }

    /**
     * Shows the loading overlay and empties both lists before queuing the request, so each call
     * starts from no rows rather than appending to earlier results. The request is only queued
     * here; its results arrive later in the listeners below.
     */
    public void loadCategories(final String subject) {
        handleLoading(true);
        ids.clear();
        titles.clear();
        StringRequest request = new StringRequest(Request.Method.POST,
                "https://www.forum-app.example/android/app/forum/forum.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Check if the received JSON is valid
                        try {
                            // The body must be a JSON array; anything else jumps to the outer
                            // catch and shows the not-found panel with no rows added.
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    // Both keys are read before either list is touched, so an
                                    // element missing "nume" or "id" adds to neither list and the
                                    // two lists keep the same length. Such an element shows the
                                    // not-found panel, but the loop goes on: an array of three
                                    // whose second element lacks "id" still yields two rows.
                                    String categoryTitle = jsonObject.getString("nume");
                                    String categoryId = jsonObject.getString("id");
                                    titles.add(categoryTitle);
                                    ids.add(categoryId);
                                } catch (JSONException e) {
                                    Utils.handleContentErrorAlt(mNotFound, screenSize);
                                }
                            }
                        } catch (JSONException e) {
                            Utils.handleContentErrorAlt(mNotFound, screenSize);
                        }

                        // Hide the loading screen and notify the adapter of new forum topics/subjects
                        handleLoading(false);
                        mAdapter.notifyDataSetChanged();

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        // On a network error, the connectivity check decides the panel: no
                        // connection shows the no-connection panel, otherwise the not-found one.
                        // The cast holds because context was set to this activity in onCreate.
                        if (!DataLoader.isConnection((Activity) context)) {
                            Utils.handleContentErrorAlt(mNoConnection, screenSize);
                        } else {
                            Utils.handleContentErrorAlt(mNotFound, screenSize);
                        }
                        handleLoading(false);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> myRequestParams = new HashMap<>();
                myRequestParams.put("cat_id", subject);
                return myRequestParams;
            }
        };
        // Hands the request to the application-wide queue; the callbacks above run when it
        // completes.
        RomedicApplication.addToRequestQueue(request);
    }

    @Override
    public void onBackPressed() {
        // Runs the default back handling, then finishes and applies the slide-back animation so
        // that leaving looks the same as leaving through the toolbar.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar up arrow enabled in onCreate; other items do nothing
        // here, and the superclass result is returned in both cases.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void handleLoading(boolean show) {
        // GONE rather than INVISIBLE, so the hidden overlay takes no layout space.
        mLoading.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
