/*
 * Connects the four view fields of ForumComentariiFragment to their views in the inflated layout,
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

public class ForumComentariiFragment_ViewBinding implements Unbinder {
  private ForumComentariiFragment target;

  public ForumComentariiFragment_ViewBinding(ForumComentariiFragment target, View source) {
    this.target = target;

    target.mListComentarii = Utils.findRequiredViewAsType(source, R.id.list_comentarii, "field 'mListComentarii'", RecyclerView.class);
    target.mErrorNoConnection = Utils.findRequiredViewAsType(source, R.id.error_no_connection, "field 'mErrorNoConnection'", LinearLayout.class);
    target.mErrorGeneric = Utils.findRequiredViewAsType(source, R.id.error_generic, "field 'mErrorGeneric'", LinearLayout.class);
    target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeContainer'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ForumComentariiFragment target = this.target;
    // A second unbind throws, because the first one set target to null. After unbinding, the
    // fragment's view fields are null and must not be used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListComentarii = null;
    target.mErrorNoConnection = null;
    target.mErrorGeneric = null;
    target.mSwipeContainer = null;
  }
}
