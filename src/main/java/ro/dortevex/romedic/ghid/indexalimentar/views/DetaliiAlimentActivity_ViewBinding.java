/*
 * Binds DetaliiAlimentActivity's toolbar, title, tab underline and tab row fields by id, and
 * clears them again in unbind. The one-argument constructor searches the activity window's decor
 * view, so the content view must already be set. A missing or mistyped id throws an exception that
 * names the field.
 */
package ro.dortevex.romedic.ghid.indexalimentar.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class DetaliiAlimentActivity_ViewBinding implements Unbinder {
  private DetaliiAlimentActivity target;

  public DetaliiAlimentActivity_ViewBinding(DetaliiAlimentActivity target) {
    // Uses the whole window's decor view as the search root for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public DetaliiAlimentActivity_ViewBinding(DetaliiAlimentActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarText = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarText'", TextView.class);
    target.underlineCompozitie = Utils.findRequiredView(source, R.id.underline_compozitie, "field 'underlineCompozitie'");
    target.underlineDescriere = Utils.findRequiredView(source, R.id.underline_descriere, "field 'underlineDescriere'");
    target.mLayoutDescriere = Utils.findRequiredViewAsType(source, R.id.layout_descriere, "field 'mLayoutDescriere'", LinearLayout.class);
    target.mLayoutCompozitie = Utils.findRequiredViewAsType(source, R.id.layout_compozitie, "field 'mLayoutCompozitie'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DetaliiAlimentActivity target = this.target;
    // Unbinding twice throws, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarText = null;
    target.underlineCompozitie = null;
    target.underlineDescriere = null;
    target.mLayoutDescriere = null;
    target.mLayoutCompozitie = null;
  }
}
