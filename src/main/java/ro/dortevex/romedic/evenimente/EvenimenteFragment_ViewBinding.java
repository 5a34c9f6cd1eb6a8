/*
 * Links the fragment's two @BindView panels to the view. The constructor looks up no_connection
 * and not_found as LinearLayouts, failing if either is missing, and unbind sets both back to null.
 */
package ro.dortevex.romedic.evenimente;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class EvenimenteFragment_ViewBinding implements Unbinder {
  private EvenimenteFragment target;

  public EvenimenteFragment_ViewBinding(EvenimenteFragment target, View source) {
    this.target = target;

    target.mNoConnection = Utils.findRequiredViewAsType(source, R.id.no_connection, "field 'mNoConnection'", LinearLayout.class);
    target.mNotFound = Utils.findRequiredViewAsType(source, R.id.not_found, "field 'mNotFound'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EvenimenteFragment target = this.target;
    // Clearing target first makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoConnection = null;
    target.mNotFound = null;
  }
}
