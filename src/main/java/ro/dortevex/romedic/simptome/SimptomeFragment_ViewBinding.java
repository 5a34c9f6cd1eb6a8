/*
 * Binds the fragment's no-connection, not-found and grid views from the inflated view given to
 * ButterKnife.bind, and nulls them again on unbind.
 */
package ro.dortevex.romedic.simptome;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class SimptomeFragment_ViewBinding implements Unbinder {
  private SimptomeFragment target;

  /**
   * The source is the fragment's own inflated layout, so lookups search only that view tree.
   */
  public SimptomeFragment_ViewBinding(SimptomeFragment target, View source) {
    this.target = target;

    target.mNoConnection = Utils.findRequiredViewAsType(source, R.id.no_connection, "field 'mNoConnection'", LinearLayout.class);
    target.mNotFound = Utils.findRequiredViewAsType(source, R.id.not_found, "field 'mNotFound'", LinearLayout.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mGridView'", GridView.class);
  }

  @Override
  public void unbind() {
    SimptomeFragment target = this.target;
    // Unbinding twice throws, since the target reference is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoConnection = null;
    target.mNotFound = null;
    target.mGridView = null;
  }
}
