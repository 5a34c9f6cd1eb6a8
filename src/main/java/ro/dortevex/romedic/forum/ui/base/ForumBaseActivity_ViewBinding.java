/*
 * Connects ForumBaseActivity's toolbar and loading frame fields to the views with matching ids and
 * clears them on unbind. The one-argument constructor searches the window's decor view.
 * findRequiredViewAsType fails when a view is missing or of another type, so both fields are set
 * after construction. unbind clears the target first, so a second call throws
 * IllegalStateException.
 */
package ro.dortevex.romedic.forum.ui.base;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class ForumBaseActivity_ViewBinding implements Unbinder {
  private ForumBaseActivity target;

  @UiThread
  public ForumBaseActivity_ViewBinding(ForumBaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForumBaseActivity_ViewBinding(ForumBaseActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.forum_content_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.content_loading_frame, "field 'mLoading'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ForumBaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mLoading = null;
  }
}
