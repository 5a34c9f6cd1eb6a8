/*
 * Runs the support screen. onCreate reads the support contact's picture, name and phone from the
 * shared DataPool, shows them, and wires the dial and send actions. Sending gathers the user's
 * email and account id plus the support email from the same pool and passes them to
 * sendSupportMessage. That method issues a Volley GET and shows a loading overlay until the
 * success or error callback hides it. The (String) casts throw ClassCastException if a pool entry
 * holds another type.
 */
package ro.dortevex.romedic.cont;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.cont.sign_up.DataPool;
import ro.dortevex.romedic.root.RomedicApplication;
import ro.dortevex.romedic.utils.DataLoader;
import ro.dortevex.romedic.utils.Keys;

public class HelpActivity extends AppCompatActivity {

    private Context context;

    @BindView(R.id.appBar) Toolbar toolbar;
    @BindView(R.id.toolbar_title)  TextView toolbarText;
    @BindView(R.id.support_picture) CircleImageView profilePicture;
    @BindView(R.id.contact_info) TextView contactInfo;
    @BindView(R.id.message) EditText messageField;
    @BindView(R.id.send_button) Button sendButton;
    @BindView(R.id.phoneButton) Button phoneButton;
    @BindView(R.id.toolbar_icon) ImageView callButton;
    @BindView(R.id.intro_text) TextView introText;
    @BindView(R.id.loading_screen) FrameLayout mLoading;

    /**
     * Endpoint that receives support messages; sendSupportMessage appends the parameters to it as
     * a query string.
     */
    private String baseUrl = "https://www.medportal.example/admin-cont/mesaj-suport.php";
    private DataPool pool;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        ButterKnife.bind(this);
        context = this;
        pool = DataPool.getInstance();

        // Keeps the keyboard hidden when the screen opens, even though the screen has a text
        // field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        toolbarText.setText("Ajutor");

        // Loads the support picture scaled to fit within 140 by 140 pixels, keeping its aspect
        // ratio. A person icon shows until the image arrives.
        Picasso.with(context)
                .load((String) pool.getFromPool(Keys.PICTURE_SUPPORT))
                .centerInside()
                .resize(140, 140)
                .placeholder(getResources().getDrawable(R.drawable.ic_person_white_24dp))
                .into(profilePicture);

        contactInfo.setText(new StringBuilder().append("sau prin formularul de contact rapid de mai jos:").toString());
        callButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_phone_white_24dp));

        // String.valueOf accepts any stored type, and a missing entry appears in the greeting as
        // the text "null".
        String tboraseste = String.valueOf(pool.getFromPool(Keys.NUME_SUPPORT));

        introText.setText("Bună ziua, mă numesc " + tboraseste + " și mă ocup de contul dvs de pe MedPortal.");

        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the toolbar icon and the phone button open the dialer prefilled with the
                // support number. ACTION_DIAL does not place the call itself.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + pool.getFromPool(Keys.TELEFON_SUPPORT)));
                startActivity(intent);
            }
        });

        phoneButton.setText((String) pool.getFromPool(Keys.TELEFON_SUPPORT));
        phoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + pool.getFromPool(Keys.TELEFON_SUPPORT)));
                startActivity(intent);

            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a truly empty field is rejected; text made of spaces is not empty and is
                // sent.
                if (messageField.getText().toString().isEmpty()) {
                    Toast.makeText(context, "Nu ati introdus niciun mesaj", Toast.LENGTH_SHORT).show();
                } else {
                    String message = messageField.getText().toString();
                    String forumUsername = (String) pool.getFromPool(Keys.EMAIL);
                    String currentSupportMail = (String) pool.getFromPool(Keys.EMAIL_SUPPORT);
                    String forumUserId = (String) pool.getFromPool(Keys.ACCOUNT_ID);

                    sendSupportMessage(message, forumUsername, currentSupportMail, forumUserId);
                }
            }
        });
    }

    /**
     * Sends one support message. The overlay goes up first, and each of the two Volley callbacks
     * takes it down, so it is removed whichever way the request ends.
     */
    private void sendSupportMessage(final String msg, final String fusername, final String email, final String forumId) {
        handleLoading(true);

        // Query values are encoded so that free text cannot break or extend the query string
        StringBuilder completeUrl = new StringBuilder();
        completeUrl.append(baseUrl);
        // Example: the message "a&b c" is appended as "a%26b%20c", so its ampersand does not start
        // a new parameter.
        completeUrl.append("?m_mesaj=").append(Uri.encode(msg));
        completeUrl.append("&m_user=").append(Uri.encode(fusername));
        completeUrl.append("&m_userid=").append(Uri.encode(forumId));
        // Fixed value that tags the message's source; it contains no characters that need
        // encoding.
        completeUrl.append("&m_uri=AndroidAPP");
        completeUrl.append("&m_destinatar=").append(Uri.encode(email));

        Logger.d("Url:" + completeUrl.toString());

        StringRequest request = new StringRequest(Request.Method.GET, completeUrl.toString(), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                handleLoading(false);
                Toast.makeText(context, "Mesajul a fost trimis", Toast.LENGTH_SHORT).show();
                // Clearing the field means a second tap shows the empty-message toast instead of
                // sending the same text again.
                messageField.setText("");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                handleLoading(false);

                // Connectivity is checked only after a failure, to tell a missing connection apart
                // from any other error. The cast works because context is this activity.
                if (!DataLoader.isConnection((Activity) context)) {
                    Toast.makeText(context, "Nu există conexiune la internet", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "A apărut o eroare", Toast.LENGTH_SHORT).show();
                }
            }
        });

        RomedicApplication global = (RomedicApplication) getApplication();

        // Adds the request to the application's shared queue; the result arrives later on the
        // callbacks above.
        RomedicApplication.addToRequestQueue(request);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen with the same reverse slide that the back
        // button uses.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the reverse slide replaces the default exit transition.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
    }

    /**
     * GONE removes the overlay from the layout rather than only hiding it, so it takes no space
     * once loading ends.
     */
    private void handleLoading(boolean visible){
        mLoading.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
