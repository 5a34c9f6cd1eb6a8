/*
 * Shows one forum topic as a message thread, builds its header row from the launch extras and
 * fills a list shared with MessageAdapter from Volley POST responses. Two modes share that list.
 * Forward mode starts from the beginning and pages downward through an endless scroll listener.
 * Last-messages mode keeps the newest rows at the bottom and pages upward when the list is dragged
 * past its top. The mode is picked in onCreate from the "m_no" and "notification" extras, switched
 * by adapter item and header clicks, and picked again on every resume after the first. A bell
 * button subscribes or unsubscribes the user, and its state is queried after each successful full
 * load; every request toggles one loading overlay, and failures swap in a no-connection or
 * not-found view and hide the bell.
 */
package ro.dortevex.romedic.forum.model;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.forum.ui.ForumMainActivity;
import ro.dortevex.romedic.forum.ui.TopicDetails;
import ro.dortevex.romedic.forum.ui.activities.AddMessageActivity;
import ro.dortevex.romedic.forum.ui.adapters.MessageAdapter;
import ro.dortevex.romedic.root.RomedicApplication;
import ro.dortevex.romedic.utils.DataLoader;
import ro.dortevex.romedic.utils.Display;
import ro.dortevex.romedic.utils.EndlessRecyclerViewScrollListener;
import ro.dortevex.romedic.utils.Utils;

public class TopicDetailsActivity extends AppCompatActivity {

    /**
     * The view fields below are filled by ButterKnife.bind in onCreate, which runs after
     * setContentView, so they are null before that call.
     */
    @BindView(R.id.appBar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.topic_message_list)
    RecyclerView mMessageList;
    @BindView(R.id.loading_screen)
    FrameLayout mLoading;
    @BindView(R.id.not_found)
    LinearLayout mNotFound;
    @BindView(R.id.no_connection)
    LinearLayout mNoConnection;
    @BindView(R.id.share_btn)
    ImageView mShareButton;
    @BindView(R.id.reply_comment)
    ImageView mReplyComment;
    @BindView(R.id.notification_btn)
    ImageView mNotificationBtn;
    /**
     * Set to the activity itself, which lets the error listeners cast it to Activity for
     * DataLoader.isConnection.
     */
    private Context context;
    /**
     * Subscription state as last reported by checkNotification or set by a bell click; it starts
     * false and stays false until the server answers "1".
     */
    private boolean notificationTurnedOn = false;
    /**
     * Read from the "notification" extra. It selects the initial mode threshold (24 instead of
     * 25), makes loadMessages scroll to the last row, and makes back navigation open
     * ForumMainActivity.
     */
    private boolean notification = false;
    private Dialog dialog;
    private SharedPreferences sharedPreferences;
    /**
     * Read from the "fuid" preference, falling back to "0" when absent, and sent as u_id in every
     * subscription request.
     */
    private String userId;

    /**
     * Holds 100 only until onCreate replaces it with the screen width; it is passed to
     * Utils.handleContentErrorAlt with each error view.
     */
    private int screenSize = 100;


    private RecyclerView.Adapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private String topicId;
    private String topicTitle;
    private String topicLink;
    /**
     * The topic's opening post, built once from the launch extras with id "0". Only loadMessages
     * adds it, so last-messages mode shows no header row.
     */
    private TopicDetails headerItem;
    /**
     * One list object handed to MessageAdapter. Every loader changes it in place, and addToTop
     * returns this same object, so the reassignment in loadMoreLastMessages still points at the
     * list the adapter was given.
     */
    private List<TopicDetails> dataset = new ArrayList<>();


    /**
     * Taken from the "m_no" extra. It caps how many items the list may hold, decides between
     * forward and last-messages mode, and grows by one on every onResume after the first.
     */
    private int messageNo = 0;
    /**
     * Lets onResume skip the call that directly follows onCreate, because onCreate has already
     * started a load.
     */
    private boolean firstResume = true;
    /**
     * Page counter for upward loading. It is incremented before each request, so the first upward
     * request asks for page 1. Item clicks, short-topic launches and each loadLastMessages reset it
     * to 0.
     */
    private int lastPage = 0;
    private boolean isLast = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_details);

        context = this;
        ButterKnife.bind(this);

        // Replaces the placeholder width before any request can fail and need it.
        screenSize = Display.getScreenWidth(context);

        topicId = getIntent().getStringExtra("id");
        messageNo = getIntent().getIntExtra("m_no", 0);
        topicTitle = getIntent().getStringExtra("t_title");
        topicLink = getIntent().getStringExtra("t_link");
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        userId = sharedPreferences.getString("fuid", "0");//u_id

        notification = getIntent().getBooleanExtra("notification", false);


        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Titles longer than 22 characters are cut. A 30-character title becomes its first 22
        // characters plus "...", 25 in all. Titles of 22 or fewer stay unchanged.
        if (topicTitle.length() > 22) {
            topicTitle = topicTitle.substring(0, 22) + "...";
        }
        mToolbarTitle.setText(topicTitle);

        mLayoutManager = new LinearLayoutManager(context);
        mMessageList.setLayoutManager(mLayoutManager);
        // The header takes its text, date, author, specialty, gender and avatar from the extras
        // rather than from a request, so it is available before any response arrives.
        headerItem = new TopicDetails.TopicBuilder()
                .id("0")
                .messageText(getIntent().getStringExtra("t_des"))
                .data(getIntent().getStringExtra("t_date"))
                .nume(getIntent().getStringExtra("t_author"))
                .medic(getIntent().getStringExtra("t_medic"))
                .gender(getIntent().getStringExtra("t_gender"))
                .pictureLink(getIntent().getStringExtra("t_avatar"))
                .build();

        mShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shares the topic link as plain text through the system chooser.
                String message = topicLink;
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share");
                shareIntent.putExtra(Intent.EXTRA_TEXT, message);
                startActivity(Intent.createChooser(shareIntent, "Share"));
            }
        });


        // The page number produced by EndlessRecyclerViewScrollListener goes straight into the
        // "page" parameter of loadMoreMessages. This listener is attached only in forward mode.
        EndlessRecyclerViewScrollListener endlessScrollListener = new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                loadMoreMessages(topicId, page);
            }
        };
        // This is the same object as mLayoutManager, set just above, read back through the
        // RecyclerView.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) mMessageList.getLayoutManager();
        // Loads the next page of older messages when the list is scrolled up to its very top
        final RecyclerView.OnScrollListener loadUpListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Upward loading needs three things at once: a scroll toward the top (dy < 0), the
                // first visible row sitting exactly at the top edge, and that row being adapter
                // position 0.
                if (dy < 0) {
                    if (mLayoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition()).getTop() == 0) {
                        if (layoutManager.findFirstVisibleItemPosition() == 0) {
                            lastPage++;
                            loadMoreLastMessages(topicId, lastPage);
                        }
                    }
                }
            }
        };


        // An item click switches to forward mode and a header click switches to last-messages
        // mode. Each swaps the scroll listeners so only one paging direction is live at a time.
        mAdapter = new MessageAdapter(context, dataset, new MessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick() {

                loadMessages(topicId);
                lastPage = 0;
                mMessageList.removeOnScrollListener(loadUpListener);
                mMessageList.addOnScrollListener(endlessScrollListener);
            }
        }, new MessageAdapter.OnHeaderClickListener() {
            @Override
            public void onHeaderClick() {
                // The listeners are swapped before the load starts; loadLastMessages resets
                // lastPage itself.
                mMessageList.removeOnScrollListener(endlessScrollListener);
                mMessageList.addOnScrollListener(loadUpListener);
                loadLastMessages(topicId);
            }
        });
        mMessageList.setAdapter(mAdapter);


        // With the notification extra, more than 24 messages opens in last-messages mode. This
        // branch scrolls right after starting an asynchronous request, while the list holds only
        // the header. The scroll to the last row happens later, inside loadMessages, once the
        // response arrives.
        if (notification) {
            if (messageNo > 24) {
                mMessageList.addOnScrollListener(loadUpListener);
                loadLastMessages(topicId);
            } else {
                loadMessages(topicId);
                mMessageList.scrollToPosition(dataset.size());
            }
        } else {

            // Without the notification extra, the threshold is 25. For example, m_no 26 opens in
            // last-messages mode, while m_no 25 loads forward. With the notification extra, m_no
            // 25 opens in last-messages mode.
            if (messageNo > 25) {
                mMessageList.removeOnScrollListener(endlessScrollListener);
                mMessageList.addOnScrollListener(loadUpListener);
                loadLastMessages(topicId);
            } else {
                loadMessages(topicId);
                lastPage = 0;
                mMessageList.removeOnScrollListener(loadUpListener);
                mMessageList.addOnScrollListener(endlessScrollListener);
            }

        }


        mNotificationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The local flag flips immediately and flips back if the request fails, while the
                // icon changes only when the server answers.
                if (notificationTurnedOn) {
                    notificationTurnedOn = false;
                    removeItemFromAlerte(topicId, userId);
                } else {
                    notificationTurnedOn = true;
                    addItemToAlerte(topicId, userId);
                }
            }
        });

        // Opens the reply screen for this topic. Coming back triggers onResume, which raises
        // messageNo by one and reloads.
        mReplyComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent replyIntent = new Intent(context, AddMessageActivity.class);
                replyIntent.putExtra("id", topicId);
                startActivity(replyIntent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });


    }


    /**
     * Rebuilds the list from scratch in forward mode. When messageNo is above 25, an empty
     * placeholder item (built with no fields) goes first, then the topic header, then fetched
     * messages in id order.
     */
    public void loadMessages(final String id) {
        // Clearing first means repeated calls from item clicks or onResume rebuild the list
        // instead of appending a second copy.
        dataset.clear();

        if (messageNo > 25) {
            dataset.add(new TopicDetails.TopicBuilder()
                    .build());
        }
        dataset.add(headerItem);

        handleLoading(true);
        // Asks for the topic's messages, sending only m_id and no page.
        final StringRequest request = new StringRequest(Request.Method.POST, "https://forum.medical-app.example/android/app/forum/forum_comments.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        try {
                            JSONArray array = new JSONArray(response);

                            // Each array element is parsed on its own. An element missing a field
                            // shows the not-found view, but the loop goes on with the rest.
                            for (int i = 0; i < array.length(); i++) {
                                try {
                                    JSONObject object = array.getJSONObject(i);
                                    String message = object.getString("mesaj");
                                    TopicDetails item = new TopicDetails.TopicBuilder()
                                            .id(object.getString("id"))
                                            .gender(object.getString("sex"))
                                            .medic(object.getString("spec"))
                                            .nume(object.getString("nume"))
                                            .data(object.getString("data"))
                                            .messageText(message)
                                            .likes(object.getString("da"))
                                            .pictureLink(object.getString("avatar_link"))
                                            .build();

                                    // The size cap counts the header and any placeholder. With
                                    // messageNo 10 and only the header, up to 10 messages fit (11
                                    // rows). With messageNo 30 the placeholder is also present, so
                                    // 29 messages fit (31 rows). The contains check uses
                                    // TopicDetails.equals.
                                    if (!dataset.contains(item))
                                        if (dataset.size() < (messageNo + 1)) {
                                            dataset.add(item);
                                            mAdapter.notifyDataSetChanged();
                                        }


                                } catch (JSONException ignored) {
                                    Utils.handleContentErrorAlt(mNotFound, screenSize);
                                }
                            }
                            // The next page, asked for as soon as the header row shows, can come
                            // back first, so the rows are put back in id order.
                            sorted(dataset);
                            mAdapter.notifyDataSetChanged();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Logger.d("isNotification:" + String.valueOf(notification));
                        // Notification launches land on the newest row; other launches start at
                        // the top.
                        if (notification)
                            mMessageList.scrollToPosition(dataset.size() - 1);
                        else
                            mMessageList.scrollToPosition(0);
                        // The subscription state is queried after a load succeeds, which sets the
                        // bell icon and flag.
                        checkNotification(id);


                        handleLoading(false);
                    }
                }, new Response.ErrorListener() {
            // On failure, DataLoader.isConnection chooses between the no-connection and not-found
            // views. The bell is hidden, and checkNotification is not called on this path.
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!DataLoader.isConnection((Activity)context)) {
                    Utils.handleContentErrorAlt(mNoConnection, screenSize);
                } else {
                    Utils.handleContentErrorAlt(mNotFound, screenSize);
                    Toast.makeText(context, "A apărut o eroare", Toast.LENGTH_SHORT).show();
                }
                mNotificationBtn.setVisibility(View.GONE);
                handleLoading(false);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("m_id", id);
                return params;
            }
        };
        RomedicApplication.addToRequestQueue(request);


    }

    /**
     * Returns true when the list is empty, when the item has no id, or when an existing row has
     * the same id. It returns false only when a non-empty list has no row with that id.
     */
    private boolean checkForDuplicates(TopicDetails item) {

        if (dataset.size() == 0)
            return true;

        if (item.id == null)
            return true;

        for (int i = 0; i < dataset.size(); i++) {
            if (dataset.get(i).id.equals(item.id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks the subscription endpoint (request "c") whether this user follows the topic, and sets
     * both the bell icon and notificationTurnedOn from the answer.
     */
    private void checkNotification(final String id) {
        StringRequest checkNotoficationRequest = new StringRequest(Request.Method.POST, "https://forum.medical-app.example/android/app/forum/forum_notification.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Only the exact body "1" counts as subscribed; any other body, including
                        // an empty one, sets the off icon and clears the flag.
                        if (response.equals("1")) {
                            mNotificationBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_notifications_active_white_24dp));
                            notificationTurnedOn = true;

                        } else {
                            mNotificationBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_notifications_off_white_24dp));
                            notificationTurnedOn = false;
                        }
                    }
                }, new Response.ErrorListener() {
            // Failures are ignored, so the icon and flag keep whatever values they had.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("t_id", id);
                params.put("u_id", userId);
                params.put("request", "c");

                return params;
            }
        };
        RomedicApplication.addToRequestQueue(checkNotoficationRequest);
    }

    /**
     * Appends one further page below the current rows, with no sorting and no subscription check.
     */
    public void loadMoreMessages(final String id, final int page) {

        handleLoading(true);
        StringRequest request = new StringRequest(Request.Method.POST, "https://forum.medical-app.example/android/app/forum/forum_comments.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null || !response.isEmpty()) {
                            try {
                                JSONArray array = new JSONArray(response);

                                for (int i = 0; i < array.length(); i++) {
                                    try {
                                        JSONObject object = array.getJSONObject(i);

                                        TopicDetails item = new TopicDetails.TopicBuilder()
                                                .id(object.getString("id"))
                                                .gender(object.getString("sex"))
                                                .medic(object.getString("spec"))
                                                .nume(object.getString("nume"))
                                                .data(object.getString("data"))
                                                .messageText(object.getString("mesaj"))
                                                .likes(object.getString("da"))
                                                .pictureLink(object.getString("avatar_link"))
                                                .build();

                                        // The cap here is messageNo, not messageNo + 1. With
                                        // messageNo 10, forward paging stops at 10 rows. If
                                        // loadMessages has already filled 11 rows, no page adds
                                        // anything.
                                        if (!dataset.contains(item))
                                            if (dataset.size() < messageNo) {
                                                dataset.add(item);
                                                mAdapter.notifyDataSetChanged();
                                            }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Rows were already announced to the adapter one by one, so hiding the
                        // overlay is the only step left here.
                        handleLoading(false);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!DataLoader.isConnection((Activity)context)) {
                    Utils.handleContentErrorAlt(mNoConnection, screenSize);
                } else {
                    Utils.handleContentErrorAlt(mNotFound, screenSize);
                    Toast.makeText(context, "A apărut o eroare", Toast.LENGTH_SHORT).show();
                }
                mNotificationBtn.setVisibility(View.GONE);
                handleLoading(false);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("m_id", id);
                // The page value comes straight from the endless scroll listener.
                params.put("page", String.valueOf(page));
                return params;
            }
        };

        RomedicApplication.addToRequestQueue(request);
    }

    /**
     * Rebuilds the list in last-messages mode, so upward paging starts again from page 1. Unlike
     * loadMessages, no header or placeholder is added; only fetched items are kept, up to
     * messageNo + 1, and they are reordered by numeric id before display.
     */
    public void loadLastMessages(final String id) {
        // Resetting lastPage here makes the next upward request ask for page 1 again.
        dataset.clear();
        lastPage = 0;

        handleLoading(true);
        // Uses the last-messages endpoint, sending only m_id for the first batch.
        StringRequest request = new StringRequest(Request.Method.POST, "https://forum.medical-app.example/android/app/forum/forum_comments_last.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray array = new JSONArray(response);


                            for (int i = 0; i < array.length(); i++) {
                                try {
                                    JSONObject object = array.getJSONObject(i);
                                    TopicDetails item = new TopicDetails.TopicBuilder()
                                            .id(object.getString("id"))
                                            .gender(object.getString("sex"))
                                            .medic(object.getString("spec"))
                                            .nume(object.getString("nume"))
                                            .data(object.getString("data"))
                                            .messageText(object.getString("mesaj"))
                                            .likes(object.getString("da"))
                                            .pictureLink(object.getString("avatar_link"))
                                            .build();


                                    // No header is counted here and no contains check is made, so
                                    // up to messageNo + 1 fetched messages are kept, in the order
                                    // received.
                                    if (dataset.size() < (messageNo + 1))
                                        dataset.add(item);
                                } catch (JSONException e) {
                                }
                            }

                            // sorted reorders the copy in place. Clearing and refilling puts the
                            // ordered rows back into the same list object the adapter holds.
                            ArrayList<TopicDetails> en = new ArrayList<>(dataset);
                            dataset.clear();
                            dataset.addAll(sorted(en));
                        } catch (JSONException ignored) {
                            Utils.handleContentErrorAlt(mNotFound, screenSize);
                        }
                        mAdapter.notifyDataSetChanged();
                        // Lands on the newest row, which ends up last after sorting in ascending
                        // id order.
                        mMessageList.scrollToPosition(dataset.size() - 1);
                        checkNotification(id);
                        handleLoading(false);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!DataLoader.isConnection((Activity)context)) {
                    Utils.handleContentErrorAlt(mNoConnection, screenSize);
                } else {
                    Utils.handleContentErrorAlt(mNotFound, screenSize);
                    Toast.makeText(context, "A apărut o eroare", Toast.LENGTH_SHORT).show();
                }
                mNotificationBtn.setVisibility(View.GONE);
                handleLoading(false);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("m_id", id);
                return params;
            }
        };
        RomedicApplication.addToRequestQueue(request);
    }

    /**
     * Fetches one more page for upward loading and puts it, reordered by id as in
     * loadLastMessages, above the current items. Nothing is cleared, so earlier pages stay below.
     */
    public void loadMoreLastMessages(final String id, final int page) {


        handleLoading(true);
        StringRequest request = new StringRequest(Request.Method.POST, "https://forum.medical-app.example/android/app/forum/forum_comments_last.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The page is gathered in a separate list, so the cap can count existing
                        // rows and new rows together before anything is merged.
                        List<TopicDetails> tmpList = new ArrayList<>();
                        try {
                            JSONArray array = new JSONArray(response);
                            for (int i = 0; i < array.length(); i++) {
                                try {
                                    JSONObject object = array.getJSONObject(i);
                                    String message = object.getString("mesaj");
                                    TopicDetails item = new TopicDetails.TopicBuilder()
                                            .id(object.getString("id"))
                                            .gender(object.getString("sex"))
                                            .medic(object.getString("spec"))
                                            .nume(object.getString("nume"))
                                            .data(object.getString("data"))
                                            .messageText(message)
                                            .likes(object.getString("da"))
                                            .pictureLink(object.getString("avatar_link"))
                                            .build();

                                    // With messageNo 30 and 25 rows already shown, at most 6 items
                                    // are taken (25 + 6 = 31 is the first size that fails the
                                    // check).
                                    if (dataset.size() + tmpList.size() < (messageNo + 1))
                                        tmpList.add(item);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            // addToTop fills and returns dataset itself, so this assignment keeps
                            // the same list object.
                            dataset = addToTop(sorted(tmpList));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mAdapter.notifyDataSetChanged();
                        try {
                            // After prepending n rows, position n holds the row that was on top
                            // before the merge, so the view stays where the user was. With 6 new
                            // rows, position 6 is the old first row. If that scroll throws, the
                            // fallback goes to the last new row.
                            mMessageList.scrollToPosition(tmpList.size());
                        } catch (ArrayIndexOutOfBoundsException | NullPointerException ignored) {
                            if (tmpList.size() > 0)
                                mMessageList.scrollToPosition(tmpList.size() - 1);
                        }

                        handleLoading(false);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!DataLoader.isConnection((Activity)context)) {
                    Utils.handleContentErrorAlt(mNoConnection, screenSize);
                } else {
                    Utils.handleContentErrorAlt(mNotFound, screenSize);
                    Toast.makeText(context, "A apărut o eroare", Toast.LENGTH_SHORT).show();
                }
                mNotificationBtn.setVisibility(View.GONE);
                handleLoading(false);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("m_id", id);
                // Receives lastPage, which the scroll listener raises before each call, so the
                // first upward request sends page 1.
                params.put("page", String.valueOf(page));
                return params;
            }
        };
        RomedicApplication.addToRequestQueue(request);
    }

    /**
     * Copies the current rows, clears the list, then adds the new rows followed by the old ones.
     * For example, [5, 6] with new rows [3, 4] becomes [3, 4, 5, 6]. The returned value is the
     * dataset object itself.
     */
    public List<TopicDetails> addToTop(List<TopicDetails> newElements) {
        ArrayList<TopicDetails> en = new ArrayList<>(dataset);
        dataset.clear();
        dataset.addAll(newElements);
        dataset.addAll(en);
        return dataset;
    }

    /**
     * Builds a new list in reverse order and leaves the input list unchanged.
     */
    public List<TopicDetails> reverseList(List<TopicDetails> rawList) {
        List<TopicDetails> finalList = new ArrayList<>();
        for (int i = rawList.size() - 1; i >= 0; i--) {
            finalList.add(rawList.get(i));
        }
        return finalList;
    }

    /**
     * Reorders the given list in place and returns that same list. Every pair (i, j) with i ≠ j is
     * compared, and rows are swapped when the id at i is numerically smaller than the id at j.
     * Rows with a null id are never compared. Ids must parse as int, or Integer.parseInt throws
     * NumberFormatException. Trace for ids [3, 1, 2]: at i=1, 1<3 swaps to [1, 3, 2]; at i=2, 2<3
     * swaps to [1, 2, 3], which is ascending.
     */
    public List<TopicDetails> sorted(List<TopicDetails> list) {
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.size(); j++) {
                if (list.get(i).id != null && list.get(j).id != null)
                    if (i != j) if (Integer.parseInt(list.get(i).id) < Integer.parseInt(list.get(j).id)) {
                        TopicDetails temp = list.get(i);
                        list.set(i, list.get(j));
                        list.set(j, temp);
                    }
            }
        }

        return list;
    }


    /**
     * When the notification extra is set, back opens ForumMainActivity with the forward animation
     * before finishing. Otherwise the activity only finishes, with the back animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (notification) {
            startActivity(new Intent(context, ForumMainActivity.class));
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            finish();
        } else {
            finish();
            overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);

        }

    }

    /**
     * The toolbar up arrow repeats the same two back paths as onBackPressed, then still returns
     * the superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (notification) {
                    startActivity(new Intent(context, ForumMainActivity.class));
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    finish();
                } else {
                    finish();
                    overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Subscribes the user to the topic (request "a"). The icon and confirmation toast change only
     * on success; errors show a toast and turn the local flag back off.
     */
    public void addItemToAlerte(final String topicId, final String userId) {
        // Sends t_id, u_id and request "a" to the subscription endpoint. The response body is not
        // inspected; any success response switches the icon to active.
        StringRequest request = new StringRequest(Request.Method.POST, "https://forum.medical-app.example/android/app/forum/forum_notification.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        mNotificationBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_notifications_active_white_24dp));
                        Toast.makeText(context, "Veți primi o notificare când se va discuta pe acest subiect.", Toast.LENGTH_SHORT).show();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Undoes the optimistic flag set by the bell click, so the next click tries
                // subscribing again.
                notificationTurnedOn = false;
                if (!DataLoader.isConnection((Activity)context)) {
                    Toast.makeText(context, "Nu există conexiune la internet", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "A apărut o eroare", Toast.LENGTH_SHORT).show();
                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("t_id", topicId);
                params.put("u_id", userId);
                params.put("request", "a");
                return params;
            }
        };
        RomedicApplication.addToRequestQueue(request);

    }

    /**
     * Unsubscribes the user from the topic (request "r"). As with subscribing, the icon changes
     * only on success, and an error turns the local flag back on.
     */
    public void removeItemFromAlerte(final String topicId, final String userId) {
        // Sends request "r" with the same t_id and u_id. On success the icon switches to off,
        // whatever the body says.
        StringRequest request = new StringRequest(Request.Method.POST, "https://forum.medical-app.example/android/app/forum/forum_notification.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        mNotificationBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_notifications_off_white_24dp));
                        Toast.makeText(context, "Notificările privind discuțiile noi pe acest subiect au fost dezactivate.", Toast.LENGTH_SHORT).show();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Restores the subscribed flag, so the next click tries unsubscribing again.
                notificationTurnedOn = true;
                if (!DataLoader.isConnection((Activity)context)) {
                    Toast.makeText(context, "Nu există conexiune la internet", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "A apărut o eroare", Toast.LENGTH_SHORT).show();
                }


            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("t_id", topicId);
                params.put("u_id", userId);
                params.put("request", "r");
                return params;
            }
        };
        RomedicApplication.addToRequestQueue(request);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first call, right after onCreate, is skipped since onCreate has already loaded;
        // every later resume raises messageNo by one before loading again. The threshold here is
        // "< 25", unlike "> 25" in onCreate. For example, m_no 24 loads forward in onCreate, then
        // becomes 25 on the next resume and switches to loadLastMessages. The scroll listeners are
        // not touched.
        if (firstResume) {
            firstResume = false;
            return;
        }
        messageNo++;
        if (messageNo < 25)
            loadMessages(topicId);
        else
            loadLastMessages(topicId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Shows or hides the single overlay shared by every request. No count of pending requests is
     * kept, so whichever response arrives first hides it, even while another request is still
     * running.
     */
    private void handleLoading(boolean mValue) {
        if (mValue) {
            mLoading.setVisibility(View.VISIBLE);
        } else {
            mLoading.setVisibility(View.GONE);
        }
    }

}
