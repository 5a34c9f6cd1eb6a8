/*
 * Assigns TopicsActivity's annotated view fields from a view tree and clears them again. The
 * one-argument constructor searches the activity's window decor view, and the two-argument
 * constructor searches a given root. Each lookup is required, so a missing view id or a view of
 * the wrong type fails during binding. unbind nulls every bound field and may be called only once.
 */
package ro.dortevex.romedic.forum.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class TopicsActivity_ViewBinding implements Unbinder {
  private TopicsActivity target;

  public TopicsActivity_ViewBinding(TopicsActivity target) {
    // Binds against the whole window, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public TopicsActivity_ViewBinding(TopicsActivity target, View source) {
    this.target = target;

    // The name string identifies the field in the error that a failed lookup raises.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.categories, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoConnection = Utils.findRequiredViewAsType(source, R.id.no_connection, "field 'mNoConnection'", LinearLayout.class);
    target.mNotFound = Utils.findRequiredViewAsType(source, R.id.not_found, "field 'mNotFound'", LinearLayout.class);
    target.createTopic = Utils.findRequiredViewAsType(source, R.id.create_topic, "field 'createTopic'", ImageView.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading_screen, "field 'mLoading'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    TopicsActivity target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mRecyclerView = null;
    target.mNoConnection = null;
    target.mNotFound = null;
    target.createTopic = null;
    target.mLoading = null;
  }
}
