/*
 * Connects the views of the topic details screen to fields of a TopicDetailsActivity. The
 * constructor looks up nine views by id under a source view and assigns them to the activity's
 * fields. unbind sets the same nine fields back to null and can succeed only once per binding,
 * because a second call throws.
 */
package ro.dortevex.romedic.forum.model;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class TopicDetailsActivity_ViewBinding implements Unbinder {
  private TopicDetailsActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set
   * when this runs, or the required lookups fail.
   */
  public TopicDetailsActivity_ViewBinding(TopicDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TopicDetailsActivity_ViewBinding(TopicDetailsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found under source or the view found is not of the given
    // class; the quoted text names the field in that error message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mNotificationBtn = Utils.findRequiredViewAsType(source, R.id.notification_btn, "field 'mNotificationBtn'", ImageView.class);
    target.mShareButton = Utils.findRequiredViewAsType(source, R.id.share_btn, "field 'mShareButton'", ImageView.class);
    target.mMessageList = Utils.findRequiredViewAsType(source, R.id.topic_message_list, "field 'mMessageList'", RecyclerView.class);
    target.mNoConnection = Utils.findRequiredViewAsType(source, R.id.no_connection, "field 'mNoConnection'", LinearLayout.class);
    target.mNotFound = Utils.findRequiredViewAsType(source, R.id.not_found, "field 'mNotFound'", LinearLayout.class);
    target.mReplyComment = Utils.findRequiredViewAsType(source, R.id.reply_comment, "field 'mReplyComment'", ImageView.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading_screen, "field 'mLoading'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // target is cleared before the fields are, so a repeated unbind finds null and throws instead
    // of silently doing nothing.
    TopicDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity no longer holds references to any of the bound views.
    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mNotificationBtn = null;
    target.mShareButton = null;
    target.mMessageList = null;
    target.mNoConnection = null;
    target.mNotFound = null;
    target.mReplyComment = null;
    target.mLoading = null;
  }
}
