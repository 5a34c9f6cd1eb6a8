/*
 * Binds the row views of SimpleCategoryViewHolder: the item_layout container and the item_text
 * label. The constructor requires both views to exist with the right types in the row layout.
 * unbind sets both fields to null and throws if the bindings were already cleared.
 */
package ro.dortevex.romedic.ghid.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class SimpleGhidCategoryAdapter$SimpleCategoryViewHolder_ViewBinding implements Unbinder {
  private SimpleGhidCategoryAdapter.SimpleCategoryViewHolder target;

  public SimpleGhidCategoryAdapter$SimpleCategoryViewHolder_ViewBinding(SimpleGhidCategoryAdapter.SimpleCategoryViewHolder target,
      View source) {
    this.target = target;

    // The adapter puts the row's click listener on mLayout, so a tap anywhere in this container
    // counts as a tap on the item.
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'mLayout'", LinearLayout.class);
    // The adapter writes the item's toString text here.
    target.mItemText = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'mItemText'", TextView.class);
  }

  @Override
  public void unbind() {
    SimpleGhidCategoryAdapter.SimpleCategoryViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mLayout = null;
    target.mItemText = null;
  }
}
