/*
 * Butter Knife view binding: the constructor finds categories_list in the source view and assigns
 * it to the fragment's mCategoriesList, failing if that view is absent or is not a RecyclerView.
 * unbind clears the field and throws if bindings were already cleared.
 */
package ro.dortevex.romedic.ghid.indexalimentar.views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class AlimenteCategoriiFragment_ViewBinding implements Unbinder {
  private AlimenteCategoriiFragment target;

  public AlimenteCategoriiFragment_ViewBinding(AlimenteCategoriiFragment target, View source) {
    this.target = target;

    target.mCategoriesList = Utils.findRequiredViewAsType(source, R.id.categories_list, "field 'mCategoriesList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AlimenteCategoriiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCategoriesList = null;
  }
}
