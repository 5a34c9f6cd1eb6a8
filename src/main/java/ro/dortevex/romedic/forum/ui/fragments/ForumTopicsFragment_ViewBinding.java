/*
 * Connects the five view fields of ForumTopicsFragment, including the add-topic floating button,
 * to views in an inflated layout, and clears them again on unbind. Each lookup is required, so a
 * layout without one of these ids, or with a view of a different type there, fails at bind time
 * and names the field in the message. unbind nulls target before clearing the fields, so a second
 * call throws IllegalStateException.
 */
package ro.dortevex.romedic.forum.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ro.dortevex.romedic.R;

public class ForumTopicsFragment_ViewBinding implements Unbinder {
  private ForumTopicsFragment target;

  @UiThread
  public ForumTopicsFragment_ViewBinding(ForumTopicsFragment target, View source) {
    this.target = target;

    target.mListaTopicuri = Utils.findRequiredViewAsType(source, R.id.forum_lista_topicuri, "field 'mListaTopicuri'", RecyclerView.class);
    target.mErrorNoConnection = Utils.findRequiredViewAsType(source, R.id.error_no_connection, "field 'mErrorNoConnection'", LinearLayout.class);
    target.mErrorGeneric = Utils.findRequiredViewAsType(source, R.id.error_generic, "field 'mErrorGeneric'", LinearLayout.class);
    target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeContainer'", SwipeRefreshLayout.class);
    target.mFabAddTopic = Utils.findRequiredViewAsType(source, R.id.fab_add_topic, "field 'mFabAddTopic'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    ForumTopicsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListaTopicuri = null;
    target.mErrorNoConnection = null;
    target.mErrorGeneric = null;
    target.mSwipeContainer = null;
    target.mFabAddTopic = null;
  }
}
