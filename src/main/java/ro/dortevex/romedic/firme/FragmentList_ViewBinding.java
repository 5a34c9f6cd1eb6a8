/*
 * ButterKnife binding for `FragmentList`: the constructor finds the two required layouts in the
 * inflated view and assigns them to the fragment's fields. `unbind` nulls those fields and its own
 * target, so it can run only once.
 */
package ro.dortevex.romedic.firme;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class FragmentList_ViewBinding implements Unbinder {
  private FragmentList target;

  @UiThread
  public FragmentList_ViewBinding(FragmentList target, View source) {
    this.target = target;

    target.mNoConnection = Utils.findRequiredViewAsType(source, R.id.no_connection, "field 'mNoConnection'", LinearLayout.class);
    target.mNotFound = Utils.findRequiredViewAsType(source, R.id.not_found, "field 'mNotFound'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentList target = this.target;
    // A second `unbind` call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoConnection = null;
    target.mNotFound = null;
  }
}
