/*
 * Binds the activity's no-connection, not-found and loading views to its fields, and clears them
 * again on unbind.
 */
package ro.dortevex.romedic.simptome;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class SimptomeContent_ViewBinding implements Unbinder {
  private SimptomeContent target;

  public SimptomeContent_ViewBinding(SimptomeContent target) {
    // Uses the window's decor view as the root to search, so the activity's layout has to be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SimptomeContent_ViewBinding(SimptomeContent target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the layout or has a
    // different view type.
    target.mNoConnection = Utils.findRequiredViewAsType(source, R.id.no_connection, "field 'mNoConnection'", LinearLayout.class);
    target.mNotFound = Utils.findRequiredViewAsType(source, R.id.not_found, "field 'mNotFound'", LinearLayout.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading_screen, "field 'mLoading'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SimptomeContent target = this.target;
    // A second unbind throws, because the first one drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoConnection = null;
    target.mNotFound = null;
    target.mLoading = null;
  }
}
