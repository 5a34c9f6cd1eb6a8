/*
 * Connects BoalaContent's loading screen and its two message layouts to their views by id, and
 * clears them again on unbind. The one-argument constructor searches the activity's whole window,
 * and each lookup requires a view of the given type. unbind() clears target first, so a second
 * call throws IllegalStateException.
 */
package ro.dortevex.romedic.boli;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class BoalaContent_ViewBinding implements Unbinder {
  private BoalaContent target;

  public BoalaContent_ViewBinding(BoalaContent target) {
    this(target, target.getWindow().getDecorView());
  }

  public BoalaContent_ViewBinding(BoalaContent target, View source) {
    this.target = target;

    target.mNoConnection = Utils.findRequiredViewAsType(source, R.id.no_connection, "field 'mNoConnection'", LinearLayout.class);
    target.mNotFound = Utils.findRequiredViewAsType(source, R.id.not_found, "field 'mNotFound'", LinearLayout.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading_screen, "field 'mLoading'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BoalaContent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoConnection = null;
    target.mNotFound = null;
    target.mLoading = null;
  }
}
