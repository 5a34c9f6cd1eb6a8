/*
 * Connects each view field of LogInForumActivity to the view with the matching id in a root view,
 * and can later clear them. The constructor fills all fields at once and fails if a view is
 * missing or has the wrong type. unbind nulls the same fields and works only once.
 */
package ro.dortevex.romedic.forum.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;

import ro.dortevex.romedic.R;

public class LogInForumActivity_ViewBinding implements Unbinder {
    private LogInForumActivity target;

    /**
     * Uses the window's decor view as the root, so the search covers the whole inflated content
     * view of the activity.
     */
    public LogInForumActivity_ViewBinding(LogInForumActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * findRequiredViewAsType throws when the id is absent or the view is not of the given class.
     * The quoted field name is only used in that error message.
     */
    public LogInForumActivity_ViewBinding(LogInForumActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'mToolbar'", Toolbar.class);
        target.mForum = Utils.findRequiredViewAsType(source, R.id.message_center, "field 'mForum'", Button.class);
        target.mNoConnection = Utils.findRequiredViewAsType(source, R.id.no_connection, "field 'mNoConnection'", LinearLayout.class);
        target.mLoggedLayout = Utils.findRequiredViewAsType(source, R.id.logged_in_layout, "field 'mLoggedLayout'", RelativeLayout.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mSearchIcon = Utils.findRequiredViewAsType(source, R.id.search_members, "field 'mSearchIcon'", ImageView.class);
        target.facebookLoginButton = Utils.findRequiredViewAsType(source, R.id.facebook_login_button, "field 'facebookLoginButton'", LoginButton.class);
        target.googleLoginButton = Utils.findRequiredViewAsType(source, R.id.google_sign_in, "field 'googleLoginButton'", RelativeLayout.class);
        target.mFieldMail = Utils.findRequiredViewAsType(source, R.id.cont_mail, "field 'mFieldMail'", EditText.class);
        target.mErrorEmail = Utils.findRequiredViewAsType(source, R.id.error_email, "field 'mErrorEmail'", TextView.class);
        target.mFieldPasswd = Utils.findRequiredViewAsType(source, R.id.cont_passwd, "field 'mFieldPasswd'", EditText.class);
        target.mForgotPasswd = Utils.findRequiredViewAsType(source, R.id.forgot_passwd, "field 'mForgotPasswd'", TextView.class);
        target.mSignInButton = Utils.findRequiredViewAsType(source, R.id.sign_in_button, "field 'mSignInButton'", Button.class);
        target.mBtnGoToIndex = Utils.findRequiredViewAsType(source, R.id.btn_go_to_index, "field 'mBtnGoToIndex'", TextView.class);
        target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading_screen, "field 'mLoading'", FrameLayout.class);
    }

    /**
     * Lets the activity drop its references to the views. A second call throws because target is
     * already null.
     */
    @Override
    public void unbind() {
        LogInForumActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any repeat call fail the null check above.
        this.target = null;

        target.mToolbar = null;
        target.mForum = null;
        target.mNoConnection = null;
        target.mLoggedLayout = null;
        target.mToolbarTitle = null;
        target.mSearchIcon = null;
        target.facebookLoginButton = null;
        target.googleLoginButton = null;
        target.mFieldMail = null;
        target.mErrorEmail = null;
        target.mFieldPasswd = null;
        target.mForgotPasswd = null;
        target.mSignInButton = null;
        target.mBtnGoToIndex = null;
        target.mLoading = null;
    }
}
