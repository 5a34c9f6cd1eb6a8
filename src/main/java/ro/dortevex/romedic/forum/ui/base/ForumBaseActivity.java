/*
 * Hosts the forum screens as a stack of fragments in one activity and gives them shared services:
 * the toolbar title, a loading overlay, toasts, back navigation and logout. onCreate binds the
 * views and reads the stored forum user id and token. It then re-registers that token with the
 * server, and on a fresh start adds the index fragment, plus a message fragment on top when the
 * launching intent carries a topic. Fragments reach these services through ForumBaseFragment,
 * which holds a weak reference to this activity.
 */
package ro.dortevex.romedic.forum.ui.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.login.LoginManager;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.forum.model.TopicsModel;
import ro.dortevex.romedic.forum.ui.LogInForumActivity;
import ro.dortevex.romedic.forum.ui.controller.ForumController;
import ro.dortevex.romedic.forum.ui.fragments.ForumContentMessageFragment;
import ro.dortevex.romedic.forum.ui.fragments.ForumIndexFragment;

public class ForumBaseActivity extends AppCompatActivity {
    /**
     * Assigned by ButterKnife.bind in onCreate; left package-private so the binding class can
     * write it.
     */
    @BindView(R.id.forum_content_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.content_loading_frame)
    FrameLayout mLoading;

    /**
     * Used only to send the notification token, at start-up and on logout.
     */
    private ForumController mController;

    private SharedPreferences mSharedPreferences;

    /**
     * Read once in onCreate, with "0" as the default when nothing is stored; the getters below
     * return these captured values.
     */
    private String mUserId;
    private String mUserToken;

    /**
     * Intent extra holding a TopicsModel.ItemTopic; when present, onCreate opens that topic's
     * messages above the index.
     */
    public static final String ARG_NOTIFICATION_TOPIC = "arg.notification.topic";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_base);
        // Must follow setContentView, because the binding looks the toolbar and loading frame up
        // in the inflated layout; before it mToolbar is null.
        ButterKnife.bind(this);

        // An empty title hides the activity label until a fragment sets its own through
        // setToolbarTitle.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        mController = new ForumController();

        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mUserId = mSharedPreferences.getString("fuid", "0");
        mUserToken = mSharedPreferences.getString("token", "0");
        boolean showMessageFromPush = getIntent().getBooleanExtra("f_notif",false);

        // The notification token is registered only when a user id is stored. A "-1" written by
        // handleLogout marks a logged out user and is skipped as well.
        if (!mUserId.equals("0") && !mUserId.equals("-1")) {
            mController.updateToken(mUserId, mUserToken);
        }

        // On recreation the FragmentManager restores the back stack itself, so adding the
        // fragments again would stack duplicates.
        if (savedInstanceState != null) {
            return;
        }
        Bundle args = new Bundle();
        if (showMessageFromPush) {
            // Marks the index fragment's arguments when the launch came from a push notification
            // ("f_notif").
            args.putInt("arg.forum.notification.message",1);
        }
        openFragment(new ForumIndexFragment(),args);

        // With a topic extra the back stack holds two entries, so the first back press returns to
        // the index instead of closing.
        TopicsModel.ItemTopic notifyTopic = getIntent().getParcelableExtra(ARG_NOTIFICATION_TOPIC);
        if (notifyTopic != null) {
            args = new Bundle();
            args.putParcelable("forum.content.message.topic.message", notifyTopic);
            openFragment(new ForumContentMessageFragment(), args);
        }
    }

    /**
     * Adds the fragment over content_frame rather than replacing it and pushes a back-stack entry,
     * so the first fragment is entry 1, which handleBackPress counts from. commitAllowingStateLoss
     * lets the call run after state is saved, and such a transaction may be dropped on restore.
     */
    public void openFragment (@NonNull Fragment fragment, @NonNull Bundle args) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        fragment.setArguments(args);
        transaction.setCustomAnimations(R.anim.slide_in, R.anim.slide_out);
        transaction.add(R.id.content_frame, fragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Fragments reach this through show/hideLoadingWorker; ForumBaseFragment hides it on every
     * pause.
     */
    public void showLoadingWorker(boolean isVisible) {
        mLoading.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setToolbarTitle (String title) {
        mToolbar.setTitle(title);
    }

    public void setToolbarTitle (int title) {
        mToolbar.setTitle(title);
    }

    @Override
    public void onBackPressed() {
        // Routes system back through the same logic as the toolbar up arrow.
        handleBackPress();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            handleBackPress();
        }

        // super is called for every item, the home item included, so the return value comes from
        // the base class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clears the menu before super, so this activity shows no menu items of its own.
        menu.clear();
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Pops the top fragment while more than one entry remains, else finishes, since popping the
     * last entry would leave an empty frame. Example: index plus message (2 entries) pops back to
     * the index; index alone (1) finishes.
     */
    public void handleBackPress() {
        FragmentManager fm = getSupportFragmentManager();

        if (fm != null && fm.getBackStackEntryCount() > 1) {
            fm.popBackStack();
        } else {
            finish();
        }
    }

    /**
     * Nothing changes until the user confirms with the positive button.
     */
    public void handleLogout() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage("Sunteţi sigur ca doriţi să vă delogaţi?");
        alertDialog.setPositiveButton("DA", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only when preferences hold an id other than the default "0" is the server-side
                // token for mUserId overwritten with "1".
                String uid = mSharedPreferences.getString("fuid", "0");
                if (!uid.equals("0")) {
                    mController.updateToken(mUserId, "1");
                }
                SharedPreferences.Editor editor = mSharedPreferences.edit();
                // Clears the login flag and writes "-1", the id onCreate treats as logged out;
                // apply writes asynchronously.
                editor.putBoolean("LogInForumActivity", false);
                editor.putString("fuid", "-1");
                editor.apply();
                // Also ends the Facebook SDK session before returning to the login screen.
                LoginManager.getInstance().logOut();
                Intent intent = new Intent(ForumBaseActivity.this, LogInForumActivity.class);
                intent.putExtra("back", true);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
                // Finishing removes this activity from the task, so back from the login screen
                // does not return here.
                finish();
            }
        });

        alertDialog.setNegativeButton("NU", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    public String getForumUserId() {
        return mUserId;
    }

    public String getUserToken() {
        return mUserToken;
    }

    public void showToastMessage(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void showToastMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
