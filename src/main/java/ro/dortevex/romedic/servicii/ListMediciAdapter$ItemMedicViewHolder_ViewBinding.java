/*
 * Binds the seven views of one doctor list row into the fields of a
 * ListMediciAdapter.ItemMedicViewHolder, and clears them again. The constructor looks up each view
 * by id in the row's root view and writes it straight into the holder's package-visible fields.
 * unbind nulls the same fields and may run only once.
 */
package ro.dortevex.romedic.servicii;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class ListMediciAdapter$ItemMedicViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder whose fields are filled. unbind sets it to null, which is how a second
   * unbind call is detected and rejected.
   */
  private ListMediciAdapter.ItemMedicViewHolder target;

  public ListMediciAdapter$ItemMedicViewHolder_ViewBinding(ListMediciAdapter.ItemMedicViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from the row or the view has
    // another type. So the row layout must contain all seven ids with these view types.
    target.mProfilePicMedic = Utils.findRequiredViewAsType(source, R.id.profile_pic_medic, "field 'mProfilePicMedic'", ImageView.class);
    target.mNumeMedic = Utils.findRequiredViewAsType(source, R.id.nume_medic, "field 'mNumeMedic'", TextView.class);
    target.mCompetente = Utils.findRequiredViewAsType(source, R.id.competente, "field 'mCompetente'", TextView.class);
    target.mLocalitateMedic = Utils.findRequiredViewAsType(source, R.id.localitate_medic, "field 'mLocalitateMedic'", TextView.class);
    target.mBtnCall = Utils.findRequiredViewAsType(source, R.id.itm_btn_call, "field 'mBtnCall'", ImageView.class);
    target.mBtnShare = Utils.findRequiredViewAsType(source, R.id.itm_btn_share, "field 'mBtnShare'", ImageView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout_item_medici, "field 'mLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ListMediciAdapter.ItemMedicViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProfilePicMedic = null;
    target.mNumeMedic = null;
    target.mCompetente = null;
    target.mLocalitateMedic = null;
    target.mBtnCall = null;
    target.mBtnShare = null;
    target.mLayout = null;
  }
}
