/*
 * Shows one account message fetched from a server and lets the user post a reply to it. onCreate
 * reads the message id and type from the launching intent and the user id from default shared
 * preferences, hides the reply area for type "1", then calls loadData. loadData posts both ids,
 * fills the header views, the HTML body and a signature from the JSON rows, and stores the sender
 * details in fields. sendResponse later posts those fields with the typed text, so it refuses to
 * send until loadData has set all five of them. A full-screen loading overlay covers the screen
 * while the load and reply requests are pending.
 */
package ro.dortevex.romedic.cont;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.root.RomedicApplication;
import ro.dortevex.romedic.utils.DataLoader;
import ro.dortevex.romedic.utils.Display;
import ro.dortevex.romedic.utils.Utils;

public class MessageDetails extends AppCompatActivity {

    /**
     * These five fields (47–50 and 52) are filled by loadData from a response row and posted back
     * by sendResponse as the reply parameters. They stay null until a row supplies them, and
     * sendResponse refuses to send while any of them is null.
     */
    private String nume;
    private String tel;
    private String mail;
    private String subject;
    /**
     * Read from default preferences under "user_id", falling back to "0" when absent. It is sent
     * with both the load and the reply requests.
     */
    private String userId;
    private String mailUser;

    /**
     * Holds the activity so the anonymous listeners below can pass it to Toast and preference
     * calls.
     */
    private Context context;

    /**
     * Screen width from Display, passed to Utils.handleContentErrorAlt whenever an error panel is
     * shown.
     */
    private int screenSize;

    private SharedPreferences sharedPreferences;

    /**
     * Hidden for type "1" messages, together with the signature, phone and mail rows.
     */
    @BindView(R.id.layout_send)
    LinearLayout mLayout;
    @BindView(R.id.toolbar_icon)
    ImageView mLogOutBtn;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.message_subject)
    TextView mSubject;
    @BindView(R.id.expeditor_value)
    TextView mExpeditor;
    @BindView(R.id.phone_value)
    TextView mPhone;
    @BindView(R.id.date_value)
    TextView mDate;
    @BindView(R.id.mail_value)
    TextView mMail;
    @BindView(R.id.semnatura_txt)
    TextView mSignatureTag;
    @BindView(R.id.semnatura_value)
    EditText mSignature;
    @BindView(R.id.message_text)
    EditText mMessageField;
    @BindView(R.id.send_reply)
    ImageView mReply;
    @BindView(R.id.no_connection)
    LinearLayout mNoConnection;
    @BindView(R.id.not_found)
    LinearLayout mNotFound;
    /**
     * Renders the message body as HTML, with JavaScript turned off before loading.
     */
    @BindView(R.id.mesaj_txt)
    WebView mesajContent;
    @BindView(R.id.phone)
    LinearLayout mLayoutPhone;
    @BindView(R.id.mail)
    LinearLayout mLayoutMail;
    /**
     * Overlay toggled only through handleLoading.
     */
    @BindView(R.id.loading_screen)
    FrameLayout mLoading;

    /**
     * Expects the launching intent to carry string extras "id" and "type". The bound views exist
     * only after setContentView and ButterKnife.bind have both run, in that order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_details);

        // Keeps the keyboard closed on open even though the screen contains editable fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        context = this;

        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.appBar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // The shared toolbar icon has no use on this screen, so it is removed from layout.
        mLogOutBtn.setVisibility(View.GONE);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        String messageID = getIntent().getStringExtra("id");
        String type = getIntent().getStringExtra("type");
        userId = sharedPreferences.getString("user_id", "0");

        screenSize = Display.getScreenWidth(context);

        // Type "1" messages show the recipient and have no reply form
        if (type.equals("1")) {
            mSignatureTag.setVisibility(View.GONE);
            mSignature.setVisibility(View.GONE);
            mLayoutPhone.setVisibility(View.GONE);
            mLayoutMail.setVisibility(View.GONE);
            mLayout.setVisibility(View.GONE);
        }

        // The click listener is attached right after the request is queued, so a tap before the
        // load finishes reaches sendResponse with null fields and only shows the failure toast.
        loadData(messageID, userId, type);

        mReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = mMessageField.getText().toString();

                // Only a zero-length message is rejected here; whitespace-only text is still sent.
                if (TextUtils.isEmpty(message)) {
                    Toast.makeText(context, "Nu aţi introdus niciun mesaj", Toast.LENGTH_SHORT).show();
                } else {
                    sendResponse(message);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Posts message_id and user_id and parses the body as a JSON array. Each row overwrites the
     * fields and views, so with several rows the last one wins. An empty array "[]" leaves the
     * views blank and the fields null without showing any error panel.
     */
    private void loadData(final String messageId, final String userId, final String type) {
        // Shown before queuing; each listener hides it again.
        handleLoading(true);

        StringRequest postRequest = new StringRequest(Request.Method.POST,
                "https://www.portal.example/android/app/cont/mesaje_get_details.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            // A body that is not a JSON array lands in the outer catch and shows
                            // the not-found panel.
                            JSONArray dataArr = new JSONArray(response);

                            for (int i = 0; i < dataArr.length(); i++) {
                                try {
                                    JSONObject row = dataArr.getJSONObject(i);

                                    // These are stored before the view texts are set. If a later
                                    // key such as "des" is missing, this row's values are kept
                                    // even though the not-found panel is shown.
                                    nume = row.getString("nume_complet");
                                    tel = row.getString("tel_user");
                                    mail = row.getString("email");
                                    subject = row.getString("subiect");
                                    mailUser = row.getString("email_user");

                                    mToolbarTitle.setText(row.getString("nume"));
                                    mSubject.setText(row.getString("subiect"));

                                    // For type "1" the name is labelled as the recipient; for any
                                    // other type it is labelled as the sender.
                                    if (type.equals("1")) {
                                        mExpeditor.setText("Destinatar: " + row.getString("nume"));
                                    } else {
                                        mExpeditor.setText("Expeditor: " + row.getString("nume"));
                                    }

                                    mPhone.setText("Telefon: " + row.getString("tel"));
                                    mDate.setText("Data: " + row.getString("data"));
                                    mMail.setText("Mail: " + row.getString("email"));

                                    String messageText = row.getString("des");

                                    mesajContent.getSettings().setJavaScriptEnabled(false);
                                    // The null base URL means relative links in the HTML are not
                                    // resolved against any server.
                                    mesajContent.loadDataWithBaseURL(null, messageText, "text/html", "utf-8", null);

                                    String numeS = row.getString("nume_complet");
                                    String firmaS = row.getString("firma");
                                    String telS = row.getString("tel_user");
                                    String emailS = row.getString("email_user");

                                    // Joins four values with newlines. For example, "A", "B", "C"
                                    // and "D" become four lines, A to D, in the editable signature
                                    // field.
                                    String signature = numeS + "\n" + firmaS + "\n" + telS + "\n" + emailS;

                                    mSignature.setText(signature);

                                } catch (JSONException ignored) {
                                    Utils.handleContentErrorAlt(mNotFound, screenSize);
                                }
                            }
                        } catch (JSONException ignored) {
                            Utils.handleContentErrorAlt(mNotFound, screenSize);
                        }

                        // Runs whether or not parsing failed, so the overlay never stays up after
                        // a response.
                        handleLoading(false);
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                handleLoading(false);

                // Chooses the panel by connectivity at the moment of failure: the no-connection
                // panel when offline, otherwise the not-found panel.
                if (!DataLoader.isConnection(MessageDetails.this)) {
                    Utils.handleContentErrorAlt(mNoConnection, screenSize);
                } else {
                    Utils.handleContentErrorAlt(mNotFound, screenSize);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The values come from the final parameters captured when the request was built.
                Map<String, String> params = new HashMap<>();
                params.put("message_id", messageId);
                params.put("user_id", userId);
                return params;
            }
        };

        RomedicApplication.addToRequestQueue(postRequest);
    }

    /**
     * Posts the cached sender details with the typed message. The signature field's text is not
     * among the parameters.
     */
    private void sendResponse(final String message) {
        // Guards against a reply before a successful load, without showing the overlay or sending
        // anything.
        if (nume == null || tel == null || mail == null || subject == null || mailUser == null) {
            Toast.makeText(context, "Mesajul nu a fost trimis", Toast.LENGTH_SHORT).show();
            return;
        }

        handleLoading(true);

        StringRequest postRequest = new StringRequest(Request.Method.POST,
                "https://www.portal.example/android/app/cont/mesaj_trimite.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        handleLoading(false);

                        // Success requires the body to be exactly "11". "1", "11\n" or an empty
                        // body all produce the failure toast.
                        if (response.equals("11")) {
                            Toast.makeText(context, "Mesajul a fost trimis", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "Mesajul nu a fost trimis", Toast.LENGTH_SHORT).show();
                        }
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                handleLoading(false);

                // When offline, shows the no-connection panel instead of a toast.
                if (!DataLoader.isConnection(MessageDetails.this)) {
                    Utils.handleContentErrorAlt(mNoConnection, screenSize);
                } else {
                    Toast.makeText(context, "Mesajul nu a fost trimis", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("nume", nume);
                params.put("tel", tel);
                params.put("email", mail);
                params.put("subiect", subject);
                params.put("mesaj", message);
                params.put("user_id", userId);
                params.put("user_mail", mailUser);
                return params;
            }
        };

        RomedicApplication.addToRequestQueue(postRequest);
    }

    /**
     * Posts only the id. Success requires the body to be exactly "1". No overlay is shown, and
     * every outcome is reported as a toast.
     */
    private void deleteMessage(final String messageID) {
        StringRequest postRequest = new StringRequest(Request.Method.POST,
                "https://www.portal.example/android/app/cont/delete_mail.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response.equals("1")) {
                            Toast.makeText(context, "Mesajul a fost şters", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "Mesajul nu a fost şters", Toast.LENGTH_SHORT).show();
                        }
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (!DataLoader.isConnection(MessageDetails.this)) {
                    Toast.makeText(context, "Nu există conexiune la internet", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "Mesajul nu a fost şters", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("id", messageID);
                return params;
            }
        };

        RomedicApplication.addToRequestQueue(postRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        this.overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes the screen with the same animation as the back key.
        if (item.getItemId() == android.R.id.home) {
            finish();
            this.overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * VISIBLE when true, GONE when false. GONE also removes the overlay from layout.
     */
    private void handleLoading(boolean display) {
        mLoading.setVisibility(display ? View.VISIBLE : View.GONE);
    }
}
