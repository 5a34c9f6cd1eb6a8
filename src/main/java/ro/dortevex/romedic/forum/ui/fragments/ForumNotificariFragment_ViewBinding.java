/*
 * Fills the four view fields of ForumNotificariFragment from the inflated layout and clears them
 * again on unbind. Each lookup is required: a missing id or a view of another type fails with an
 * exception naming the field.
 */
package ro.dortevex.romedic.forum.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class ForumNotificariFragment_ViewBinding implements Unbinder {
  private ForumNotificariFragment target;

  public ForumNotificariFragment_ViewBinding(ForumNotificariFragment target, View source) {
    this.target = target;

    target.mListAlerte = Utils.findRequiredViewAsType(source, R.id.list_alimente, "field 'mListAlerte'", RecyclerView.class);
    target.mErrorNoConnection = Utils.findRequiredViewAsType(source, R.id.error_no_connection, "field 'mErrorNoConnection'", LinearLayout.class);
    target.mErrorGeneric = Utils.findRequiredViewAsType(source, R.id.error_generic, "field 'mErrorGeneric'", LinearLayout.class);
    target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeContainer'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ForumNotificariFragment target = this.target;
    // A second unbind call throws, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here the fragment's view fields are null until it binds again.
    target.mListAlerte = null;
    target.mErrorNoConnection = null;
    target.mErrorGeneric = null;
    target.mSwipeContainer = null;
  }
}
