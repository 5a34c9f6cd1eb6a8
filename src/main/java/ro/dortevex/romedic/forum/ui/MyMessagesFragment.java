/*
 * Shows one of four forum lists for the signed-in user: topics, comments, private messages or
 * alerts. The integer "page" argument picks the list, and the list is loaded from the same server
 * endpoint on every resume. fetchData dispatches on that page to one of four request methods. Each
 * method POSTs the user id and page index, parses the returned JSON array into rows, and installs
 * the matching adapter in the RecyclerView. Topics, comments and alerts share the items list,
 * while messages use their own list and adapter. Alert rows can also be swiped to mark them for
 * removal, and a loading overlay and an error text track each request.
 */
package ro.dortevex.romedic.forum.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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
import ro.dortevex.romedic.forum.ui.adapters.ForumMessage;
import ro.dortevex.romedic.forum.ui.adapters.Item;
import ro.dortevex.romedic.forum.ui.adapters.MyMessagesAdapter;
import ro.dortevex.romedic.root.RomedicApplication;
import ro.dortevex.romedic.utils.DataLoader;
import ro.dortevex.romedic.utils.SwipeUtil;
import ro.dortevex.romedic.utils.Utils;

public class MyMessagesFragment extends Fragment {

    /**
     * Adapter for the topic and comment pages; it wraps the items list and opens topic details
     * when a row is tapped.
     */
    private MyMessagesAdapter mAdapter;
    /**
     * Alert-page adapter over the same items list as mAdapter, so filling or clearing items
     * changes what both show; it also receives the user id and holds the pending-removal state
     * used by the swipe handler.
     */
    private MyMessagesAdapter mAlertMessageAdapter;

    /**
     * Row data shared by pages 0, 1 and 3; cleared by fetchData and refilled by whichever reply
     * arrives.
     */
    private List<Item> items = new ArrayList();

    /**
     * Rows for the private-message page only, cleared at the start of each mesaje call.
     */
    private List<ForumMessage> messageItems = new ArrayList();
    private MyMessagesAdapter mMessageAdapter;

    private SharedPreferences sharedPreferences;
    private Context context;
    /**
     * Read from default shared preferences in onCreateView, falling back to "0" when not stored;
     * userId is sent with every request.
     */
    private String userId;
    private String mToken;
    private Paint paint = new Paint();
    /**
     * Page number from the fragment arguments: 0 topics, 1 comments, 2 messages, 3 alerts; any
     * other value loads topics.
     */
    private int index = 0;

    /**
     * Bound by ButterKnife in onCreateView and set back to null by unbind in onDestroyView, which
     * is why every response handler checks mList for null first.
     */
    @BindView(R.id.list) RecyclerView mList;
    @BindView(R.id.error) TextView txtErrorView;
    @BindView(R.id.loading_screen) FrameLayout mLoading;
    private Unbinder unbinder;
    /**
     * Kept so that an earlier swipe helper can be detached before a new one is attached.
     */
    private ItemTouchHelper itemTouchhelper;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires an arguments bundle; getInt returns 0 when "page" is absent, which selects
        // topics.
        index = getArguments().getInt("page");

        // This context is later used for adapters, intents and the alert error check; it is the
        // activity the fragment was attached to at creation.
        context = getActivity();
    }

    @Override public View onCreateView(final LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_my_messages, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Default empty-state text; the error handlers replace it with a no-connection message
        // when DataLoader reports no network.
        txtErrorView.setText("Niciun rezultat");

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        userId = sharedPreferences.getString("fuid", "0");
        mToken = sharedPreferences.getString("token", "0");

        mList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mList.setLayoutManager(layoutManager);

        // A tap copies the row's fields into extras for TopicDetailsActivity; msgNo is parsed to
        // an int, so it must hold a decimal integer or parseInt throws NumberFormatException.
        mAdapter = new MyMessagesAdapter(context, items, new MyMessagesAdapter.OnTopicClickListener() {
            @Override public void onTopicClick(int position) {
                Intent intent = new Intent(context, TopicDetailsActivity.class);
                intent.putExtra("id", items.get(position).id);
                intent.putExtra("m_no", Integer.parseInt(items.get(position).msgNo));
                intent.putExtra("t_title", items.get(position).title);
                intent.putExtra("t_author", items.get(position).autor);
                intent.putExtra("t_date", items.get(position).date);
                intent.putExtra("t_details", items.get(position).details);
                intent.putExtra("t_medic", items.get(position).medic);
                intent.putExtra("t_gender", items.get(position).gender);
                intent.putExtra("t_des", items.get(position).text);
                intent.putExtra("t_link", items.get(position).link);
                intent.putExtra("t_avatar", items.get(position).pictureLink);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

        // Message rows open ForumMessagesActivity with the sender name, sender id, date and body,
        // plus the current user's id.
        mMessageAdapter = new MyMessagesAdapter(context, messageItems, new MyMessagesAdapter.OnMessageClickListener() {
            @Override public void onMessageClick(int position) {
                Intent intent = new Intent(context, ForumMessagesActivity.class);
                intent.putExtra("m_exp", messageItems.get(position).expeditor);
                intent.putExtra("m_exp_id", messageItems.get(position).expeditorId);
                intent.putExtra("m_date", messageItems.get(position).data);
                intent.putExtra("m_body", messageItems.get(position).des);
                intent.putExtra(ForumMessagesActivity.ARG_EXTRA_USER_ID, userId);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

        // Alert rows open the same topic screen with the same extras as mAdapter; this adapter
        // differs only in its listener type and the user id passed in.
        mAlertMessageAdapter = new MyMessagesAdapter(context, items, new MyMessagesAdapter.OnAlertClickListener() {
            @Override public void onAlertClick(int position) {
                Intent intent = new Intent(context, TopicDetailsActivity.class);
                intent.putExtra("id", items.get(position).id);
                intent.putExtra("m_no", Integer.parseInt(items.get(position).msgNo));
                intent.putExtra("t_title", items.get(position).title);
                intent.putExtra("t_author", items.get(position).autor);
                intent.putExtra("t_date", items.get(position).date);
                intent.putExtra("t_details", items.get(position).details);
                intent.putExtra("t_medic", items.get(position).medic);
                intent.putExtra("t_gender", items.get(position).gender);
                intent.putExtra("t_des", items.get(position).text);
                intent.putExtra("t_link", items.get(position).link);
                intent.putExtra("t_avatar", items.get(position).pictureLink);

                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        }, userId);

        // The topic adapter is set first; each reply later replaces it with the adapter for the
        // page it loaded.
        mList.setAdapter(mAdapter);

        return view;
    }

    @Override public void onResume() {
        super.onResume();
        // The page is re-read and reloaded on every resume, so returning from a detail screen
        // refreshes the list.
        index = getArguments().getInt("page");
        fetchData(index);

        // This runs right after the request is queued and before any reply arrives, so an error
        // from the previous load is hidden; a failing reply can show it again.
        txtErrorView.setVisibility(View.GONE);
    }

    /**
     * Clears items and notifies the current adapter at once, so the list empties before the
     * asynchronous reply refills it. For example, index 3 calls alerte, and its reply later
     * installs mAlertMessageAdapter.
     */
    private void fetchData(int index) {
        items.clear();
        switch (index) {
            case 0:
                subiecte();
                break;
            case 1:
                comentarii();
                break;
            case 2:
                mesaje();
                break;
            case 3:
                alerte();
                break;
            default:
                subiecte();
                break;
        }
        mList.getAdapter().notifyDataSetChanged();

    }

    /* topics (page 0) */
    public void subiecte() {
        // Sends user_id with index "0"; the overlay stays visible until one of the two listeners
        // hides it.
        handleLoading(true);

        // All four list requests go to this endpoint and differ only in the index parameter and in
        // how each reply object is mapped.
        RomedicApplication.addToRequestQueue(new StringRequest(Request.Method.POST, "https://api.medportal.example/android/app/forum/controller_mesaje.php", new Response.Listener<String>() {
            @Override public void onResponse(String response) {
                // The view may have been destroyed and unbound while the request was in flight; in
                // that case the reply is dropped.
                if (mList == null) {
                    return;
                }
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            // A missing key makes getString throw, and the inner catch skips only
                            // that entry while the rest of the array is still read.
                            JSONObject object = jsonArray.getJSONObject(i);
                            String msgNo = object.getString("nrmes");
                            String metaLink = object.getString("metalink");
                            String id = object.getString("id");
                            // Example: metalink "durere-cap" and id "42" give a URL ending in
                            // "forum/durere-cap-42".
                            String topicLink = "https://www.medportal.example/forum/" + metaLink + "-" + id;
                            // The chain calls date twice, first with "data" and then with the
                            // parsed "timp"; details and msgNo both receive "nrmes", and type 0
                            // matches this page's index.
                            Item item = new Item.ItemBuilder().date(object.getString("data"))
                                .id(object.getString("id"))
                                .title(object.getString("nume"))
                                .date(Utils.parseDateTime(object.getString("timp")))
                                .autor(object.getString("autor"))
                                .details(msgNo)
                                .msgNo(msgNo)
                                .text(object.getString("des"))
                                .medic(object.getString("spec"))
                                .gender(object.getString("sex"))
                                .link(topicLink)
                                .pictureLink(object.getString("avatar_link"))
                                .type(0).build();
                            items.add(item);
                        } catch (JSONException ignored) {
                        }
                    }
                } catch (JSONException e) {
                    // Reached when the reply is not a JSON array at all; the adapter is still
                    // installed and the overlay hidden below, showing items as fetchData left it,
                    // which is empty.
                    txtErrorView.setVisibility(View.VISIBLE);
                }
                // The adapter is set again because another page may have left a different adapter
                // in the list.
                mList.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();

                handleLoading(false);
            }
        }, new Response.ErrorListener() {
            @Override public void onErrorResponse(VolleyError error) {
                if (mList == null) {
                    return;
                }
                // The error text is chosen by checking connectivity at the moment of failure, not
                // by inspecting the VolleyError.
                if (!DataLoader.isConnection(getActivity())) {
                    txtErrorView.setText("Nu există conexiune la internet");
                } else {
                    txtErrorView.setText("Niciun rezultat");
                }
                txtErrorView.setVisibility(View.VISIBLE);
                handleLoading(false);
            }
        }) {
            // Volley sends these as form-encoded POST body fields; index tells the server which
            // list to return.
            @Override protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", userId);
                params.put("index", "0");
                return params;
            }
        });
    }

    public void comentarii() {
        // Same flow as subiecte with index "1"; each row's id comes from "id_prod" and its title
        // from "des", while the link is still built from "id".
        handleLoading(true);

        RomedicApplication.addToRequestQueue(new StringRequest(Request.Method.POST, "https://api.medportal.example/android/app/forum/controller_mesaje.php", new Response.Listener<String>() {
            @Override public void onResponse(String response) {

                if (mList == null) {
                    return;
                }
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            JSONObject object = jsonArray.getJSONObject(i);
                            String msgNo = object.getString("nrmes");
                            String metaLink = object.getString("metalink");
                            String id = object.getString("id");
                            String topicLink = "https://www.medportal.example/forum/" + metaLink + "-" + id;
                            // The chain calls text twice, with "mesaj" and later "des", and date
                            // twice, with "data" and then the parsed "timp"; type 1 matches this
                            // page.
                            Item item = new Item.ItemBuilder().text(object.getString("mesaj"))
                                .date(object.getString("data"))
                                .id(object.getString("id_prod"))
                                .title(object.getString("des"))
                                .date(Utils.parseDateTime(object.getString("timp")))
                                .autor(object.getString("autor"))
                                .details(msgNo)
                                .msgNo(msgNo)
                                .text(object.getString("des"))
                                .medic(object.getString("spec"))
                                .gender(object.getString("sex"))
                                .link(topicLink)
                                .pictureLink(object.getString("avatar_link"))
                                .type(1).build();

                            items.add(item);
                        } catch (JSONException ignored) {
                        }
                    }
                } catch (JSONException e) {
                    txtErrorView.setVisibility(View.VISIBLE);
                }
                mList.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
                handleLoading(false);
            }
        }, new Response.ErrorListener() {
            @Override public void onErrorResponse(VolleyError error) {
                if (mList == null) {
                    return;
                }
                txtErrorView.setVisibility(View.VISIBLE);

                if (!DataLoader.isConnection(getActivity())) {
                    txtErrorView.setText("Nu există conexiune la internet");
                } else {
                    txtErrorView.setText("Niciun rezultat");
                }
                handleLoading(false);
            }
        }) {
            @Override protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", userId);
                params.put("index", "1");
                return params;
            }
        });
    }

    /* messages */

    public void mesaje() {
        // Only messageItems is cleared here; items was already cleared by fetchData.
        handleLoading(true);
        messageItems.clear();

        RomedicApplication.addToRequestQueue(new StringRequest(Request.Method.POST, "https://api.medportal.example/android/app/forum/controller_mesaje.php", new Response.Listener<String>() {
            @Override public void onResponse(String response) {
                if (mList == null) {
                    return;
                }
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            JSONObject object = jsonArray.getJSONObject(i);
                            // Message objects carry no link or counter; "vazut" is stored as the
                            // raw string received.
                            ForumMessage item = new ForumMessage.MessageBuilder().data(object.getString("data"))
                                .des(object.getString("des"))
                                .id(object.getString("id"))
                                .expeditor(object.getString("nume"))
                                .vazut(object.getString("vazut"))
                                .expeditorId(object.getString("id_exp"))
                                .build();

                            messageItems.add(item);
                        } catch (JSONException ignored) {
                        }
                    }
                } catch (JSONException e) {
                    txtErrorView.setVisibility(View.VISIBLE);
                }
                // Swaps in the message adapter, whose rows come from messageItems rather than
                // items.
                mList.setAdapter(mMessageAdapter);
                mMessageAdapter.notifyDataSetChanged();
                handleLoading(false);
            }
        }, new Response.ErrorListener() {
            @Override public void onErrorResponse(VolleyError error) {
                if (mList == null) {
                    return;
                }
                txtErrorView.setVisibility(View.VISIBLE);

                if (!DataLoader.isConnection(getActivity())) {
                    txtErrorView.setText("Nu există conexiune la internet");
                } else {
                    txtErrorView.setText("Niciun rezultat");
                }
                handleLoading(false);
            }
        }) {

            @Override protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", userId);
                params.put("index", "2");
                return params;
            }
        });
    }

    /* get alerts */

    public void alerte() {
        handleLoading(true);
        // alerte clears items itself, so a direct call also starts from an empty list.
        items.clear();

        RomedicApplication.addToRequestQueue(new StringRequest(Request.Method.POST, "https://api.medportal.example/android/app/forum/controller_mesaje.php", new Response.Listener<String>() {
            @Override public void onResponse(String response) {
                if (mList == null) {
                    return;
                }
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            JSONObject object = jsonArray.getJSONObject(i);
                            String msgNo = object.getString("nrmes");
                            String metaLink = object.getString("metalink");
                            String id = object.getString("id");
                            String topicLink = "https://www.medportal.example/forum/" + metaLink + "-" + id;
                            // Alert rows set their date only from the parsed "timp" and are tagged
                            // type 3, matching the page index.
                            Item item = new Item.ItemBuilder().id(object.getString("id"))
                                .title(object.getString("nume"))
                                .date(Utils.parseDateTime(object.getString("timp")))
                                .autor(object.getString("autor"))
                                .details(msgNo)
                                .msgNo(msgNo)
                                .text(object.getString("des"))
                                .medic(object.getString("spec"))
                                .gender(object.getString("sex"))
                                .link(topicLink)
                                .pictureLink(object.getString("avatar_link"))
                                .type(3)
                                .build();
                            items.add(item);
                        } catch (JSONException ignored) {
                        }
                    }
                } catch (JSONException e) {
                    txtErrorView.setVisibility(View.VISIBLE);
                }
                mList.setAdapter(mAlertMessageAdapter);
                // The swipe helper is rebuilt each time alert data arrives, after the alert
                // adapter has been installed.
                setSwipeForRecyclerView();
                mAlertMessageAdapter.notifyDataSetChanged();
                handleLoading(false);
            }
        }, new Response.ErrorListener() {
            @Override public void onErrorResponse(VolleyError error) {
                if (mList == null) {
                    return;
                }
                txtErrorView.setVisibility(View.VISIBLE);

                // Uses the context stored in onCreate instead of getActivity(); the cast holds
                // because that context came from getActivity().
                if (!DataLoader.isConnection((Activity) context)) {
                    txtErrorView.setText("Nu există conexiune la internet");
                } else {
                    txtErrorView.setText("Niciun rezultat");
                }
                handleLoading(false);
            }
        }) {
            @Override protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", userId);
                params.put("index", "3");
                return params;
            }
        });
    }

    /* remove alert message */
    public void removeItemFromAlerte(final String topicId, final String userId,
        final int swipedPosition) {

        // Asks the notification endpoint to drop the alert for topicId and userId with request
        // "r". The row at swipedPosition is removed from the alert adapter only when that request
        // succeeds. On an error response nothing happens and the row is left as it is.
        RomedicApplication.addToRequestQueue(new StringRequest(Request.Method.POST, "https://api.medportal.example/android/app/forum/forum_notification.php", new Response.Listener<String>() {
            @Override public void onResponse(String response) {
                mAlertMessageAdapter.remove(swipedPosition);
            }
        }, new Response.ErrorListener() {
            @Override public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("t_id", topicId);
                params.put("u_id", userId);
                params.put("request", "r");
                return params;
            }
        });
    }

    /* swipe left marks alert items for removal */

    private void setSwipeForRecyclerView() {

        // Drag directions are 0 and the swipe direction is LEFT, so rows can only be swiped left;
        // a swipe marks the row as pending removal instead of deleting it.
        SwipeUtil swipeToDeleteCallback = new SwipeUtil(0, ItemTouchHelper.LEFT, getActivity()) {
            @Override public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
                int position = viewHolder.getAdapterPosition();
                mAlertMessageAdapter.pendingRemoval(position);
            }

            @Override
            public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                int position = viewHolder.getAdapterPosition();
                // A row already pending removal reports no swipe directions, so it cannot be
                // swiped a second time.
                if (mAlertMessageAdapter.isPendingRemoval(position)) {
                    return 0;
                }
                return super.getSwipeDirs(recyclerView, viewHolder);
            }
        };

        // alerte can run on every resume; detaching the old helper first leaves only one touch
        // helper on the list.
        if (itemTouchhelper != null) {
            itemTouchhelper.attachToRecyclerView(null);
        }
        itemTouchhelper = new ItemTouchHelper(swipeToDeleteCallback);
        itemTouchhelper.attachToRecyclerView(mList);
        swipeToDeleteCallback.setLeftSwipeLable("");
        try {
            // getActivity() returns null once the fragment is detached, and the resulting
            // NullPointerException is caught so the helper stays attached without the color.
            swipeToDeleteCallback.setLeftcolorCode(ContextCompat.getColor(getActivity(), R.color.transparent));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Sets the ButterKnife-bound views to null; late Volley replies detect this through the
        // mList check.
        unbinder.unbind();
    }

    private void handleLoading(boolean show) {
        // Each request method shows the overlay before queuing its request, and both listeners
        // hide it, except when they return early because the view is gone.
        mLoading.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
