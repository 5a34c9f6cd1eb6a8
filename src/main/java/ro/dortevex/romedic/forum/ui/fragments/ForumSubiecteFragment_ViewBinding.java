/*
 * Connects the four view fields of ForumSubiecteFragment to views in an inflated layout, and
 * clears them again on unbind. Each lookup is required, so a missing id, or a view of the wrong
 * type, fails at bind time and names the field in the message. unbind nulls target before
 * clearing, so calling it twice throws IllegalStateException.
 */
package ro.dortevex.romedic.forum.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class ForumSubiecteFragment_ViewBinding implements Unbinder {
  private ForumSubiecteFragment target;

  @UiThread
  public ForumSubiecteFragment_ViewBinding(ForumSubiecteFragment target, View source) {
    this.target = target;

    target.mListSubiecte = Utils.findRequiredViewAsType(source, R.id.list_subiecte, "field 'mListSubiecte'", RecyclerView.class);
    target.mErrorNoConnection = Utils.findRequiredViewAsType(source, R.id.error_no_connection, "field 'mErrorNoConnection'", LinearLayout.class);
    target.mErrorGeneric = Utils.findRequiredViewAsType(source, R.id.error_generic, "field 'mErrorGeneric'", LinearLayout.class);
    target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeContainer'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ForumSubiecteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListSubiecte = null;
    target.mErrorNoConnection = null;
    target.mErrorGeneric = null;
    target.mSwipeContainer = null;
  }
}
