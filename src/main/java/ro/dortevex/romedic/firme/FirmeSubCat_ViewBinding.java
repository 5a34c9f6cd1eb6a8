/*
 * Binds and later clears FirmeSubCat's no-connection and not-found panels from the inflated
 * fragment view; ButterKnife.bind in onCreateView creates it and unbind in onDestroyView undoes
 * it.
 */
package ro.dortevex.romedic.firme;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class FirmeSubCat_ViewBinding implements Unbinder {
  private FirmeSubCat target;

  public FirmeSubCat_ViewBinding(FirmeSubCat target, View source) {
    this.target = target;

    target.mNoConnection = Utils.findRequiredViewAsType(source, R.id.no_connection, "field 'mNoConnection'", LinearLayout.class);
    target.mNotFound = Utils.findRequiredViewAsType(source, R.id.not_found, "field 'mNotFound'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FirmeSubCat target = this.target;
    // A second unbind throws, which FirmeSubCat avoids by nulling its unbinder after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoConnection = null;
    target.mNotFound = null;
  }
}
