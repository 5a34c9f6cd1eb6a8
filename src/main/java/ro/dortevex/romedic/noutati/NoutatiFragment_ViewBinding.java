/*
 * Sets NoutatiFragment's two panel fields from the inflated view and nulls them on unbind;
 * ButterKnife.bind builds this object and returns it as the fragment's Unbinder.
 */
package ro.dortevex.romedic.noutati;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

/**
 * ButterKnife binding
 */

public class NoutatiFragment_ViewBinding implements Unbinder {
  private NoutatiFragment target;

  public NoutatiFragment_ViewBinding(NoutatiFragment target, View source) {
    this.target = target;

    target.mNoConnection = Utils.findRequiredViewAsType(source, R.id.no_connection, "field 'mNoConnection'", LinearLayout.class);
    target.mNotFound = Utils.findRequiredViewAsType(source, R.id.not_found, "field 'mNotFound'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NoutatiFragment target = this.target;
    // A second unbind throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoConnection = null;
    target.mNotFound = null;
  }
}
