/*
 * Binds the container, date and text views of a sub-community row into a
 * MyMessagesAdapter.ItemViewHolder, and unbind nulls them again, only once per binding.
 */
package ro.dortevex.romedic.forum.ui.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class MyMessagesAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private MyMessagesAdapter.ItemViewHolder target;

  public MyMessagesAdapter$ItemViewHolder_ViewBinding(MyMessagesAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // The container is fetched as a LinearLayout to match the field type, and a view of another
    // class under this id makes the lookup throw.
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'mLayout'", LinearLayout.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.item_date, "field 'txtDate'", TextView.class);
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txt_message, "field 'txtMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    MyMessagesAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, a second unbind call fails at the null check.
    this.target = null;

    target.mLayout = null;
    target.txtDate = null;
    target.txtMessage = null;
  }
}
