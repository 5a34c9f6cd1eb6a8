/*
 * Lets a user start a new forum topic with a title, a body and an alert choice. onCreate takes the
 * category ids, the user id and the token from the launching Intent, turns the alert switch on by
 * default and wires the create button. A click validates the inputs and calls createNewTopic,
 * which posts form fields through the shared Volley queue in RomedicApplication. The loading
 * overlay covers the request and is hidden in both callbacks, and a successful reply closes the
 * screen after a short delay.
 */
package ro.dortevex.romedic.forum.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Switch;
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

import java.util.HashMap;
import java.util.Map;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.root.RomedicApplication;
import ro.dortevex.romedic.utils.DataLoader;

public class AddTopicActivity extends AppCompatActivity {
	@BindView(R.id.appBar)
	Toolbar mToolbar;
	@BindView(R.id.toolbar_title)
	TextView mToolbarTitle;
	@BindView(R.id.notification_indicator)
	Switch notificationSwitch;
	@BindView(R.id.topic_title)
	EditText topicTitle;
	@BindView(R.id.topic_body)
	EditText topicBody;
	@BindView(R.id.btn_create_topic)
	TextView btnCreateTopic;
	@BindView(R.id.loading_screen)
	FrameLayout mLoading;

	private Context context;
	private Handler handler;
	/**
	 * Intent extra keys that callers use to pass the user id and token; here these come from the
	 * Intent, not from SharedPreferences as on the comment screen.
	 */
	public static final String ARG_EXTRA_UID="arg.add.topic.uid";
	public static final String ARG_EXTRA_TOKEN="arg.add.topic.token";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_topic);
		context = this;
		ButterKnife.bind(this);
		handler = new Handler();
		//toolbar
		setSupportActionBar(mToolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowHomeEnabled(true);
		}
		mToolbarTitle.setText(R.string.forum_add_topic_title);
		Intent dataIntent = getIntent();
		// The "idCat" extra is held as subCategoryId and later sent as id_cat, while "idSubCat" is
		// held as categoryId and sent as id_sub_cat, so each extra reaches the field with the
		// matching name.
		final String subCategoryId = dataIntent.getStringExtra("idCat");
		final String categoryId = dataIntent.getStringExtra("idSubCat");
		final String userId=getIntent().getStringExtra(ARG_EXTRA_UID);
		final String token=getIntent().getStringExtra(ARG_EXTRA_TOKEN);
		// Alerts start on, so set_alerta is "1" unless the user turns the switch off.
		notificationSwitch.setChecked(true);
		btnCreateTopic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks stop at the first failure: empty title, title over 100 characters, empty
				// body, then a user id of "0"; e.g. a 101-character title is rejected before the
				// body is looked at.
				if (TextUtils.isEmpty(topicTitle.getText().toString())) {
					Toast.makeText(context, "Introduce\u0163i titlul subiectului", Toast.LENGTH_SHORT).show();
				} else if (topicTitle.getText().toString().length() > 100) {
					Toast.makeText(context, "Titlul poate avea maxim 100 de caractere", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(topicBody.getText().toString())) {
					Toast.makeText(context, "Introduce\u0163i mesajul subiectului", Toast.LENGTH_SHORT).show();
				} else if (!userId.equals("0")) {
					String alert = "0";
					if (notificationSwitch.isChecked()) {
						alert = "1";
					}
					createNewTopic(topicTitle.getText().toString(), topicBody.getText().toString(), alert, categoryId, subCategoryId,userId,token);
				} else {
					Toast.makeText(context, "A ap\u0103rut o eroare", Toast.LENGTH_SHORT).show();
				}
			}
		});


	}

	/**
	 * Public, but it touches the bound overlay, so it must be called only after onCreate has bound
	 * the views. Any reply counts as success; its body is not read.
	 */
	public void createNewTopic(final String topicTitle, final String topicBody, final String alert, final String categoryId, final String subCategoryId,final String userId,final String token) {
		handleLoading(true);
		StringRequest request = new StringRequest(Request.Method.POST,
				"https://www.forum-sanatate.example/includ/forum-adauga-subiect.php",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						handleLoading(false);
						Toast.makeText(context, "Topicul a fost creat", Toast.LENGTH_SHORT).show();
						// Finishes the activity 500 ms after the success toast is shown.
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
						// getMessage may return null, and String.valueOf turns that into the text
						// "null" instead of failing.
						Log.d("Error: %s", String.valueOf(error.getMessage()));
						// The toast depends on current connectivity, not on the kind of
						// VolleyError.
						if (!DataLoader.isConnection((Activity) context)) {
							Toast.makeText(context, "Nu exist\u0103 conexiune la internet", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(context, "A ap\u0103rut o eroare", Toast.LENGTH_SHORT).show();
						}
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<>();
				params.put("subiect", topicTitle);
				params.put("mesaj", topicBody);
				params.put("id_cat", subCategoryId);
				params.put("id_sub_cat", categoryId);
				params.put("set_alerta", alert);
				params.put("trimite", "1");
				params.put("id_user", userId);
				params.put("token", token);
				return params;
			}
		};
		RomedicApplication.addToRequestQueue(request);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_back_in,R.anim.slide_back_out);
	}

	/**
	 * The up arrow closes the screen with the same slide_back animation as the back key.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			overridePendingTransition(R.anim.slide_back_in,R.anim.slide_back_out);
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * GONE hides the overlay without keeping its layout space.
	 */
	private void handleLoading(boolean isLoading) {
		int visibility = isLoading ? View.VISIBLE : View.GONE;
		mLoading.setVisibility(visibility);
	}

}
