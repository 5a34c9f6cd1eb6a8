/*
 * Shows the signed-in user's messages in two tabs, received and sent, fetched by POST and drawn by
 * a RecyclerView adapter that holds the same messageList instance this class fills. onCreate binds
 * the views, reads the user id and notification extras, wires the list and loads the received tab,
 * and each tab click reloads with type "0" or "1". currentType is the shared state that lets a
 * late response for the other tab be dropped. The log-out button confirms, clears login state in
 * the default SharedPreferences and opens the login screen. Back and home-up go to MainActivity
 * when the screen was opened from a notification that was not in-app. A home-articles loader fills
 * four parallel lists and hands them to IndexActivity.
 */
package ro.dortevex.romedic.cont;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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
import ro.dortevex.romedic.cont.messages.Message;
import ro.dortevex.romedic.cont.messages.MessageListAdapter;
import ro.dortevex.romedic.root.IndexActivity;
import ro.dortevex.romedic.root.MainActivity;
import ro.dortevex.romedic.root.RomedicApplication;
import ro.dortevex.romedic.utils.DataLoader;
import ro.dortevex.romedic.utils.Display;
import ro.dortevex.romedic.utils.PhoneInfo;
import ro.dortevex.romedic.utils.Utils;

public class MessageCenter extends AppCompatActivity {

    /**
     * Same object as this activity, kept so anonymous listeners can use it as a Context.
     */
    private Context                                        context;
    /**
     * Shared with MessageListAdapter, so it is cleared and refilled in place and never reassigned,
     * and the adapter must be told with notifyDataSetChanged after each change.
     */
    private List<Message>                                  messageList             = new ArrayList<>();
    /**
     * Read from the launching Intent's "notification" extra, false when it is absent; together
     * with inAppNotification it decides where back navigation goes.
     */
    private boolean                                        notification;
    private boolean                                        inAppNotification;
    /**
     * Parallel lists filled by loadDataForHome: each parsed article appends one item to each of
     * the four, so index i refers to the same article in all of them.
     */
    public  ArrayList<String>                              artIds                  = new ArrayList<>();
    public  ArrayList<String>                              artTitlu                = new ArrayList<>();
    public  ArrayList<String>                              artLink                 = new ArrayList<>();
    public  ArrayList<String>                              artCat                  = new ArrayList<>();
    private SharedPreferences                              sharedPreferences;
    /**
     * Shared PhoneInfo instance, pointed at this activity in onCreate and released in onDestroy.
     */
    private PhoneInfo                                      info;

    private AlertDialog                                    mLogOutDialog;

    private RecyclerView.Adapter                           mAdapter;
    /**
     * Read once in onCreate, "0" when no id is stored, and sent with every message-list request.
     */
    private String                                         userId;
    /**
     * Type of the most recently requested tab; responses for any other type are ignored.
     */
    private String                                         currentType;

    @BindView(R.id.toolbar_icon) ImageView                 mLogOutBtn;
    @BindView(R.id.tab_received) Button                    mReceivedTab;
    @BindView(R.id.tab_sent) Button                        mSentTab;
    @BindView(R.id.underline_received) View                underlineReceived;
    @BindView(R.id.underline_sent) View                    underlineSent;
    @BindView(R.id.message_list) RecyclerView              mList;
    @BindView(R.id.no_connection) LinearLayout             mNoConnection;
    @BindView(R.id.loading_screen) FrameLayout             mLoading;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);

        ButterKnife.bind(this);

        // PhoneInfo is a singleton, so this activity becomes its context until onDestroy calls
        // release.
        info = PhoneInfo.getInstance();
        info.context = this;
        context = this;

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // The log-out path writes "-1" under this same key, so a logged-out user reaches this
        // screen with userId "-1".
        userId = sharedPreferences.getString("user_id", "0");

        notification = getIntent().getBooleanExtra("notification", false);

        inAppNotification = getIntent().getBooleanExtra("app_notif", false);

        // Configure current list view
        mList.setHasFixedSize(true);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(info.context);
        mList.setLayoutManager(manager);
        // The adapter keeps the messageList reference, which is why getMessages only clears and
        // adds to it.
        mAdapter = new MessageListAdapter(context, messageList);
        mList.setAdapter(mAdapter);

        // Setup custom toolbar
        Toolbar toolbar = findViewById(R.id.appBar);
        this.setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Starts on the received tab, matching the underline colors set just below.
        getMessages("0");

        // Change colors of tabs
        underlineReceived.setBackgroundColor(getResources().getColor(R.color.primary));
        underlineSent.setBackgroundColor(getResources().getColor(R.color.primary_50));
        // Set tabs listeners
        mReceivedTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                underlineReceived.setBackgroundColor(getResources().getColor(R.color.primary));
                underlineSent.setBackgroundColor(getResources().getColor(R.color.primary_50));

                // Type "0" requests received messages.
                getMessages("0");
            }
        });

        mSentTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                underlineReceived.setBackgroundColor(getResources().getColor(R.color.primary_50));
                underlineSent.setBackgroundColor(getResources().getColor(R.color.primary));

                // Type "1" requests sent messages.
                getMessages("1");
            }
        });

        // Initiate log out process
        mLogOutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Sunte\u0163i sigur ca dori\u0163i s\u0103 v\u0103 deloga\u0163i?");
                builder.setPositiveButton("DA", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Skipped when the stored id is already the logged-out marker "-1". The id
                        // is read before the editor below overwrites it, so the token update goes
                        // out for the user who is logging out.
                        if (!sharedPreferences.getString("user_id", "-1").equals("-1")) {
                            updateToken("1", sharedPreferences.getString("user_id", "-1"));
                        }

                        // apply writes the preferences in the background; later reads through this
                        // SharedPreferences instance already see the new values.
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean("loggedIn", false);
                        editor.putString("user_id", "-1");
                        editor.apply();

                        Intent intent = new Intent(context, ContLogIn.class);
                        // The "back" extra is set to true for the login screen.
                        intent.putExtra("back", true);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
                        // Removes this screen so the logged-out user cannot return to it with
                        // back.
                        finish();
                    }
                }).setNegativeButton("NU", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Do nothing
                    }
                });

                mLogOutDialog = builder.create();
                mLogOutDialog.show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws from the current contents of messageList, which may have changed while the
        // screen was hidden.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Loads the message list for type "0" (received) or "1" (sent) into messageList. The overlay
     * is shown now and hidden in every response path, success, parse failure and network error,
     * after the adapter is notified.
     */
    public void getMessages(final String type) {

        handleLoading(true);

        // Set before the request is queued, so a response from an earlier request for the other
        // tab fails the check in onResponse.
        currentType = type;
        messageList.clear();

        StringRequest request = new StringRequest(Request.Method.POST, "https://www.medportal.example/android/app/cont/mesaje_get_list.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                final JSONArray jsonArray;

                // Drops stale responses: tap Sent then Received quickly, and when the "1" response
                // arrives currentType is already "0", so it returns without touching the list or
                // the overlay, which the "0" response will hide.
                if (!type.equals(currentType)) {
                    return;
                }
                // Cleared again because two requests of the same type can both answer; each
                // response replaces the list rather than adding to it.
                messageList.clear();

                Log.d("DebugTest", "Response" + response);

                try {
                    // If the body is not a JSON array the outer catch leaves the list empty and
                    // still hides the overlay.
                    jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // An entry missing any of id, email, data, subiect or citite throws and is
                        // skipped; the other entries are still shown.
                        try {
                            JSONObject jsonObject;
                            jsonObject = jsonArray.getJSONObject(i);

                            Message message;

                            // Each entry becomes a Message tagged with the requested type, with
                            // its date parsed by Utils.parseSimpleDate.
                            if (type.equals("0")) {
                                message = new Message(jsonObject.getString("id"),
                                        "Dumneavoastră",
                                        jsonObject.getString("email"),
                                        Utils.parseSimpleDate(jsonObject.getString("data")),
                                        jsonObject.getString("subiect"),
                                        jsonObject.getString("citite"),
                                        type);
                            } else {
                                message = new Message(jsonObject.getString("id"),
                                        "Dumneavoastră",
                                        jsonObject.getString("email"),
                                        Utils.parseSimpleDate(jsonObject.getString("data")),
                                        jsonObject.getString("subiect"),
                                        jsonObject.getString("citite"),
                                        type);
                            }


                            messageList.add(message);
                        } catch (JSONException e) {
                            // Skip malformed entries
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    handleLoading(false);
                }
                catch (JSONException e) {
                    mAdapter.notifyDataSetChanged();
                    handleLoading(false);
                }


            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Without a connection the no-connection view is shown, sized by
                        // info.screenSize; otherwise a short toast reports the error.
                        if (!DataLoader.isConnection((Activity)info.context)) {
                            Utils.handleContentErrorAlt(mNoConnection, info.screenSize);

                        } else {
                            Toast.makeText(context, "A aparut o eroare la logare", Toast.LENGTH_SHORT).show();
                        }
                        mAdapter.notifyDataSetChanged();
                        handleLoading(false);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                Log.d("DebugTest", "userId:" + userId);
                Log.d("DebugTest", "type:" + type);
                params.put("user_id", userId);
                params.put("type", type);

                return params;
            }
        };

        // Volley delivers both listeners on the main thread, so they can touch views and
        // messageList directly.
        RomedicApplication.addToRequestQueue(request);
    }

    /**
     * Posts user_id and token to the token endpoint; the response is only logged and errors are
     * ignored, so log-out never waits on or fails from this call.
     */
    private void updateToken(final String token, final String userId) {
        StringRequest request = new StringRequest(Request.Method.POST, "https://www.medportal.example/android/app/cont/update_token.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Firebase Response", response);
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", userId);
                params.put("token", token);

                return params;
            }
        };

        RomedicApplication.addToRequestQueue(request);
    }

    /**
     * Sends the same POST as updateToken with the given token and user id, logging the response
     * and ignoring errors.
     */
    private void sendRegistrationToServer(final String token, final String userId) {
        StringRequest request = new StringRequest(Request.Method.POST, "https://www.medportal.example/android/app/cont/update_token.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Firebase Response", response);
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", userId);
                params.put("token", token);

                return params;
            }
        };

        RomedicApplication.addToRequestQueue(request);
    }

    /**
     * Fetches the home articles and appends each one to the four art lists. Any parse error shows
     * a toast, finishes this activity and suppresses dispatch; a network error also finishes it.
     */
    public void loadDataForHome() {
        handleLoading(true);
        StringRequest stringRequestHome = new StringRequest(Request.Method.POST, "https://www.medportal.example/android/app/get_articole_home.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        boolean error = false;
                        JSONArray jsonArray1;
                        try {
                            jsonArray1 = new JSONArray(response);
                            for (int i = 0; i < jsonArray1.length(); i++) {
                                try {
                                    JSONObject jsonObject1 = jsonArray1.getJSONObject(i);

                                    artIds.add(jsonObject1.getString("id"));
                                    artTitlu.add(jsonObject1.getString("titlu"));
                                    // An empty link falls back to the default image URL, so
                                    // artLink stays the same length as the other three lists.
                                    if (jsonObject1.getString("link") != null && !jsonObject1.getString("link").isEmpty())
                                        artLink.add(jsonObject1.getString("link"));
                                    else artLink.add("https://www.medportal.example/uploadpoze/logo/default.gif");
                                    artCat.add(jsonObject1.getString("titlu_sectiune"));
                                } catch (JSONException e) {
                                    Toast.makeText(context, "A ap\u0103rut o eroare", Toast.LENGTH_LONG).show();
                                    finish();
                                    // The loop continues after a bad entry, but the flag keeps
                                    // dispatch from running with partial lists.
                                    error = true;
                                }

                            }
                        } catch (JSONException e) {
                            Toast.makeText(context, "A ap\u0103rut o eroare", Toast.LENGTH_LONG).show();
                            finish();
                            error = true;
                        }
                        if (!error)
                            dispatch(artIds, artTitlu, artLink, artCat);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Offline, the overlay is hidden and the no-connection view is sized by
                        // the screen width before the activity closes.
                        if (!DataLoader.isConnection((Activity)context)) {
                            handleLoading(false);
                            Utils.handleContentErrorAlt(mNoConnection, Display.getScreenWidth(context));
                        }
                        else {
                            Toast.makeText(context, "A ap\u0103rut o eroare",Toast.LENGTH_LONG).show();
                        }
                        finish();
                    }
                });

        RomedicApplication.addToRequestQueue(stringRequestHome);
    }

    /**
     * Passes the four parallel lists to IndexActivity as extras under the keys artId, artTitle,
     * artLink and numeCat. finish only schedules closing, so startActivity and the transition
     * still run after it.
     */
    public void dispatch(ArrayList<String> artIds_home, ArrayList<String> artTitlu_home, ArrayList<String> artLink_home, ArrayList<String> artCat_home) {
        Intent intentHome = new Intent(this, IndexActivity.class);
        intentHome.putStringArrayListExtra("artId", artIds_home);
        intentHome.putStringArrayListExtra("artTitle", artTitlu_home);
        intentHome.putStringArrayListExtra("artLink", artLink_home);
        intentHome.putStringArrayListExtra("numeCat", artCat_home);
        finish();
        startActivity(intentHome);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    public void onBackPressed() {
        // Opened from a notification outside the app, back opens MainActivity with the reverse
        // slide before closing; in every other case it just closes.
        if (notification && !inAppNotification) {
            startActivity(new Intent(context, MainActivity.class));
            overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home-up follows the same rule as onBackPressed.
        if (item.getItemId() == android.R.id.home) {
            if (notification && !inAppNotification) {
                startActivity(new Intent(context, MainActivity.class));
                overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
                finish();
            } else {
                finish();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets PhoneInfo drop its reference to this activity.
        info.release(this);
    }

    /**
     * Shows or hides the full-screen loading overlay.
     */
    private void handleLoading(boolean loading) {
        if (loading) mLoading.setVisibility(View.VISIBLE);
        else mLoading.setVisibility(View.GONE);
    }
}
