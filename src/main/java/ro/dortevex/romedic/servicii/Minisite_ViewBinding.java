/*
 * Binds Minisite's no-connection and not-found layouts into its fields, and clears them once on
 * unbind. The one-argument constructor uses the window's decor view as the root for lookups, so it
 * must run after setContentView. A missing id or a wrong view type makes the lookup throw.
 */
package ro.dortevex.romedic.servicii;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class Minisite_ViewBinding implements Unbinder {
  private Minisite target;

  public Minisite_ViewBinding(Minisite target) {
    this(target, target.getWindow().getDecorView());
  }

  public Minisite_ViewBinding(Minisite target, View source) {
    this.target = target;

    target.mNoConnection = Utils.findRequiredViewAsType(source, R.id.no_connection, "field 'mNoConnection'", LinearLayout.class);
    target.mNotFound = Utils.findRequiredViewAsType(source, R.id.not_found, "field 'mNotFound'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    Minisite target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoConnection = null;
    target.mNotFound = null;
  }
}
