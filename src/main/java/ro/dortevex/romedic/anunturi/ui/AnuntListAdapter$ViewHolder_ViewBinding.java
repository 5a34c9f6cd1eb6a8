/*
 * Looks up the five views of one list row by resource id in the given row view and stores them in
 * the holder's fields, then clears them again on unbind. The constructor does every lookup at
 * once, while unbind drops the holder reference first and then nulls each field.
 */
package ro.dortevex.romedic.anunturi.ui;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class AnuntListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AnuntListAdapter.ViewHolder target;

  public AnuntListAdapter$ViewHolder_ViewBinding(AnuntListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view is not of the
    // requested class, so the item layout must contain all five ids.
    target.mTitlu = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitlu'", TextView.class);
    target.mShortDes = Utils.findRequiredViewAsType(source, R.id.short_des, "field 'mShortDes'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mDate'", TextView.class);
    target.mLocalitate = Utils.findRequiredViewAsType(source, R.id.localitate, "field 'mLocalitate'", TextView.class);
    target.mCard = Utils.findRequiredViewAsType(source, R.id.anunturi_card, "field 'mCard'", CardView.class);
  }

  @Override
  public void unbind() {
    AnuntListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlu = null;
    target.mShortDes = null;
    target.mDate = null;
    target.mLocalitate = null;
    target.mCard = null;
  }
}
