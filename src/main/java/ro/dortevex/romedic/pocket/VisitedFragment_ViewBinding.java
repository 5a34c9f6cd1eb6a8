/*
 * Looks up the required not_found LinearLayout in the inflated view and stores it in the visited
 * fragment's mNotFound; unbind nulls that field and the target, so unbinding a second time throws
 * IllegalStateException.
 */
package ro.dortevex.romedic.pocket;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class VisitedFragment_ViewBinding implements Unbinder {
  private VisitedFragment target;

  public VisitedFragment_ViewBinding(VisitedFragment target, View source) {
    this.target = target;

    target.mNotFound = Utils.findRequiredViewAsType(source, R.id.not_found, "field 'mNotFound'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VisitedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNotFound = null;
  }
}
