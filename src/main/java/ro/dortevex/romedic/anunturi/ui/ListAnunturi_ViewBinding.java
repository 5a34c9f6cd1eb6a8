/*
 * Finds the list fragment's recycler view and its two status panels by id in the inflated layout,
 * assigns them to its fields, and clears them again on unbind.
 */
package ro.dortevex.romedic.anunturi.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class ListAnunturi_ViewBinding implements Unbinder {
  private ListAnunturi target;

  public ListAnunturi_ViewBinding(ListAnunturi target, View source) {
    this.target = target;

    // A missing view or a view of another type makes the lookup fail here, at bind time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.anunturi_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoConnection = Utils.findRequiredViewAsType(source, R.id.no_connection, "field 'mNoConnection'", LinearLayout.class);
    target.mNotFound = Utils.findRequiredViewAsType(source, R.id.not_found, "field 'mNotFound'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ListAnunturi target = this.target;
    // The target is nulled on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mNoConnection = null;
    target.mNotFound = null;
  }
}
