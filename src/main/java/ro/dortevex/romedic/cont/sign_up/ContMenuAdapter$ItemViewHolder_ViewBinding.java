/*
 * Fills the label and row layout fields of a ContMenuAdapter.ItemViewHolder from the given item
 * view, and unbind() nulls both fields. Each lookup throws if the id is missing or the view has
 * another type, and a second unbind() throws because the target is already cleared.
 */
package ro.dortevex.romedic.cont.sign_up;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class ContMenuAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ContMenuAdapter.ItemViewHolder target;

  public ContMenuAdapter$ItemViewHolder_ViewBinding(ContMenuAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.itemLabel = Utils.findRequiredViewAsType(source, R.id.nume_sectiune, "field 'itemLabel'", TextView.class);
    target.menuLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'menuLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ContMenuAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemLabel = null;
    target.menuLayout = null;
  }
}
