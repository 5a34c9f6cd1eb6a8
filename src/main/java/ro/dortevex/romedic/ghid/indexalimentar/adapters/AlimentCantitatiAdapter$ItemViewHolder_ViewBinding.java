/*
 * Connects an ItemViewHolder's txtUnit field to the TextView with id text_unit inside the row
 * view, and sets the field back to null on unbind.
 */
package ro.dortevex.romedic.ghid.indexalimentar.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class AlimentCantitatiAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private AlimentCantitatiAdapter.ItemViewHolder target;

  public AlimentCantitatiAdapter$ItemViewHolder_ViewBinding(AlimentCantitatiAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Throws if source has no text_unit view or that view is not a TextView, so the row layout
    // must contain it.
    target.txtUnit = Utils.findRequiredViewAsType(source, R.id.text_unit, "field 'txtUnit'", TextView.class);
  }

  @Override
  public void unbind() {
    AlimentCantitatiAdapter.ItemViewHolder target = this.target;
    // A second unbind call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtUnit = null;
  }
}
