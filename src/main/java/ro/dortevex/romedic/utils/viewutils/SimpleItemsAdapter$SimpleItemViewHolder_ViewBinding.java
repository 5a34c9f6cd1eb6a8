/*
 * Binds the row view holder's name text and layout fields to views looked up in the inflated row,
 * and sets them back to null on unbind.
 */
package ro.dortevex.romedic.utils.viewutils;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class SimpleItemsAdapter$SimpleItemViewHolder_ViewBinding implements Unbinder {
  private SimpleItemsAdapter.SimpleItemViewHolder target;

  public SimpleItemsAdapter$SimpleItemViewHolder_ViewBinding(
      SimpleItemsAdapter.SimpleItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not in the row or the view has another type, and
    // names the field in the message.
    target.mName = Utils.findRequiredViewAsType(source, R.id.nume_sectiune, "field 'mName'", TextView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'mLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SimpleItemsAdapter.SimpleItemViewHolder target = this.target;
    // A second unbind throws, because the first call clears the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mLayout = null;
  }
}
