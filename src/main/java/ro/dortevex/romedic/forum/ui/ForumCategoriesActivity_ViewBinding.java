/*
 * Connects the six view fields of ForumCategoriesActivity to the views in its layout and later
 * disconnects them. The constructors look up each view by id and assign it to the activity's
 * field; unbind nulls those fields again and may succeed only once.
 */
package ro.dortevex.romedic.forum.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class ForumCategoriesActivity_ViewBinding implements Unbinder {
  private ForumCategoriesActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  public ForumCategoriesActivity_ViewBinding(ForumCategoriesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForumCategoriesActivity_ViewBinding(ForumCategoriesActivity target, View source) {
    this.target = target;

    // The quoted field name appears in the error raised when the id is missing from the layout or
    // holds a view of another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.categories, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoConnection = Utils.findRequiredViewAsType(source, R.id.no_connection, "field 'mNoConnection'", LinearLayout.class);
    target.mNotFound = Utils.findRequiredViewAsType(source, R.id.not_found, "field 'mNotFound'", LinearLayout.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading_screen, "field 'mLoading'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ForumCategoriesActivity target = this.target;
    // Dropping the target reference before clearing the fields makes a second unbind throw instead
    // of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mRecyclerView = null;
    target.mNoConnection = null;
    target.mNotFound = null;
    target.mLoading = null;
  }
}
