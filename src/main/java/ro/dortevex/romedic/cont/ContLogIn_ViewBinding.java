/*
 * Connects each @BindView field of ContLogIn to its view. The constructor looks up every id in the
 * given root view through findRequiredViewAsType, which fails with the field name in its message
 * if a view is missing or of the wrong type. unbind drops the target and nulls the same twelve
 * fields; a second call throws IllegalStateException.
 */
package ro.dortevex.romedic.cont;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class ContLogIn_ViewBinding implements Unbinder {
  private ContLogIn target;

  public ContLogIn_ViewBinding(ContLogIn target) {
    // The default root is the window's decor view, so the ids are found anywhere in the activity's
    // layout; the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ContLogIn_ViewBinding(ContLogIn target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'mToolbar'", Toolbar.class);
    target.mLogInBtn = Utils.findRequiredViewAsType(source, R.id.log_in_btn, "field 'mLogInBtn'", RelativeLayout.class);
    target.mLogOutBtn = Utils.findRequiredViewAsType(source, R.id.log_out_btn, "field 'mLogOutBtn'", Button.class);
    target.mMessageCenter = Utils.findRequiredViewAsType(source, R.id.message_center, "field 'mMessageCenter'", Button.class);
    target.mForgetContent = Utils.findRequiredViewAsType(source, R.id.forgot_pass_content, "field 'mForgetContent'", FrameLayout.class);
    target.mNoConnection = Utils.findRequiredViewAsType(source, R.id.no_connection, "field 'mNoConnection'", LinearLayout.class);
    target.mLoggedLayout = Utils.findRequiredViewAsType(source, R.id.logged_in_layout, "field 'mLoggedLayout'", RelativeLayout.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mSearchIcon = Utils.findRequiredViewAsType(source, R.id.search_members, "field 'mSearchIcon'", ImageView.class);
    target.googleLoginButton = Utils.findRequiredViewAsType(source, R.id.google_sign_in, "field 'googleLoginButton'", RelativeLayout.class);
    target.mBtnGoToForum = Utils.findRequiredViewAsType(source, R.id.btn_go_to_forum, "field 'mBtnGoToForum'", TextView.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading_screen, "field 'mLoading'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ContLogIn target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that a repeated unbind hits the null check above.
    this.target = null;

    target.mToolbar = null;
    target.mLogInBtn = null;
    target.mLogOutBtn = null;
    target.mMessageCenter = null;
    target.mForgetContent = null;
    target.mNoConnection = null;
    target.mLoggedLayout = null;
    target.mToolbarTitle = null;
    target.mSearchIcon = null;
    target.googleLoginButton = null;
    target.mBtnGoToForum = null;
    target.mLoading = null;
  }
}
