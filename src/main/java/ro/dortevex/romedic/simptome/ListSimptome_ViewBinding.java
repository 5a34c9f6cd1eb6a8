/*
 * Binds ListSimptome's two layout fields, mNoConnection and mNotFound, to views in the source by
 * id and type. unbind sets them back to null, and a second unbind throws IllegalStateException.
 */
package ro.dortevex.romedic.simptome;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class ListSimptome_ViewBinding implements Unbinder {
  private ListSimptome target;

  public ListSimptome_ViewBinding(ListSimptome target, View source) {
    this.target = target;

    target.mNoConnection = Utils.findRequiredViewAsType(source, R.id.no_connection, "field 'mNoConnection'", LinearLayout.class);
    target.mNotFound = Utils.findRequiredViewAsType(source, R.id.not_found, "field 'mNotFound'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ListSimptome target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoConnection = null;
    target.mNotFound = null;
  }
}
