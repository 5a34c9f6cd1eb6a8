/*
 * Binds the home screen's slider and fourteen text items from an inflated layout into the fields
 * of a HomeFragment, and clears those same fields again. The constructor resolves every view at
 * once through Utils.findRequiredViewAsType, which checks each id against the expected class and
 * puts the quoted field name in its error if the view is absent. unbind releases the target and
 * then nulls each field, so the fragment keeps no view references once its views are gone.
 */
package ro.dortevex.romedic.root;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.slider.library.SliderLayout;

import ro.dortevex.romedic.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; it becomes null after unbind, and that null is what
   * marks the bindings as cleared.
   */
  private HomeFragment target;

  /**
   * Every lookup is required, so a layout without one of these fifteen ids, or with a different
   * view class under one of them, fails here instead of leaving a field null.
   */
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.mHomeSlider = Utils.findRequiredViewAsType(source, R.id.home_slider, "field 'mHomeSlider'", SliderLayout.class);
    target.mItemProduse = Utils.findRequiredViewAsType(source, R.id.item_produse, "field 'mItemProduse'", TextView.class);
    target.mItemCabineteMedici = Utils.findRequiredViewAsType(source, R.id.item_cabinete_medici, "field 'mItemCabineteMedici'", TextView.class);
    target.mItemComercianti = Utils.findRequiredViewAsType(source, R.id.item_comercianti, "field 'mItemComercianti'", TextView.class);
    target.mItemGhid = Utils.findRequiredViewAsType(source, R.id.item_ghid, "field 'mItemGhid'", TextView.class);
    target.mItemAnatomie = Utils.findRequiredViewAsType(source, R.id.item_anatomie, "field 'mItemAnatomie'", TextView.class);
    target.mItemStiri = Utils.findRequiredViewAsType(source, R.id.item_stiri, "field 'mItemStiri'", TextView.class);
    target.mItemProceduri = Utils.findRequiredViewAsType(source, R.id.item_proceduri, "field 'mItemProceduri'", TextView.class);
    target.mItemIngrijireCopil = Utils.findRequiredViewAsType(source, R.id.item_ingrijire_copil, "field 'mItemIngrijireCopil'", TextView.class);
    target.mItemEvenimente = Utils.findRequiredViewAsType(source, R.id.item_evenimente, "field 'mItemEvenimente'", TextView.class);
    target.mItemDieta = Utils.findRequiredViewAsType(source, R.id.item_dieta, "field 'mItemDieta'", TextView.class);
    target.mItemSimptome = Utils.findRequiredViewAsType(source, R.id.item_simptome, "field 'mItemSimptome'", TextView.class);
    target.mItemAppActiv = Utils.findRequiredViewAsType(source, R.id.item_app_activ, "field 'mItemAppActiv'", TextView.class);
    target.mItemBoli = Utils.findRequiredViewAsType(source, R.id.item_boli, "field 'mItemBoli'", TextView.class);
    target.mItemAppMedicamente = Utils.findRequiredViewAsType(source, R.id.item_app_medicamente, "field 'mItemAppMedicamente'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local variable before the field is cleared, so the nulling below
    // still reaches the fragment. A second unbind finds null and throws instead of passing
    // silently.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHomeSlider = null;
    target.mItemProduse = null;
    target.mItemCabineteMedici = null;
    target.mItemComercianti = null;
    target.mItemGhid = null;
    target.mItemAnatomie = null;
    target.mItemStiri = null;
    target.mItemProceduri = null;
    target.mItemIngrijireCopil = null;
    target.mItemEvenimente = null;
    target.mItemDieta = null;
    target.mItemSimptome = null;
    target.mItemAppActiv = null;
    target.mItemBoli = null;
    target.mItemAppMedicamente = null;
  }
}
