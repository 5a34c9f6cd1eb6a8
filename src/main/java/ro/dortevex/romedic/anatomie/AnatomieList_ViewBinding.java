/*
 * Assigns the fragment's two required placeholder layouts from the inflated view and sets them
 * back to null on unbind.
 */
package ro.dortevex.romedic.anatomie;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class AnatomieList_ViewBinding implements Unbinder {
  private AnatomieList target;

  public AnatomieList_ViewBinding(AnatomieList target, View source) {
    this.target = target;

    target.mNotFound = Utils.findRequiredViewAsType(source, R.id.not_found, "field 'mNotFound'", LinearLayout.class);
    target.mNoConnection = Utils.findRequiredViewAsType(source, R.id.no_connection, "field 'mNoConnection'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AnatomieList target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNotFound = null;
    target.mNoConnection = null;
  }
}
