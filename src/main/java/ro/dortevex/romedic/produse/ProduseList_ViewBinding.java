/*
 * Assigns ProduseList's mNotFound and mNoConnection from the views with ids not_found and
 * no_connection under the given root, and on unbind sets both fields and the stored target to
 * null.
 */
package ro.dortevex.romedic.produse;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class ProduseList_ViewBinding implements Unbinder {
  private ProduseList target;

  public ProduseList_ViewBinding(ProduseList target, View source) {
    this.target = target;

    target.mNotFound = Utils.findRequiredViewAsType(source, R.id.not_found, "field 'mNotFound'", LinearLayout.class);
    target.mNoConnection = Utils.findRequiredViewAsType(source, R.id.no_connection, "field 'mNoConnection'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ProduseList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the check above.
    this.target = null;

    target.mNotFound = null;
    target.mNoConnection = null;
  }
}
