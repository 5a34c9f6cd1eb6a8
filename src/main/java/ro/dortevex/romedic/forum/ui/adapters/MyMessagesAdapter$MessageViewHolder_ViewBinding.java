/*
 * Binds the container, sender, date and subject views of a private-message row into a
 * MyMessagesAdapter.MessageViewHolder, and unbind releases the same four fields. The stored holder
 * is cleared on the first unbind, so the binding can be released only once.
 */
package ro.dortevex.romedic.forum.ui.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class MyMessagesAdapter$MessageViewHolder_ViewBinding implements Unbinder {
  private MyMessagesAdapter.MessageViewHolder target;

  public MyMessagesAdapter$MessageViewHolder_ViewBinding(MyMessagesAdapter.MessageViewHolder target,
      View source) {
    this.target = target;

    target.mLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'mLayout'", RelativeLayout.class);
    target.mSender = Utils.findRequiredViewAsType(source, R.id.from_message, "field 'mSender'", TextView.class);
    target.mMessageDate = Utils.findRequiredViewAsType(source, R.id.message_date, "field 'mMessageDate'", TextView.class);
    // The subject view becomes mShortDes, which the adapter fills with a description shortened to
    // 47 characters. Each lookup throws if its id is absent from the row layout.
    target.mShortDes = Utils.findRequiredViewAsType(source, R.id.message_subject, "field 'mShortDes'", TextView.class);
  }

  @Override
  public void unbind() {
    MyMessagesAdapter.MessageViewHolder target = this.target;
    // A repeated unbind stops here because the first call already cleared the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.mSender = null;
    target.mMessageDate = null;
    target.mShortDes = null;
  }
}
