/*
 * Fills the two LinearLayout fields of a ProduseSubCategorii by id from the given root view, and
 * ButterKnife fails if either view is missing or has the wrong type. unbind nulls those fields and
 * then drops the target, so a second call to unbind throws IllegalStateException.
 */
package ro.dortevex.romedic.produse;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class ProduseSubCategorii_ViewBinding implements Unbinder {
  private ProduseSubCategorii target;

  public ProduseSubCategorii_ViewBinding(ProduseSubCategorii target, View source) {
    this.target = target;

    target.mNoConnection = Utils.findRequiredViewAsType(source, R.id.no_connection, "field 'mNoConnection'", LinearLayout.class);
    target.mNotFound = Utils.findRequiredViewAsType(source, R.id.not_found, "field 'mNotFound'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ProduseSubCategorii target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoConnection = null;
    target.mNotFound = null;
  }
}
