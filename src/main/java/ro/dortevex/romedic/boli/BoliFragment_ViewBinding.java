/*
 * Binds BoliFragment's two message layouts and its RecyclerView by id and type from the fragment's
 * inflated view, and sets them back to null on unbind. unbind() clears target first, so a second
 * call throws IllegalStateException.
 */
package ro.dortevex.romedic.boli;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class BoliFragment_ViewBinding implements Unbinder {
  private BoliFragment target;

  public BoliFragment_ViewBinding(BoliFragment target, View source) {
    this.target = target;

    target.mNoConnection = Utils.findRequiredViewAsType(source, R.id.no_connection, "field 'mNoConnection'", LinearLayout.class);
    target.mNotFound = Utils.findRequiredViewAsType(source, R.id.not_found, "field 'mNotFound'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.boli_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BoliFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoConnection = null;
    target.mNotFound = null;
    target.mRecyclerView = null;
  }
}
