/*
 * Connects the seven view fields of ForumMessagesActivity to the views of its layout and
 * disconnects them. The single-argument constructor searches the window's decor view, so the
 * content view must be set first. unbind nulls the fields and throws if it is called twice.
 */
package ro.dortevex.romedic.forum.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class ForumMessagesActivity_ViewBinding implements Unbinder {
  private ForumMessagesActivity target;

  public ForumMessagesActivity_ViewBinding(ForumMessagesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForumMessagesActivity_ViewBinding(ForumMessagesActivity target, View source) {
    this.target = target;

    // Each lookup raises an error naming the quoted field when its id is absent or holds a view of
    // another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mMessageDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mMessageDate'", TextView.class);
    target.mMessageBody = Utils.findRequiredViewAsType(source, R.id.txt_message_body, "field 'mMessageBody'", TextView.class);
    target.mTitleReplyDialog = Utils.findRequiredViewAsType(source, R.id.title_reply, "field 'mTitleReplyDialog'", TextView.class);
    target.mReplyBody = Utils.findRequiredViewAsType(source, R.id.message_text, "field 'mReplyBody'", EditText.class);
    // The layout view with id send_reply must be an ImageView or a subclass of it, because the
    // lookup checks its type.
    target.mSendButton = Utils.findRequiredViewAsType(source, R.id.send_reply, "field 'mSendButton'", ImageView.class);
  }

  @Override
  public void unbind() {
    ForumMessagesActivity target = this.target;
    // The target reference is dropped before the fields are cleared, so a repeated unbind fails at
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mMessageDate = null;
    target.mMessageBody = null;
    target.mTitleReplyDialog = null;
    target.mReplyBody = null;
    target.mSendButton = null;
  }
}
