/*
 * Wires the seven views of an alert row into the fields of a MyMessagesAdapter.AlerteViewHolder,
 * and later releases them. The constructor looks up each view by id inside the source row and
 * assigns it to the holder. unbind then nulls the same fields and drops the stored holder, so one
 * binding object serves a single bind-and-release cycle.
 */
package ro.dortevex.romedic.forum.ui.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class MyMessagesAdapter$AlerteViewHolder_ViewBinding implements Unbinder {
  private MyMessagesAdapter.AlerteViewHolder target;

  public MyMessagesAdapter$AlerteViewHolder_ViewBinding(MyMessagesAdapter.AlerteViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view has another class, and the
    // message names the field.
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout_forum_topic, "field 'mLayout'", RelativeLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.topic_title, "field 'mTitle'", TextView.class);
    target.mAutor = Utils.findRequiredViewAsType(source, R.id.txt_autor, "field 'mAutor'", TextView.class);
    target.mLastMessage = Utils.findRequiredViewAsType(source, R.id.txt_last_msg, "field 'mLastMessage'", TextView.class);
    target.mMessageNumber = Utils.findRequiredViewAsType(source, R.id.topic_details, "field 'mMessageNumber'", TextView.class);
    target.mUndoLayout = Utils.findRequiredViewAsType(source, R.id.undo_layout, "field 'mUndoLayout'", RelativeLayout.class);
    target.mButtonUndo = Utils.findRequiredViewAsType(source, R.id.button_cancel, "field 'mButtonUndo'", TextView.class);
  }

  @Override
  public void unbind() {
    MyMessagesAdapter.AlerteViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the fields makes any later unbind call fail at the
    // check above.
    this.target = null;

    target.mLayout = null;
    target.mTitle = null;
    target.mAutor = null;
    target.mLastMessage = null;
    target.mMessageNumber = null;
    target.mUndoLayout = null;
    target.mButtonUndo = null;
  }
}
