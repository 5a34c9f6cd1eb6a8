/*
 * Connects a CantitatiAdapter ItemViewHolder's mLayout and txtUnitate fields to the LinearLayout
 * item_layout and the TextView text_unitate in the row view, and sets both back to null on unbind.
 */
package ro.dortevex.romedic.ghid.indexalimentar.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class CantitatiAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private CantitatiAdapter.ItemViewHolder target;

  public CantitatiAdapter$ItemViewHolder_ViewBinding(CantitatiAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or the view has a different type, so
    // item_unitate rows must contain both views.
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'mLayout'", LinearLayout.class);
    target.txtUnitate = Utils.findRequiredViewAsType(source, R.id.text_unitate, "field 'txtUnitate'", TextView.class);
  }

  @Override
  public void unbind() {
    CantitatiAdapter.ItemViewHolder target = this.target;
    // A second unbind call fails here because the first already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.txtUnitate = null;
  }
}
