/*
 * Runs the account screen, from which a user logs in, logs out or goes on to the inbox or forum.
 * On start it reads the stored "loggedIn" flag. When the screen was not reached by going back, it
 * sends a logged-in user straight to IndexMainPage. Otherwise it offers three routes: an
 * email/password dialog that posts through logIn, a Google sign-in whose result arrives in
 * onActivityResult and reaches checkLogin, and a logout that clears the stored flag. Both network
 * paths parse the same JSON array of accounts and, on success, write loggedIn, user_id and
 * tip_cont to default shared preferences before opening IndexMainPage and finishing. The
 * forgot-password fragment is added on the fragment back stack, which onBackPressed and
 * onTouchEvent pop.
 */
package ro.dortevex.romedic.cont;

import android.app.Activity;
import android.app.Dialog;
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
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.analytics.Analytics;
import ro.dortevex.romedic.cont.sign_up.AccountTypeFirstStep;
import ro.dortevex.romedic.cont.sign_up.DataPool;
import ro.dortevex.romedic.cont.sign_up.IndexMainPage;
import ro.dortevex.romedic.forum.ui.LogInForumActivity;
import ro.dortevex.romedic.notification.NotificationsRepository;
import ro.dortevex.romedic.root.RomedicApplication;
import ro.dortevex.romedic.utils.DataLoader;
import ro.dortevex.romedic.utils.Display;
import ro.dortevex.romedic.utils.Keys;
import ro.dortevex.romedic.utils.PhoneInfo;
import ro.dortevex.romedic.utils.Utils;

public class ContLogIn extends AppCompatActivity {
	
	@BindView(R.id.appBar)
	Toolbar mToolbar;
	@BindView(R.id.log_in_btn)
	RelativeLayout mLogInBtn;
	@BindView(R.id.log_out_btn)
	Button mLogOutBtn;
	@BindView(R.id.message_center)
	Button mMessageCenter;
	@BindView(R.id.forgot_pass_content)
	FrameLayout mForgetContent;
	@BindView(R.id.no_connection)
	LinearLayout mNoConnection;
	@BindView(R.id.logged_in_layout)
	RelativeLayout mLoggedLayout;
	@BindView(R.id.toolbar_title)
	TextView mToolbarTitle;
	@BindView(R.id.search_members)
	ImageView mSearchIcon;
	@BindView(R.id.google_sign_in)
	RelativeLayout googleLoginButton;
	@BindView(R.id.btn_go_to_forum)
	TextView mBtnGoToForum;
	@BindView(R.id.loading_screen)
	FrameLayout mLoading;
	
	/**
	 * Kept so that logIn's success handler can dismiss the sign-in dialog before the activity
	 * finishes.
	 */
	private AlertDialog mDialog;
	private Dialog mSignInDialog;
	
	private Context context;
	private Fragment forgotPassFragment;
	private PhoneInfo info;
	/**
	 * Holds the "mail" and "password" flags, which showSignInDialog resets to false and the field
	 * focus listeners set; isValid passes only when neither flag is false.
	 */
	private Map<String, Boolean> validate = new HashMap<>();
	private SharedPreferences sharedPreferences;
	private FragmentManager fm;
	private GoogleApiClient mGoogleApiClient;
	/**
	 * Holds the email of the last Google account that came back. If a later result has no account,
	 * the earlier value (or null) is still sent.
	 */
	private String email;
	
	/**
	 * Request code for the Google sign-in intent; onActivityResult acts only on results carrying
	 * this code.
	 */
	private int GOOGLE_SING_IN = 43;

	/**
	 * Endpoint for checkLogin, which posts the email with index=1. A reply of "0" means no account
	 * exists for that email.
	 */
	private String accountHandlerUrl = "https://www.health-portal.example/android/app/cont/checkLogInIndex.php";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cont_log_in);
		ButterKnife.bind(this);
		info = PhoneInfo.getInstance();
		// The shared PhoneInfo instance gets this activity as its context, which the preferences
		// lookup below uses and onDestroy releases.
		info.context = this;
		context = this;
		
		fm = getFragmentManager();
		// A single instance, with argument type=1, is created here and re-added each time the
		// forgot-password link is tapped.
		forgotPassFragment = new ForgotPass();
		Bundle args = new Bundle();
		args.putInt("type", 1);
		forgotPassFragment.setArguments(args);

		setSupportActionBar((Toolbar) findViewById(R.id.appBar));
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowHomeEnabled(true);
		}
		
		mToolbarTitle.setText("Contul meu");
		mSearchIcon.setVisibility(View.GONE);
		
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(info.context);
		/*
		* faci verificarea doar daca activitatea a fost inceputa de alta activitate nu si daca revine
		* in backstack
		* */
		boolean isBacking = getIntent().getBooleanExtra("back", false);
		if(!isBacking) {
			if (sharedPreferences.getBoolean("loggedIn", false)) {
				// deja logat
				mLoggedLayout.setVisibility(View.VISIBLE);
				mLogInBtn.setVisibility(View.GONE);
				Intent intent = new Intent(ContLogIn.this, IndexMainPage.class);
				ContLogIn.this.startActivity(intent);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
				ContLogIn.this.finish();
			}
		}else{
			// When the screen was reached with back=true, a logged-in user stays here and sees the
			// logged-in layout instead of being forwarded.
			if (sharedPreferences.getBoolean("loggedIn", false)) {
				// deja logat
				mLoggedLayout.setVisibility(View.VISIBLE);
				mLogInBtn.setVisibility(View.GONE);
			}
		}
		
		mLogInBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showSignInDialog();
			}
		});
		
		mLogOutBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				/*
				* Oprim notificarile si informam serverul despre aceasta
				* */
				String user_id = ContManager.getInstance().getUserId();
				// Notifications are unregistered only for a non-empty id other than "0"; the "1"
				// is passed to NotificationsRepository as is.
				if (!TextUtils.isEmpty(user_id) && !"0".equals(user_id)) {
					NotificationsRepository.sendRegistrationToServer("1", user_id);
				}
				/*
				* Cont Logout trecem starea logarii in false si id-ul in -1
				* */
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putBoolean("loggedIn", false);
				// The id is overwritten with "-1" rather than removed. The screen then swaps back
				// to the login button without leaving.
				editor.putString("user_id", "-1");
				editor.apply();
				mLoggedLayout.setVisibility(View.GONE);
				mLogInBtn.setVisibility(View.VISIBLE);
			}
		});
		
		mMessageCenter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(ContLogIn.this, IndexMainPage.class);
				ContLogIn.this.startActivity(intent);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
				ContLogIn.this.finish();
				
			}
		});

		// Both an ID token and a server auth code are requested, each for the client id in the
		// server_client_id string resource.
		GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
				.requestEmail()
				.requestIdToken(context.getResources().getString(R.string.server_client_id))
				.requestServerAuthCode(context.getResources().getString(R.string.server_client_id))
				.build();

		// enableAutoManage ties the client's connection to this activity's lifecycle; any
		// connection failure only shows the no-internet toast.
		mGoogleApiClient = new GoogleApiClient.Builder(this)
				.enableAutoManage(this, new GoogleApiClient.OnConnectionFailedListener() {
					@Override
					public void onConnectionFailed(ConnectionResult connectionResult) {
						Toast.makeText(context, "Nu există conexiune la internet", Toast.LENGTH_SHORT).show();
					}
				})
				.addApi(Auth.GOOGLE_SIGN_IN_API, gso)
				.build();
		googleLoginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
				// The account picker's result comes back through onActivityResult under
				// GOOGLE_SING_IN.
				startActivityForResult(signInIntent, GOOGLE_SING_IN);
			}
		});

		mBtnGoToForum.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Analytics.logAction("general__", "cont_deschide_forum");
				Intent intent = new Intent(context, LogInForumActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});
	}
	
	/**
	 * Only a successful result goes on to checkLogin; a cancelled or failed sign-in does nothing
	 * further.
	 */
	private void handleSignInResult(GoogleSignInResult result) {
		if (result.isSuccess()) {
			GoogleSignInAccount acct = result.getSignInAccount();
			if(acct != null) {
				email = acct.getEmail();
			}
			checkLogin(email);
		}
	}

	/**
	 * Shows the loading overlay, then posts the Google email. A reply of "0" sends the user to
	 * sign-up: the email goes into DataPool under Keys.EMAIL and AccountTypeFirstStep opens. Any
	 * other reply is parsed as an account array and logs the user in.
	 */
	private void checkLogin(final String email){
		handleLoading(true);

		StringRequest checkLogin = new StringRequest(Request.Method.POST,
				accountHandlerUrl,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String s) {
						handleLoading(false);
						Log.d("Log In", "Response:" + s);
						// Only the exact string "0" counts as "no account"; every other reply is
						// handed to the JSON parser.
						if(!s.equals("0")){
							boolean hasError = false;
							String user_id = "0";
							String tipCont = "1";
							try {
								JSONArray accounts = new JSONArray(s);
								// Each element overwrites user_id and tipCont, so the last one
								// wins. For example,
								// [{"id":"5","tipcont":"2"},{"id":"9","tipcont":"1"}] stores
								// user_id "9" and tip_cont 1. An empty array keeps the defaults
								// "0" and "1" and still marks the user logged in.
								for(int i = 0; i < accounts.length(); i++){
									try {
										JSONObject object = accounts.getJSONObject(i);
										user_id = object.getString("id");
										tipCont = object.getString("tipcont");
									} catch (JSONException e) {
										Logger.d("Json parsing error");
										// One element missing "id" or "tipcont" marks the whole
										// reply as failed, so nothing is written to preferences.
										hasError = true;
									}
								}
								if(!hasError){
									SharedPreferences.Editor editor = sharedPreferences.edit();
									editor.putBoolean("loggedIn", true);
									editor.putString("user_id", user_id);
									// The account type is stored as an int, while the id stays a
									// string.
									editor.putInt("tip_cont", Integer.parseInt(tipCont));
									editor.apply();
									Intent intent = new Intent(context, IndexMainPage.class);
									startActivity(intent);
									overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
									ContLogIn.this.finish();
								}else{
									Toast.makeText(context, "A aparut o eroare la logare", Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								Logger.d("Json transformation error");
								Toast.makeText(context, "A aparut o eroare la logare", Toast.LENGTH_SHORT).show();
							}
						}else{
							// contul nu exista: continuam cu inregistrarea
							DataPool.getInstance().addToPool(Keys.EMAIL, email);
							Intent intent = new Intent(ContLogIn.this, AccountTypeFirstStep.class);
							startActivity(intent);
							overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
							ContLogIn.this.finish();
						}

					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						// Lost connectivity shows the no-connection layout sized to the screen
						// width; any other error shows a toast. Both cases hide the loading
						// overlay.
						if(!DataLoader.isConnection((Activity) context)){
							Utils.handleContentErrorAlt(mNoConnection, Display.getScreenWidth(context));
						}else{
							Toast.makeText(context, "A aparut o eroare la logare", Toast.LENGTH_SHORT).show();
						}
						handleLoading(false);
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("email", email);
				params.put("index", "1");
				return params;
			}
		};

		RomedicApplication.addToRequestQueue(checkLogin);
	}

    /**
     * Called from the sign-in dialog once both fields pass validation. It posts mail and passwd. A
     * reply of "0" means the credentials were rejected and shows a long toast. Otherwise it parses
     * the same way as checkLogin: the last array element's id and tipcont are stored and
     * IndexMainPage opens. Here the loading overlay is hidden after the reply is handled, not
     * before.
     */
    public void logIn(final String mail, final String passwd){
        handleLoading(true);
        StringRequest loginRequest = new StringRequest(Request.Method.POST, "https://www.health-portal.example/android/app/cont/index_login.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
						Log.d("DebugTest", "Login response:" + response);
                        if(!response.equals("0")){
                            boolean hasError = false;
                            String user_id = "0";
                            String tipCont = "1";
                            try {
                                JSONArray accounts = new JSONArray(response);
                                for(int i = 0; i < accounts.length(); i++){
                                    try {
                                        JSONObject object = accounts.getJSONObject(i);
                                        user_id = object.getString("id");
                                        tipCont = object.getString("tipcont");
                                    } catch (JSONException e) {
                                        Logger.d("Json parsing error");
										hasError = true;
                                    }
                                }
                                if(!hasError){
									SharedPreferences.Editor editor = sharedPreferences.edit();
									editor.putBoolean("loggedIn", true);
									editor.putString("user_id", user_id);
									editor.putInt("tip_cont", Integer.parseInt(tipCont));
									editor.apply();
									Intent intent = new Intent(context, IndexMainPage.class);
									startActivity(intent);
									overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
									// The dialog is closed before finish so its window is not left
									// attached to a finishing activity.
									if (mSignInDialog != null && mSignInDialog.isShowing()) {
										mSignInDialog.dismiss();
									}
									ContLogIn.this.finish();
                                }else{
                                    Toast.makeText(context, "A aparut o eroare la logare", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                Logger.d("Json transformation error");
                                Toast.makeText(context, "A aparut o eroare la logare", Toast.LENGTH_SHORT).show();
                            }
                        }else{
							Toast.makeText(context, "Datele introduse nu sunt corecte", Toast.LENGTH_LONG).show();
                        }
                        handleLoading(false);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
						Log.d("DebugTest", "Error login in:" + volleyError.getMessage());
                        if(!DataLoader.isConnection((Activity) context)){
                            // Unlike checkLogin, this path sizes the no-connection layout with
                            // PhoneInfo's screenSize.
                            Utils.handleContentErrorAlt(mNoConnection, info.screenSize);
                        }else{
                            Toast.makeText(context, "A aparut o eroare la logare", Toast.LENGTH_SHORT).show();
                        }
                        handleLoading(false);
                    }
                }
        ){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("mail", mail);
                params.put("passwd", passwd);
                return params;
            }
        };
        RomedicApplication.addToRequestQueue(loginRequest);

    }
    /**
     * Builds a new dialog on every call and resets both validation flags to false, so no earlier
     * dialog's state lets a login through. The fields are checked when they lose focus, and the
     * login button forces that check on both.
     */
    public void showSignInDialog(){
	    validate.clear();
	    validate.put("mail", false);
        validate.put("password", false);
        final Dialog dialog = new Dialog(context);
        mSignInDialog = dialog;

        dialog.setContentView(R.layout.sign_in_layout);
        final EditText emailField = (EditText) dialog.findViewById(R.id.cont_mail);
        final EditText passwordField = (EditText) dialog.findViewById(R.id.cont_passwd);
        TextView forgotPassBtn = (TextView) dialog.findViewById(R.id.forgot_passwd);
        final TextView errorEmail = (TextView) dialog.findViewById(R.id.error_email);
        Button login = (Button) dialog.findViewById(R.id.sign_in_button);
        
        emailField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
				// Validation runs only when focus leaves the field.
				if(!b){
                    if(emailField.getText().toString().isEmpty()){
                        emailField.setBackground(getResources().getDrawable(R.drawable.outline_edit_text_red));
                        validate.put("mail", false);
                    }else{
                        // An empty email only turns the outline red. The error text appears just
                        // for a non-empty address that fails Utils.checkEmailAddress.
                        if(!Utils.checkEmailAddress(emailField.getText().toString())){
                            emailField.setBackground(getResources().getDrawable(R.drawable.outline_edit_text_red));
                            errorEmail.setVisibility(View.VISIBLE);
                            validate.put("mail", false);
                        }else{
                            validate.put("mail", true);
                            errorEmail.setVisibility(View.GONE);
                           emailField.setBackground(getResources().getDrawable(R.drawable.outline_edit_text_green));
                        }
                    }
                }
            }
        });
        
        passwordField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(!b){
                    if(passwordField.getText().toString().isEmpty()){
                        passwordField.setBackground(getResources().getDrawable(R.drawable.outline_edit_text_red));
                        validate.put("password", false);
                    }else{
                        passwordField.setBackground(getResources().getDrawable(R.drawable.outline_edit_text_green));
                        validate.put("password", true);
                    }
                }
            }
        });
        
        forgotPassBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before the fragment is added into forgot_pass_content with a
                // back-stack entry. That entry is what back and outside touches later pop.
                dialog.dismiss();
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.setCustomAnimations(R.animator.fragment_slide_down, R.animator.fragment_slide_up,
                        R.animator.fragment_slide_down, R.animator.fragment_slide_up);
                transaction.addToBackStack(null);
                transaction.add(R.id.forgot_pass_content, forgotPassFragment, "forgot pass").commit();
            }
        });

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calling both focus listeners with false forces validation even if the user never
                // left a field. For example, typing a password and tapping login straight away
                // still checks the password.
                emailField.getOnFocusChangeListener().onFocusChange(emailField, false);
                passwordField.getOnFocusChangeListener().onFocusChange(passwordField, false);
                if(isValid()){
                    logIn(emailField.getText().toString(), passwordField.getText().toString());
                }
            }
        });

        // The width is set after show, making the dialog span the screen while its height wraps
        // the content.
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
    
    private boolean isValid(){
	    // After showSignInDialog both keys are always present, so this is true only when both
	    // flags are true.
	    return ! validate.containsValue(false);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
        	// Acts only on a finger lift while the forgot-password fragment is visible, and only
        	// for touches no child view consumed. Without a fragment view the bounds stay an empty
        	// rect, so any touch counts as outside and pops the fragment.
        	if(forgotPassFragment.isVisible()){
				Rect bounds = new Rect(0, 0, 0, 0);
        		if(forgotPassFragment.getView() != null){
					forgotPassFragment.getView().getHitRect(bounds);
				}
				// atingerea in afara fragmentului il inchide
				if (!bounds.contains((int) motionEvent.getX(), (int) motionEvent.getY())) {
					if (fm.getBackStackEntryCount() > 0) {
						fm.popBackStack();
					}
				}
			}
        }
        return super.onTouchEvent(motionEvent);
    }
    
	@Override
	public void onBackPressed() {
		// Back first closes the forgot-password fragment if it is on the back stack, and only then
		// leaves the screen.
		if (fm.getBackStackEntryCount() > 0) {
			fm.popBackStack();
			return;
		}
		super.onBackPressed();
		// finish is followed by the reverse slide animation to match the forward slide-in used
		// elsewhere.
		finish();
		overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar's home arrow leaves with the same reverse animation as back, but without
		// popping the fragment first.
		if(item.getItemId() == android.R.id.home){
			finish();
			overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the activity reference that onCreate handed to PhoneInfo.
		info.release(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Results for any other request code are left to the superclass call above.
		if(requestCode == GOOGLE_SING_IN) {
			GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
			handleSignInResult(result);
		}
	}
	
	private void handleLoading(boolean visibility){
		mLoading.setVisibility(visibility?View.VISIBLE:View.GONE);
	}
}
