/*
 * Displays one received forum message from intent extras and lets the user send a reply to its
 * sender. onCreate fills the date, body and toolbar from the extras, reads the auth token from
 * shared preferences and arms the send button. A click with non-empty text calls replyMessage,
 * which checks connectivity, builds a JSON request holding the user id, recipient, token and text,
 * and sends it through NetworkRequest. The response listener shows a toast with the outcome and
 * closes the screen once the server's JSON has been parsed.
 */
package ro.dortevex.romedic.forum.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.json.JSONException;
import org.json.JSONObject;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.networking.JsonObjectHelper;
import ro.dortevex.romedic.networking.NetworkRequest;
import ro.dortevex.romedic.utils.Utils;

public class ForumMessagesActivity extends AppCompatActivity {
    /**
     * Intent extra key under which the caller passes the user id that is sent as the reply's uid.
     */
    public static final String ARG_EXTRA_USER_ID = "arg.extra.user.id";
    public static final String ARG_EXTRA_TOKEN = "arg.extra.token";
    /**
     * JSON keys of the forum_message_send request body built in replyMessage.
     */
    private static final String JKEY_UID = "uid";
    private static final String JKEY_DEST = "dest";
    private static final String JKEY_TOKEN = "token";
    private static final String JKEY_BODY = "body";
    @BindView(R.id.appBar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.send_reply)
    ImageView mSendButton;
    @BindView(R.id.title_reply)
    TextView mTitleReplyDialog;
    @BindView(R.id.date)
    TextView mMessageDate;
    @BindView(R.id.txt_message_body)
    TextView mMessageBody;
    @BindView(R.id.message_text)
    EditText mReplyBody;
    /**
     * userId is the sending user; idExpeditor is the sender of the displayed message and becomes
     * the reply's recipient under the dest key.
     */
    private String userId, idExpeditor;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_messages);
        context = this;

        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Retrieve user id and authentication token from shared pref
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // The userId read here is replaced a few lines below by the ARG_EXTRA_USER_ID extra, so
        // the uid sent with a reply comes from the intent. The token is kept as a final local for
        // the click listener, and both keys fall back to "0" when they are not stored.
        userId = sp.getString("fuid", "0");
        final String authToken = sp.getString("token", "0");

        // Set message content
        mMessageDate.setText(getIntent().getStringExtra("m_date"));
        mMessageBody.setText(getIntent().getStringExtra("m_body"));
        // m_exp_id is kept as the reply recipient, while m_exp names the sender in both the
        // toolbar and the reply panel title.
        idExpeditor = getIntent().getStringExtra("m_exp_id");
        String messageExpeditor = getIntent().getStringExtra("m_exp");
        mToolbarTitle.setText(messageExpeditor);

        // Pass id from intent
        userId = getIntent().getStringExtra(ARG_EXTRA_USER_ID);

        // Set receiver for reply message panel
        mTitleReplyDialog.setText(getString(R.string.forum_message_send_reply_title, messageExpeditor));

        mSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a zero-length reply is rejected; text made only of spaces passes through to
                // replyMessage.
                if (TextUtils.isEmpty(mReplyBody.getText().toString())) {
                    Toast.makeText(context, "Nu aţi introdus niciun mesaj", Toast.LENGTH_SHORT).show();
                } else {
                    replyMessage(mReplyBody.getText().toString(), authToken);
                }
            }
        });
    }

    /**
     * Send a reply to the sender of the displayed message
     * @param body Reply text
     * @param authToken POST security token
     */
    public void replyMessage(String body, String authToken) {
        // Without a connection the user gets a toast and no request is built.
        if (!Utils.checkInternetConnection(ForumMessagesActivity.this)) {
            Toast.makeText(context, "Nu există conexiune la internet", Toast.LENGTH_SHORT).show();
            return;
        }

        // Starts from the shared base request object for the forum_message_send action, then adds
        // the four fields.
        JSONObject requestObject = JsonObjectHelper.getBaseRequestJsonObject("forum_message_send");
        // A JSONException while adding fields is only logged, and the request is still sent with
        // whatever fields were added.
        try {
            requestObject.put(JKEY_UID, userId);
            requestObject.put(JKEY_DEST, idExpeditor);
            requestObject.put(JKEY_TOKEN, authToken);
            requestObject.put(JKEY_BODY, body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request id passed here is the same action name; the result arrives asynchronously in
        // mNetworkResponseListener.
        NetworkRequest.makeNetworkRequest("forum_message_send", requestObject, mNetworkResponseListener);
    }

    /**
     * An ErrorResponse shows a failure toast and leaves the screen open for another try; a String
     * is parsed as the server's JSON reply.
     */
    private NetworkRequest.OnNetworkResponseListener mNetworkResponseListener = new NetworkRequest.OnNetworkResponseListener() {
        @Override
        public void onResponse(Object object, String requestId) {
            if (object instanceof NetworkRequest.ErrorResponse) {
                Toast.makeText(context, "A apărut o eroare la trimiterea mesajului", Toast.LENGTH_SHORT).show();
            }
            if (object instanceof String) {
                try {
                    JSONObject jobj = new JSONObject((String) object);
                    // optInt yields 0 when "response" is missing or not numeric, so only a value
                    // of 1 counts as sent; both {"response":0} and {} show the failure message.
                    int responseCode = jobj.optInt("response");
                    String message = (responseCode == 1) ? "Mesajul a fost trimis cu succes!" : "Mesajul nu a putut fi trimis";
                    Toast.makeText(ForumMessagesActivity.this, message, Toast.LENGTH_SHORT).show();
                    // The screen closes after either message. A body that is not valid JSON is
                    // only logged, and the screen stays open.
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the activity finishes and plays the slide-back
        // animation, matching the toolbar home button.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
    }

    /**
     * The onOptionsItemSelected() method handles click events for the back button
     *
     * @param item The selected item
     * @return boolean to let the app know a click was handled
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to a click on the "Back" menu option
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
        }
        // Items other than home get no handling here; the superclass result is returned either
        // way.
        return super.onOptionsItemSelected(item);
    }
}
