/*
 * Fills SectiuniFragment's no-connection layout and sections list by id, and fails at once if
 * either view is missing or of the wrong type. unbind nulls both fields and drops the target on
 * the first call, so a repeated call throws IllegalStateException.
 */
package ro.dortevex.romedic.ghid.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class SectiuniFragment_ViewBinding implements Unbinder {
  private SectiuniFragment target;

  public SectiuniFragment_ViewBinding(SectiuniFragment target, View source) {
    this.target = target;

    target.mNoConnection = Utils.findRequiredViewAsType(source, R.id.no_connection, "field 'mNoConnection'", LinearLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.ghid_list_sectiuni, "field 'mList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SectiuniFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the target before the fields is what makes the null check above catch a second
    // unbind.
    this.target = null;

    target.mNoConnection = null;
    target.mList = null;
  }
}
