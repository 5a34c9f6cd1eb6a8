/*
 * Connects a SelectedItemViewHolder's txtUnit field to the TextView with id text_unit_selected in
 * the row view, and sets the field back to null on unbind.
 */
package ro.dortevex.romedic.ghid.indexalimentar.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class AlimentCantitatiAdapter$SelectedItemViewHolder_ViewBinding implements Unbinder {
  private AlimentCantitatiAdapter.SelectedItemViewHolder target;

  public AlimentCantitatiAdapter$SelectedItemViewHolder_ViewBinding(AlimentCantitatiAdapter.SelectedItemViewHolder target,
      View source) {
    this.target = target;

    // Throws if source lacks text_unit_selected or that view is not a TextView, so the
    // selected-row layout must contain it.
    target.txtUnit = Utils.findRequiredViewAsType(source, R.id.text_unit_selected, "field 'txtUnit'", TextView.class);
  }

  @Override
  public void unbind() {
    AlimentCantitatiAdapter.SelectedItemViewHolder target = this.target;
    // Unbinding twice fails here, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtUnit = null;
  }
}
