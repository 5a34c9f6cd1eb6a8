/*
 * Connects the composition fragment's annotated fields to the views of an inflated layout and
 * later releases them. The constructor looks up each id in the source view, checks that it has the
 * expected class, and assigns it to the matching field of the target. unbind clears the target
 * reference and then sets every one of those fields to null. The two must run in that order, and
 * each instance can be unbound only once.
 */
package ro.dortevex.romedic.ghid.indexalimentar.views;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class CompozitieAlimentFragment_ViewBinding implements Unbinder {
  /**
   * Set only in the constructor; null after unbind marks the binding as cleared.
   */
  private CompozitieAlimentFragment target;

  /**
   * source is the root view to search; in the fragment it is the view inflated in onCreateView.
   * Fields are assigned one by one in this order, so if findRequiredViewAsType throws for a
   * missing id or a wrong class, the fields before it are already set and the rest stay null.
   */
  public CompozitieAlimentFragment_ViewBinding(CompozitieAlimentFragment target, View source) {
    this.target = target;

    // Each field pairs with the same id as its @BindView annotation in the fragment, so a change
    // to either must be mirrored in the other; the quoted description names the field in the
    // lookup's error message.
    target.txtCalorii = Utils.findRequiredViewAsType(source, R.id.value_calorii, "field 'txtCalorii'", TextView.class);
    target.txtIndiceGlicemic = Utils.findRequiredViewAsType(source, R.id.value_indice_glicemic, "field 'txtIndiceGlicemic'", TextView.class);
    target.txtProteine = Utils.findRequiredViewAsType(source, R.id.value_proteine, "field 'txtProteine'", TextView.class);
    target.txtGlucide = Utils.findRequiredViewAsType(source, R.id.value_glucide, "field 'txtGlucide'", TextView.class);
    target.txtFibre = Utils.findRequiredViewAsType(source, R.id.value_fibre, "field 'txtFibre'", TextView.class);
    target.txtAmidon = Utils.findRequiredViewAsType(source, R.id.value_amidon, "field 'txtAmidon'", TextView.class);
    target.txtZaharuri = Utils.findRequiredViewAsType(source, R.id.value_zaharuri, "field 'txtZaharuri'", TextView.class);
    target.txtLipide = Utils.findRequiredViewAsType(source, R.id.value_lipide, "field 'txtLipide'", TextView.class);
    target.txtGrSat = Utils.findRequiredViewAsType(source, R.id.value_gr_sat, "field 'txtGrSat'", TextView.class);
    target.txtGrPolinesat = Utils.findRequiredViewAsType(source, R.id.value_gr_polinesat, "field 'txtGrPolinesat'", TextView.class);
    target.txtGrMononesat = Utils.findRequiredViewAsType(source, R.id.value_gr_mononesat, "field 'txtGrMononesat'", TextView.class);
    target.txtGrTrans = Utils.findRequiredViewAsType(source, R.id.value_gr_trans, "field 'txtGrTrans'", TextView.class);
    target.txtColesterol = Utils.findRequiredViewAsType(source, R.id.value_colesterol, "field 'txtColesterol'", TextView.class);
    target.txtOmega3 = Utils.findRequiredViewAsType(source, R.id.value_o3, "field 'txtOmega3'", TextView.class);
    target.txtOmega6 = Utils.findRequiredViewAsType(source, R.id.value_o6, "field 'txtOmega6'", TextView.class);
    target.txtVitA = Utils.findRequiredViewAsType(source, R.id.value_vit_a, "field 'txtVitA'", TextView.class);
    target.txtVitC = Utils.findRequiredViewAsType(source, R.id.value_vit_c, "field 'txtVitC'", TextView.class);
    target.txtVitD = Utils.findRequiredViewAsType(source, R.id.value_vit_d, "field 'txtVitD'", TextView.class);
    target.txtVitE = Utils.findRequiredViewAsType(source, R.id.value_vit_e, "field 'txtVitE'", TextView.class);
    target.txtVitK = Utils.findRequiredViewAsType(source, R.id.value_vit_k, "field 'txtVitK'", TextView.class);
    target.txtVitB1 = Utils.findRequiredViewAsType(source, R.id.value_vit_b1, "field 'txtVitB1'", TextView.class);
    target.txtVitB2 = Utils.findRequiredViewAsType(source, R.id.value_vit_b2, "field 'txtVitB2'", TextView.class);
    target.txtVitB3 = Utils.findRequiredViewAsType(source, R.id.value_vit_b3, "field 'txtVitB3'", TextView.class);
    target.txtVitB5 = Utils.findRequiredViewAsType(source, R.id.value_vit_b5, "field 'txtVitB5'", TextView.class);
    target.txtVitB6 = Utils.findRequiredViewAsType(source, R.id.value_vit_b6, "field 'txtVitB6'", TextView.class);
    target.txtVitB8 = Utils.findRequiredViewAsType(source, R.id.value_vit_b8, "field 'txtVitB8'", TextView.class);
    target.txtVitB9 = Utils.findRequiredViewAsType(source, R.id.value_vit_b9, "field 'txtVitB9'", TextView.class);
    target.txtVitB12 = Utils.findRequiredViewAsType(source, R.id.value_vit_b12, "field 'txtVitB12'", TextView.class);
    target.txtBetaina = Utils.findRequiredViewAsType(source, R.id.value_betaina, "field 'txtBetaina'", TextView.class);
    target.txtCalciu = Utils.findRequiredViewAsType(source, R.id.value_calciu, "field 'txtCalciu'", TextView.class);
    target.txtFier = Utils.findRequiredViewAsType(source, R.id.value_fier, "field 'txtFier'", TextView.class);
    target.txtMagneziu = Utils.findRequiredViewAsType(source, R.id.value_magneziu, "field 'txtMagneziu'", TextView.class);
    target.txtFosfor = Utils.findRequiredViewAsType(source, R.id.value_fosfor, "field 'txtFosfor'", TextView.class);
    target.txtPotasiu = Utils.findRequiredViewAsType(source, R.id.value_potasiu, "field 'txtPotasiu'", TextView.class);
    target.txtNatriu = Utils.findRequiredViewAsType(source, R.id.value_natriu, "field 'txtNatriu'", TextView.class);
    target.txtZinc = Utils.findRequiredViewAsType(source, R.id.value_zinc, "field 'txtZinc'", TextView.class);
    target.txtIod = Utils.findRequiredViewAsType(source, R.id.value_iod, "field 'txtIod'", TextView.class);
    target.txtFluor = Utils.findRequiredViewAsType(source, R.id.value_fluor, "field 'txtFluor'", TextView.class);
    target.txtSeleniu = Utils.findRequiredViewAsType(source, R.id.value_seleniu, "field 'txtSeleniu'", TextView.class);
    target.txtCupru = Utils.findRequiredViewAsType(source, R.id.value_cupru, "field 'txtCupru'", TextView.class);
    target.txtMangan = Utils.findRequiredViewAsType(source, R.id.value_mangan, "field 'txtMangan'", TextView.class);
    target.txtCofeina = Utils.findRequiredViewAsType(source, R.id.value_cofeina, "field 'txtCofeina'", TextView.class);
    target.txtAlcool = Utils.findRequiredViewAsType(source, R.id.value_alcool, "field 'txtAlcool'", TextView.class);
    // The only lookup that is not a TextView: the unit list is requested as a RecyclerView,
    // matching the layout manager and adapter the fragment attaches to it.
    target.listValues = Utils.findRequiredViewAsType(source, R.id.value_list, "field 'listValues'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The field is read into a local so it can be cleared before the target's fields are reset.
    CompozitieAlimentFragment target = this.target;
    // A second call on the same instance reaches this check and throws instead of touching the
    // fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing first means any later unbind fails at the check above instead of nulling the fields
    // a second time.
    this.target = null;

    // Setting the fields to null drops the fragment's references to the old view tree; fragment
    // code that calls setText on any of them after this throws NullPointerException.
    target.txtCalorii = null;
    target.txtIndiceGlicemic = null;
    target.txtProteine = null;
    target.txtGlucide = null;
    target.txtFibre = null;
    target.txtAmidon = null;
    target.txtZaharuri = null;
    target.txtLipide = null;
    target.txtGrSat = null;
    target.txtGrPolinesat = null;
    target.txtGrMononesat = null;
    target.txtGrTrans = null;
    target.txtColesterol = null;
    target.txtOmega3 = null;
    target.txtOmega6 = null;
    target.txtVitA = null;
    target.txtVitC = null;
    target.txtVitD = null;
    target.txtVitE = null;
    target.txtVitK = null;
    target.txtVitB1 = null;
    target.txtVitB2 = null;
    target.txtVitB3 = null;
    target.txtVitB5 = null;
    target.txtVitB6 = null;
    target.txtVitB8 = null;
    target.txtVitB9 = null;
    target.txtVitB12 = null;
    target.txtBetaina = null;
    target.txtCalciu = null;
    target.txtFier = null;
    target.txtMagneziu = null;
    target.txtFosfor = null;
    target.txtPotasiu = null;
    target.txtNatriu = null;
    target.txtZinc = null;
    target.txtIod = null;
    target.txtFluor = null;
    target.txtSeleniu = null;
    target.txtCupru = null;
    target.txtMangan = null;
    target.txtCofeina = null;
    target.txtAlcool = null;
    // Last of the fields set in the constructor; every field assigned there is reset here, in the
    // same order.
    target.listValues = null;
  }
}
