/*
 * Finds the required not_found LinearLayout in the inflated view and assigns it to the fragment's
 * mNotFound; unbind clears that field and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package ro.dortevex.romedic.pocket;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class PocketFragment_ViewBinding implements Unbinder {
  private PocketFragment target;

  public PocketFragment_ViewBinding(PocketFragment target, View source) {
    this.target = target;

    target.mNotFound = Utils.findRequiredViewAsType(source, R.id.not_found, "field 'mNotFound'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PocketFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNotFound = null;
  }
}
