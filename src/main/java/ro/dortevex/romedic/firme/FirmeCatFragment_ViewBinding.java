/*
 * Binds and later clears FirmeCatFragment's two error panels from the fragment's inflated view;
 * ButterKnife.bind(this, v) in onCreateView creates it and unbind in onDestroyView undoes it.
 */
package ro.dortevex.romedic.firme;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class FirmeCatFragment_ViewBinding implements Unbinder {
  private FirmeCatFragment target;

  public FirmeCatFragment_ViewBinding(FirmeCatFragment target, View source) {
    this.target = target;

    target.mNotFound = Utils.findRequiredViewAsType(source, R.id.not_found, "field 'mNotFound'", LinearLayout.class);
    target.mNoConnection = Utils.findRequiredViewAsType(source, R.id.no_connection, "field 'mNoConnection'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FirmeCatFragment target = this.target;
    // Unbinding twice throws, so the fragment must call unbind only once per bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNotFound = null;
    target.mNoConnection = null;
  }
}
