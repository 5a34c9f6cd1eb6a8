/*
 * Connects the four view fields of ForumCategoriiFragment to their views in the inflated layout,
 * and clears them again. The constructor looks up each id in the source view, checks the view's
 * type and names the field, so a missing or mismatched view fails with a clear message.
 */
package ro.dortevex.romedic.forum.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class ForumCategoriiFragment_ViewBinding implements Unbinder {
  private ForumCategoriiFragment target;

  public ForumCategoriiFragment_ViewBinding(ForumCategoriiFragment target, View source) {
    this.target = target;

    target.mListaCategorii = Utils.findRequiredViewAsType(source, R.id.forum_lista_categorii, "field 'mListaCategorii'", RecyclerView.class);
    target.mErrorNoConnection = Utils.findRequiredViewAsType(source, R.id.error_no_connection, "field 'mErrorNoConnection'", LinearLayout.class);
    target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeContainer'", SwipeRefreshLayout.class);
    target.mErrorGeneric = Utils.findRequiredViewAsType(source, R.id.error_generic, "field 'mErrorGeneric'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ForumCategoriiFragment target = this.target;
    // A second unbind throws, because the first one set target to null. After unbinding, the
    // fragment's view fields are null and must not be used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListaCategorii = null;
    target.mErrorNoConnection = null;
    target.mSwipeContainer = null;
    target.mErrorGeneric = null;
  }
}
