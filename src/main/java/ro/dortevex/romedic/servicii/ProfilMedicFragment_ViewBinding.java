/*
 * Connects a ProfilMedicFragment to its layout. The constructor looks up each of the six views by
 * id, checks its type and stores it in the matching fragment field, and unbind sets those fields
 * back to null. The id-to-field pairs here must match the fragment's @BindView annotations and the
 * layout.
 */
package ro.dortevex.romedic.servicii;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class ProfilMedicFragment_ViewBinding implements Unbinder {
  private ProfilMedicFragment target;

  public ProfilMedicFragment_ViewBinding(ProfilMedicFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the source or the view has another
    // type, and quotes the field name in the message.
    target.mProfilMedicPic = Utils.findRequiredViewAsType(source, R.id.profil_medic_pic, "field 'mProfilMedicPic'", ImageView.class);
    target.mProfilMedicSpecializare = Utils.findRequiredViewAsType(source, R.id.profil_medic_specializare, "field 'mProfilMedicSpecializare'", TextView.class);
    target.mProfilMedicCabinet = Utils.findRequiredViewAsType(source, R.id.profil_medic_cabinet, "field 'mProfilMedicCabinet'", TextView.class);
    target.mProfilMedicLocatie = Utils.findRequiredViewAsType(source, R.id.profil_medic_locatie, "field 'mProfilMedicLocatie'", TextView.class);
    target.mProfilMedicDes = Utils.findRequiredViewAsType(source, R.id.profil_medic_des, "field 'mProfilMedicDes'", TextView.class);
    target.mMedicNume = Utils.findRequiredViewAsType(source, R.id.profil_medic_nume, "field 'mMedicNume'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfilMedicFragment target = this.target;
    // A second unbind throws. The target reference is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProfilMedicPic = null;
    target.mProfilMedicSpecializare = null;
    target.mProfilMedicCabinet = null;
    target.mProfilMedicLocatie = null;
    target.mProfilMedicDes = null;
    target.mMedicNume = null;
  }
}
