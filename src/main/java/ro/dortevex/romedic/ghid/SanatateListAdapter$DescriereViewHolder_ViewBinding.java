/*
 * Binds the text_des WebView of a DescriereViewHolder into mTextDescriere and nulls it on unbind.
 * There is no window-based constructor, so the caller passes the item view as the search root.
 */
package ro.dortevex.romedic.ghid;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class SanatateListAdapter$DescriereViewHolder_ViewBinding implements Unbinder {
  private SanatateListAdapter.DescriereViewHolder target;

  public SanatateListAdapter$DescriereViewHolder_ViewBinding(SanatateListAdapter.DescriereViewHolder target,
      View source) {
    this.target = target;

    target.mTextDescriere = Utils.findRequiredViewAsType(source, R.id.text_des, "field 'mTextDescriere'", WebView.class);
  }

  @Override
  public void unbind() {
    SanatateListAdapter.DescriereViewHolder target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextDescriere = null;
  }
}
