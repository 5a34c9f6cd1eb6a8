/*
 * Connects a MessageAdapter header holder to its layout: the constructor finds the header layout
 * and its title text by id in source, checks their types and stores them in the holder, failing if
 * either is missing, and unbind nulls both fields.
 */
package ro.dortevex.romedic.forum.ui.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class MessageAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private MessageAdapter.HeaderViewHolder target;

  public MessageAdapter$HeaderViewHolder_ViewBinding(MessageAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.mHeaderLayout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'mHeaderLayout'", LinearLayout.class);
    target.mTitleHeader = Utils.findRequiredViewAsType(source, R.id.header_txt, "field 'mTitleHeader'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageAdapter.HeaderViewHolder target = this.target;
    // Throws when unbind already ran, because the first call clears target before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderLayout = null;
    target.mTitleHeader = null;
  }
}
