/*
 * Binds the three views that PrezentareCat marks with @BindView by looking each one up by id in
 * source and storing it in the fragment's fields, and unbind sets them back to null. A lookup
 * throws when the id is missing or the view has another type.
 */
package ro.dortevex.romedic.proceduri;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class PrezentareCat_ViewBinding implements Unbinder {
  private PrezentareCat target;

  public PrezentareCat_ViewBinding(PrezentareCat target, View source) {
    this.target = target;

    target.mNoConnection = Utils.findRequiredViewAsType(source, R.id.no_connection, "field 'mNoConnection'", LinearLayout.class);
    target.mNotFound = Utils.findRequiredViewAsType(source, R.id.not_found, "field 'mNotFound'", LinearLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.lista_categorii, "field 'mList'", ListView.class);
  }

  @Override
  public void unbind() {
    PrezentareCat target = this.target;
    // Clearing target on the first call makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoConnection = null;
    target.mNotFound = null;
    target.mList = null;
  }
}
