/*
 * Finds the ten views of the search screen by resource id in the fragment's root view and assigns
 * them to its fields. On unbind it sets those fields back to null. The constructor needs every id
 * to be present in the layout, and unbind may run only once per binding.
 */
package ro.dortevex.romedic.anunturi.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class AnunturiFragment_ViewBinding implements Unbinder {
  private AnunturiFragment target;

  public AnunturiFragment_ViewBinding(AnunturiFragment target, View source) {
    this.target = target;

    target.tabAnunturi = Utils.findRequiredViewAsType(source, R.id.tab_anunturi, "field 'tabAnunturi'", Button.class);
    target.tabJoburi = Utils.findRequiredViewAsType(source, R.id.tab_joburi, "field 'tabJoburi'", Button.class);
    // The underline views are used only as plain View, so these lookups take no class to check
    // against.
    target.underlineAnunturi = Utils.findRequiredView(source, R.id.underline_anunturi, "field 'underlineAnunturi'");
    target.underlineJoburi = Utils.findRequiredView(source, R.id.underline_joburi, "field 'underlineJoburi'");
    target.searchField = Utils.findRequiredViewAsType(source, R.id.search_query, "field 'searchField'", EditText.class);
    target.fieldLocation = Utils.findRequiredViewAsType(source, R.id.judet_tv, "field 'fieldLocation'", TextView.class);
    target.fieldCategory = Utils.findRequiredViewAsType(source, R.id.categorie_tv, "field 'fieldCategory'", TextView.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.filtreaza, "field 'btnSearch'", Button.class);
    target.mNoConnection = Utils.findRequiredViewAsType(source, R.id.no_connection, "field 'mNoConnection'", LinearLayout.class);
    target.mNotFound = Utils.findRequiredViewAsType(source, R.id.not_found, "field 'mNotFound'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AnunturiFragment target = this.target;
    // The target is cleared before the fields, so a repeated unbind stops at this check and leaves
    // the fragment untouched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabAnunturi = null;
    target.tabJoburi = null;
    target.underlineAnunturi = null;
    target.underlineJoburi = null;
    target.searchField = null;
    target.fieldLocation = null;
    target.fieldCategory = null;
    target.btnSearch = null;
    target.mNoConnection = null;
    target.mNotFound = null;
  }
}
