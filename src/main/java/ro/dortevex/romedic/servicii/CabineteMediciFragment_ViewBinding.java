/*
 * Binds the fragment's three fields to their views by id, and findRequiredViewAsType fails if a
 * view is absent or of another type. unbind nulls those fields and drops the target reference.
 */
package ro.dortevex.romedic.servicii;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class CabineteMediciFragment_ViewBinding implements Unbinder {
  private CabineteMediciFragment target;

  public CabineteMediciFragment_ViewBinding(CabineteMediciFragment target, View source) {
    this.target = target;

    target.mNoConnection = Utils.findRequiredViewAsType(source, R.id.no_connection, "field 'mNoConnection'", LinearLayout.class);
    target.mNotFound = Utils.findRequiredViewAsType(source, R.id.not_found, "field 'mNotFound'", LinearLayout.class);
    target.showOnMap = Utils.findRequiredViewAsType(source, R.id.showMap, "field 'showOnMap'", Button.class);
  }

  @Override
  public void unbind() {
    CabineteMediciFragment target = this.target;
    // A cleared target marks the binding as already released, so unbind may run at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoConnection = null;
    target.mNotFound = null;
    target.showOnMap = null;
  }
}
