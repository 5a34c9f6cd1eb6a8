/*
 * Signs a user in to the forum with email and password, Facebook or Google, and opens the forum
 * screen on success. Each path ends in a ForumAuthManager call: performLogin for the typed
 * credentials, or checkLogin with the social account's email. Every call shares
 * mLoginResponseListener, which hides the loading overlay and routes the reply. A non-empty,
 * non-"0" reply stores a signed-in flag and "fuid" in the default SharedPreferences; onCreate
 * reads that flag to skip straight to the forum on later visits. The email field carries the
 * social email from the sign-in callbacks to the listener, which passes it on to registration when
 * the address is unknown.
 */
package ro.dortevex.romedic.forum.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.orhanobut.logger.Logger;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.analytics.Analytics;
import ro.dortevex.romedic.base.SimpleBaseActivity;
import ro.dortevex.romedic.cont.ContLogIn;
import ro.dortevex.romedic.cont.ForgotPass;
import ro.dortevex.romedic.forum.ui.base.ForumBaseActivity;
import ro.dortevex.romedic.forum.ui.controller.ForumAuthManager;
import ro.dortevex.romedic.networking.JsonObjectHelper;
import ro.dortevex.romedic.networking.NetworkRequest;
import ro.dortevex.romedic.utils.DataLoader;
import ro.dortevex.romedic.utils.Utils;

public class LogInForumActivity extends AppCompatActivity {

    /**
     * Receives Facebook login results: onActivityResult forwards every request code other than
     * GOOGLE_SING_IN here.
     */
    private CallbackManager callbackManager;
    /**
     * Built with enableAutoManage, so its connection follows this activity's lifecycle and needs
     * no manual connect or disconnect.
     */
    private GoogleApiClient mGoogleApiClient;
    private Context context;
    private FragmentManager fm;
    /**
     * One instance is created in onCreate and reused every time the forgot-password link is
     * tapped; onTouchEvent and onBackPressed dismiss it through the back stack.
     */
    private Fragment forgotPasswdFragment;
    /**
     * Default preferences holding the "LogInForumActivity" flag and "fuid", both written by the
     * login listener.
     */
    private SharedPreferences sp;
    private ForumAuthManager mAuthManager;
    @BindView(R.id.appBar)
    Toolbar mToolbar;
    @BindView(R.id.message_center)
    Button mForum;
    @BindView(R.id.no_connection)
    LinearLayout mNoConnection;
    @BindView(R.id.logged_in_layout)
    RelativeLayout mLoggedLayout;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.search_members)
    ImageView mSearchIcon;
    @BindView(R.id.facebook_login_button)
    LoginButton facebookLoginButton;
    @BindView(R.id.google_sign_in)
    RelativeLayout googleLoginButton;
    @BindView(R.id.cont_mail)
    EditText mFieldMail;
    @BindView(R.id.error_email)
    TextView mErrorEmail;
    @BindView(R.id.cont_passwd)
    EditText mFieldPasswd;
    @BindView(R.id.forgot_passwd)
    TextView mForgotPasswd;
    @BindView(R.id.sign_in_button)
    Button mSignInButton;
    @BindView(R.id.btn_go_to_index)
    TextView mBtnGoToIndex;
    @BindView(R.id.loading_screen)
    FrameLayout mLoading;
    /**
     * Request code for the Google sign-in intent; onActivityResult uses it to tell Google results
     * apart from Facebook ones.
     */
    private int GOOGLE_SING_IN = 43;
    /**
     * Set only by the Facebook and Google paths, before checkLogin runs. Password login leaves it
     * as it was.
     */
    private String email;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_in_forum);
        context = this;
        // Must follow setContentView: binding looks views up in the inflated layout, and every
        // @BindView field stays null until this runs.
        ButterKnife.bind(this);
        this.fm = getFragmentManager();
        mAuthManager = ForumAuthManager.getInstance();
        forgotPasswdFragment = new ForgotPass();

        FacebookSdk.sdkInitialize(context);

        Bundle bundle = new Bundle();
        // The fragment reads the "type" argument; the value 2 is passed as it stands.
        bundle.putInt("type", 2);
        forgotPasswdFragment.setArguments(bundle);

        setSupportActionBar(mToolbar);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        mToolbarTitle.setText(R.string.toolbar_title_forum_login);
        mSearchIcon.setVisibility(View.GONE);

        sp = PreferenceManager.getDefaultSharedPreferences(context);

        // True once a previous login succeeded (written by mLoginResponseListener), so the forum
        // opens at once and this screen finishes.
        if(sp.getBoolean("LogInForumActivity", false)) {
            Intent intent = new Intent(context, ForumBaseActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            finish();
        }

        setLogin();

        // The "email" permission is needed because the Graph callback reads the email field.
        // Without it, getString throws and the flow stops at the log line.
        facebookLoginButton.setReadPermissions(Arrays.asList("public_profile", "email"));
        callbackManager = CallbackManager.Factory.create();

        facebookLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no connection, only the toast is shown. Otherwise the result callback is
                // attached, and it receives the result once onActivityResult forwards it to
                // callbackManager.
                if(DataLoader.isConnection(LogInForumActivity.this))
                    facebookLoginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                        @Override
                        public void onSuccess(LoginResult loginResult) {
                            // Fetches the signed-in user's profile with the fields set in
                            // parameters below; only "email" is read from the reply.
                            GraphRequest request = GraphRequest.newMeRequest(
                                    loginResult.getAccessToken(),
                                    new GraphRequest.GraphJSONObjectCallback() {
                                        @Override
                                        public void onCompleted(JSONObject object, GraphResponse response) {
                                            try {
                                                // getString throws JSONException when the profile
                                                // has no email. The catch only logs, so the loading
                                                // overlay is never shown and no check is made.
                                                email = object.getString("email");
                                                handleLoading(true);
                                                mAuthManager.checkLogin(email, mLoginResponseListener);
                                            } catch (JSONException e) {
                                                Logger.e("Facebook json error");
                                            }
                                        }
                                    });
                            Bundle parameters = new Bundle();
                            parameters.putString("fields", "id,name,email,gender");

                            request.setParameters(parameters);
                            request.executeAsync();
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onError(FacebookException error) {
                            Toast.makeText(context, "A apărut o eroare la logarea cu Facebook", Toast.LENGTH_SHORT).show();
                        }
                    });
                else
                    showNoConnectionError();
            }
        });

        // Requests the email, an ID token and a server auth code for the same server client id.
        // Only the email is used in this class.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(context.getResources().getString(R.string.server_client_id))
                .requestServerAuthCode(context.getResources().getString(R.string.server_client_id))
                .build();
        // Build a GoogleApiClient with access to the Google Sign-In API and the
        // options specified by gso.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult connectionResult) {
                        Toast.makeText(context, "Nu există conexiune la internet", Toast.LENGTH_SHORT).show();
                    }
                })
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        // Launches Google's sign-in screen. The result returns in onActivityResult under
        // GOOGLE_SING_IN and is handled by handleSignInResult.
        googleLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(DataLoader.isConnection(LogInForumActivity.this)) {
                    Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
                    startActivityForResult(signInIntent, GOOGLE_SING_IN);
                } else
                    showNoConnectionError();
            }
        });

        mForgotPasswd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The enter/exit and pop animations are set before add, and the transaction joins
                // the back stack. This lets onBackPressed and onTouchEvent remove the fragment
                // with popBackStack.
                FragmentTransaction fragmentTransaction = LogInForumActivity.this.fm.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.animator.fragment_slide_down, R.animator.fragment_slide_up, R.animator.fragment_slide_down, R.animator.fragment_slide_up);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.add(R.id.forgot_pass_content, LogInForumActivity.this.forgotPasswdFragment, "Forgot Pass").commit();
            }
        });

        mBtnGoToIndex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs the action before leaving, then opens the account screen and finishes this
                // one.
                Analytics.logAction("general__", "forum_deschide_cont");
                Intent intent = new Intent(context, ContLogIn.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                finish();
            }
        });
    }

    /**
     * A null or failed result and a success without an account all show the same toast. Only a
     * real account shows loading and checks its email with the server.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        if (result != null && result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            if(acct != null) {
                handleLoading(true);
                email = acct.getEmail();
                mAuthManager.checkLogin(email, mLoginResponseListener);
            } else
                Toast.makeText(context, "Nu au putut fi preluate datele", Toast.LENGTH_SHORT).show();
        } else
            Toast.makeText(context, "Nu au putut fi preluate datele", Toast.LENGTH_SHORT).show();
    }

    /**
     * Each tap first resets both fields to green and hides the email error. It then checks in
     * order: empty email, malformed email, empty password. The first failure turns its field red
     * and returns, so only one problem shows per tap. Example: with both fields empty, only the
     * email field turns red.
     */
    private void setLogin() {
        mSignInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(DataLoader.isConnection(LogInForumActivity.this)) {
                    mFieldMail.setBackground(getResources().getDrawable(R.drawable.outline_edit_text_green));
                    mFieldPasswd.setBackground(getResources().getDrawable(R.drawable.outline_edit_text_green));
                    mErrorEmail.setVisibility(View.GONE);

                    if (TextUtils.isEmpty(mFieldMail.getText().toString())) {
                        mFieldMail.setBackground(getResources().getDrawable(R.drawable.outline_edit_text_red));
                        return;
                    }

                    if (!Utils.checkEmailAddress(mFieldMail.getText().toString())) {
                        mFieldMail.setBackground(getResources().getDrawable(R.drawable.outline_edit_text_red));
                        mErrorEmail.setVisibility(View.VISIBLE);
                        return;
                    }

                    if (TextUtils.isEmpty(mFieldPasswd.getText().toString())) {
                        mFieldPasswd.setBackground(getResources().getDrawable(R.drawable.outline_edit_text_red));
                        return;
                    }

                    handleLoading(true);
                    // The overlay stays visible until mLoginResponseListener hides it at the start
                    // of its onResponse.
                    mAuthManager.performLogin(mFieldMail.getText().toString(), mFieldPasswd.getText().toString(), mLoginResponseListener);
                } else
                    showNoConnectionError();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other request code is assumed to belong to the Facebook login button.
        if (requestCode == GOOGLE_SING_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        } else
            callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called for both performLogin and checkLogin. A String reply is reduced to its basic value:
     * empty or "0" means no match. Any other value is treated as the forum user id; for example,
     * "123" is stored as "fuid" and the forum opens. An ErrorResponse only shows a toast. Any
     * other response type only hides the overlay.
     */
    private NetworkRequest.OnNetworkResponseListener mLoginResponseListener = new NetworkRequest.OnNetworkResponseListener() {
        @Override
        public void onResponse(Object response, String reqType) {
            handleLoading(false);

            if (response instanceof String) {
                String basicResponse = JsonObjectHelper.getBasicResponse((String)response);

                // TextUtils.isEmpty also covers a null basic response, so an unparsable reply
                // takes this no-match branch.
                if(TextUtils.isEmpty(basicResponse) || basicResponse.equals("0")) {
                    // An unknown email from a social login goes to registration
                    if(reqType.equals("forum_check_email")) {
                        Intent intent = new Intent(LogInForumActivity.this, SimpleBaseActivity.class);
                        intent.putExtra("arg.extra.page", SimpleBaseActivity.ARG_PAGE_REGISTER_FORUM);
                        intent.putExtra("arg.extra.register.email", email);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
                        finish();
                    } else
                        Toast.makeText(context, "Datele introduse nu sunt corecte", Toast.LENGTH_LONG).show();
                } else {
                    // apply() writes in the background. The flag set here makes the next onCreate
                    // skip this screen.
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean("LogInForumActivity", true);
                    editor.putString("fuid", basicResponse);
                    editor.apply();
                    Intent intent = new Intent(context, ForumBaseActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    finish();
                }
            }

            if (response instanceof NetworkRequest.ErrorResponse) {
                Toast.makeText(context, "A apărut o eroare la logare", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The activity only receives touches its child views did not consume. On ACTION_UP while
        // the fragment is showing, a tap outside its hit rectangle dismisses it. If the fragment
        // has no view, the rectangle stays empty, so every tap counts as outside.
        if (event.getAction() == MotionEvent.ACTION_UP && forgotPasswdFragment.isVisible()) {
            Rect outRect = new Rect(0, 0, 0, 0);
            if (forgotPasswdFragment.getView()!= null)
                forgotPasswdFragment.getView().getHitRect(outRect);
            if (!outRect.contains((int)event.getX(), (int)event.getY()) && fm.getBackStackEntryCount() > 0)
                fm.popBackStack();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        // A visible forgot-password fragment is closed first; the activity itself closes on a
        // later press.
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
            return;
        }
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Closes the screen with the reverse slide. Unlike back, it does not pop an open
        // forgot-password fragment first.
        if(item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void showNoConnectionError() {
        Toast.makeText(this, R.string.error_no_connection, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows or hides the full-screen loading overlay. Every login request shows it, and
     * mLoginResponseListener hides it.
     */
    private void handleLoading(boolean isLoading) {
        mLoading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }
}
