/*
 * Wires CodLista's three ButterKnife fields. The constructor finds the no-connection panel, the
 * not-found panel and the description TextView by id in the inflated view, and unbind sets all
 * three to null.
 */
package ro.dortevex.romedic.proceduri;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class CodLista_ViewBinding implements Unbinder {
  private CodLista target;

  public CodLista_ViewBinding(CodLista target, View source) {
    this.target = target;

    target.mNoConnection = Utils.findRequiredViewAsType(source, R.id.no_connection, "field 'mNoConnection'", LinearLayout.class);
    target.mNotFound = Utils.findRequiredViewAsType(source, R.id.not_found, "field 'mNotFound'", LinearLayout.class);
    target.mDes = Utils.findRequiredViewAsType(source, R.id.des, "field 'mDes'", TextView.class);
  }

  @Override
  public void unbind() {
    CodLista target = this.target;
    // Calling unbind a second time throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoConnection = null;
    target.mNotFound = null;
    target.mDes = null;
  }
}
