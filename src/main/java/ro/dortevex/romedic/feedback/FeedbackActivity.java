/*
 * Lets the user type a feedback message and send it to the server. onCreate binds the views, sets
 * up the toolbar with an up arrow and wires the send button. A click first checks that the text is
 * non-empty and that a connection exists. It then builds a request object for the "feedback_add"
 * type and hands it to NetworkRequest with mNetworkResponseListener, which closes the screen after
 * any reply that is not an error.
 */
package ro.dortevex.romedic.feedback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONException;
import org.json.JSONObject;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.networking.JsonObjectHelper;
import ro.dortevex.romedic.networking.NetworkRequest;
import ro.dortevex.romedic.utils.DataLoader;

public class FeedbackActivity extends AppCompatActivity {

    @BindView(R.id.feedback_toolbar)
    Toolbar mToolbar;

    @BindView(R.id.feedback_field)
    TextInputEditText mFeedbackField;

    @BindView(R.id.feedback_input_layout)
    TextInputLayout mFeedbackLayout;

    @BindView(R.id.btn_send_feedback)
    Button mBtnSendFeedback;

    /**
     * JSON key under which the typed message is added to the base request object.
     */
    private static final String JKEY_FEEDBACK = "feedback";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Must run after setContentView so the @BindView fields are filled from the inflated
        // layout, since mToolbar and the button are used right below.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mToolbar.setTitle("");
        mToolbar.setTitle(R.string.feedback_toolbar_title);

        mBtnSendFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field shows the error on the input layout and sends nothing; text made
                // only of spaces counts as non-empty here.
                if (TextUtils.isEmpty(mFeedbackField.getText().toString())) {
                    mFeedbackLayout.setError(getString(R.string.feedback_no_message_error));
                    mFeedbackLayout.setErrorEnabled(true);
                }
                else {
                    // Clears an earlier error once text is present, so a click after fixing the
                    // field removes the message.
                    mFeedbackLayout.setErrorEnabled(false);
                    mFeedbackLayout.setError("");

                    // Without a connection only a toast is shown, and the text stays in the field
                    // for another try.
                    if (!DataLoader.isConnection(FeedbackActivity.this)) {
                        Toast.makeText(FeedbackActivity.this, R.string.error_no_connection, Toast.LENGTH_SHORT).show();
                    }
                    else {
                        JSONObject dataRequestJson = JsonObjectHelper.getBaseRequestJsonObject("feedback_add");
                        try {
                            // If put fails, the trace is printed and the request is still sent
                            // without the feedback key.
                            dataRequestJson.put(JKEY_FEEDBACK, mFeedbackField.getText().toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The reply, whether a normal response or an ErrorResponse, is delivered
                        // to mNetworkResponseListener.
                        NetworkRequest.makeNetworkRequest("feedback_add", dataRequestJson, mNetworkResponseListener);
                    }
                }

            }
        });
    }

    /**
     * A failed request (ErrorResponse) keeps the screen open with the text; any reply from the
     * server counts as success: the toast is shown and the screen closes.
     */
    private NetworkRequest.OnNetworkResponseListener mNetworkResponseListener = new NetworkRequest.OnNetworkResponseListener() {
        @Override
        public void onResponse(Object response, String reqType) {
            if (response instanceof NetworkRequest.ErrorResponse) {
                Toast.makeText(FeedbackActivity.this, R.string.error_general, Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(FeedbackActivity.this, R.string.feedback_sent_toast, Toast.LENGTH_SHORT).show();

            finish();
        }
    };

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // The toolbar up arrow arrives as android.R.id.home and closes the screen; the item is
        // still passed on to the superclass.
        if(item.getItemId() ==  android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
