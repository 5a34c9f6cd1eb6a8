/*
 * Binds the two error layouts of a ProduseCategorii to its fields. The constructor looks up both
 * required views in the inflated layout by id and type. unbind nulls them again and drops the
 * target.
 */
package ro.dortevex.romedic.produse;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class ProduseCategorii_ViewBinding implements Unbinder {
  private ProduseCategorii target;

  public ProduseCategorii_ViewBinding(ProduseCategorii target, View source) {
    this.target = target;

    target.mNoConnection = Utils.findRequiredViewAsType(source, R.id.no_connection, "field 'mNoConnection'", LinearLayout.class);
    target.mNotFound = Utils.findRequiredViewAsType(source, R.id.not_found, "field 'mNotFound'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ProduseCategorii target = this.target;
    // The target is nulled once cleared, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoConnection = null;
    target.mNotFound = null;
  }
}
