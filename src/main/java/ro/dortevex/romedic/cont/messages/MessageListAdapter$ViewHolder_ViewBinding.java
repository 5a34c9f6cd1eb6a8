/*
 * Connects the four views of one message row to the ViewHolder fields by layout id, and clears
 * those fields again when the binding is released. The ViewHolder constructor creates it through
 * ButterKnife.bind, passing the inflated row as the source view.
 */
package ro.dortevex.romedic.cont.messages;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class MessageListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MessageListAdapter.ViewHolder target;

  public MessageListAdapter$ViewHolder_ViewBinding(MessageListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches the row view for the id and checks the view's type. The quoted field
    // name is used in the error raised when the id is missing or has the wrong type.
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'mLayout'", RelativeLayout.class);
    target.mSender = Utils.findRequiredViewAsType(source, R.id.from_message, "field 'mSender'", TextView.class);
    target.mMessageDate = Utils.findRequiredViewAsType(source, R.id.message_date, "field 'mMessageDate'", TextView.class);
    target.mSubject = Utils.findRequiredViewAsType(source, R.id.message_subject, "field 'mSubject'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageListAdapter.ViewHolder target = this.target;
    // A binding can be released only once. A second unbind call fails here because target was
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.mSender = null;
    target.mMessageDate = null;
    target.mSubject = null;
  }
}
