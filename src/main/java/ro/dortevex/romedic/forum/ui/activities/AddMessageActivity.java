/*
 * Lets a signed-in user post a comment on a forum message. onCreate reads the user id and token
 * from default SharedPreferences and the message id from the launching Intent, then wires the send
 * button. A click checks the text and the credentials and calls addComment, which posts form
 * fields through the shared Volley queue in RomedicApplication. The loading overlay is shown
 * before the request and hidden again in both the success and the error callback. On success the
 * screen closes itself after a short delay.
 */
package ro.dortevex.romedic.forum.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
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

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.root.RomedicApplication;
import ro.dortevex.romedic.utils.DataLoader;

public class AddMessageActivity extends AppCompatActivity {

    @BindView(R.id.appBar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.message_text)
    EditText messageBody;
    @BindView(R.id.send_reply)
    ImageView sendButton;
    @BindView(R.id.notification_indicator)
    Switch notificationSwitch;
    @BindView(R.id.loading_screen)
    FrameLayout mLoading;
    /**
     * Set to this activity in onCreate; the callbacks use it for toasts and cast it back to
     * Activity for the connection check.
     */
    private Context context;
    /**
     * Created on the main thread in onCreate, so the delayed finish posted after a successful send
     * runs on the UI thread.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_message);
        context = this;
        // Must run after setContentView, because it fills the @BindView fields from the inflated
        // layout and every later line uses them.
        ButterKnife.bind(this);
        handler = new Handler();
        //toolbar
        setSupportActionBar(mToolbar);
        // getSupportActionBar returns null when no action bar is set, and then the up-button setup
        // is skipped instead of crashing.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // "0" is the fallback for a missing key and is treated below as not signed in; both values
        // are read once here, so changes made while the screen is open are not seen.
        final String userId = prefs.getString("fuid", "0");
        final String token = prefs.getString("token", "0");
        mToolbarTitle.setText("Adaug\u0103 comentariu");
        // Null if the Intent has no "id" extra; it is passed on into the request as is.
        final String messageId = getIntent().getStringExtra("id");
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: empty text first, then credentials; text of only spaces is
                // not empty and is sent.
                if (messageBody.getText().toString().isEmpty()) {
                    Toast.makeText(context, "Nu a\u0163i introdus niciun mesaj", Toast.LENGTH_SHORT).show();
                } else if (!userId.equals("0") && !token.equals("0")) {
                    // The switch state becomes the set_alerta field, "1" when on and "0" when off.
                    if (notificationSwitch.isChecked()) {
                        addComment(messageBody.getText().toString(), messageId, userId, "1", token);
                    } else {
                        addComment(messageBody.getText().toString(), messageId, userId, "0", token);
                    }
                } else {
                    Toast.makeText(context, "A ap\u0103rut o eroare", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    /**
     * Builds a form-encoded POST with Volley and enqueues it; the listeners run later on the main
     * thread, so the overlay stays up until one of them fires. Any reply counts as success,
     * because onResponse never reads the response body.
     */
    private void addComment(final String messageBody, final String messageId, final String userId, final String alertStatus, final String token) {
        handleLoading(true);
        StringRequest addCommentRequest = new StringRequest(Request.Method.POST,
                "https://www.forum-sanatate.example/includ/forum-adauga-comentariu.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        handleLoading(false);
                        Toast.makeText(context, "Comentariul a fost ad\u0103ugat", Toast.LENGTH_SHORT).show();
                        // Closes the screen 500 ms after the success toast is shown.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 500);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleLoading(false);
                        // The toast is chosen by current connectivity, not by the kind of error,
                        // so any failure while online shows the generic message.
                        if (!DataLoader.isConnection((Activity) context)) {
                            Toast.makeText(context, "Nu exist\u0103 conexiune la internet", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "A ap\u0103rut o eroare", Toast.LENGTH_SHORT).show();
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("mesaj", messageBody);
                params.put("id_prod", messageId);
                params.put("id_user", userId);
                params.put("trimite", "1");
                params.put("token", token);
                params.put("set_alerta", alertStatus);
                return params;

            }
        };
        RomedicApplication.addToRequestQueue(addCommentRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
    }

    /**
     * The toolbar up arrow closes the screen with the same slide_back transition as the back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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

    /**
     * Toggles the full-screen loading frame; GONE rather than INVISIBLE, so it takes no layout
     * space when hidden.
     */
    private void handleLoading(boolean isLoading) {
        int visibility = isLoading ? View.VISIBLE : View.GONE;
        mLoading.setVisibility(visibility);
    }

}
