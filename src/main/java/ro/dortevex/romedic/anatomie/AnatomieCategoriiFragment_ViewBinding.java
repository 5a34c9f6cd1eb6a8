/*
 * Connects the three layout fields of AnatomieCategoriiFragment to views in its inflated layout
 * and clears them again. The constructor runs through ButterKnife.bind and resolves no_connection,
 * not_found and lista_categorii with findRequiredViewAsType, which fails if a view is missing or
 * has another type. unbind sets the same fields back to null.
 */
package ro.dortevex.romedic.anatomie;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class AnatomieCategoriiFragment_ViewBinding implements Unbinder {
  private AnatomieCategoriiFragment target;

  public AnatomieCategoriiFragment_ViewBinding(AnatomieCategoriiFragment target, View source) {
    this.target = target;

    target.mNoConnection = Utils.findRequiredViewAsType(source, R.id.no_connection, "field 'mNoConnection'", LinearLayout.class);
    target.mNotFound = Utils.findRequiredViewAsType(source, R.id.not_found, "field 'mNotFound'", LinearLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.lista_categorii, "field 'mList'", ListView.class);
  }

  @Override
  public void unbind() {
    AnatomieCategoriiFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoConnection = null;
    target.mNotFound = null;
    target.mList = null;
  }
}
