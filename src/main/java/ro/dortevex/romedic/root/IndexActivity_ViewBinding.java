/*
 * Fills IndexActivity's drawer, navigation view, loading overlay, its progress bar and the toolbar
 * fields from the view tree, and empties them when unbound. Every lookup is required: a missing id
 * or a view of another class stops binding with an error that names the field.
 */
package ro.dortevex.romedic.root;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;

import ro.dortevex.romedic.R;

/**
 * Binds the five annotated views of IndexActivity and clears them again on unbind.
 */
public class IndexActivity_ViewBinding implements Unbinder {
  private IndexActivity target;

  public IndexActivity_ViewBinding(IndexActivity target) {
    // The one-argument form searches the window's decor view, so the content view must be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  public IndexActivity_ViewBinding(IndexActivity target, View source) {
    this.target = target;

    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'mNavigationView'", NavigationView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_screen, "field 'mLoadingLayout'", FrameLayout.class);
    target.mLoadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'mLoadingProgress'", ProgressBar.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.basic_toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    IndexActivity target = this.target;
    // The target reference doubles as the bound flag: null means unbind already ran, so a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's fields read null, so code that touches them after unbind must
    // check first.
    target.mDrawerLayout = null;
    target.mNavigationView = null;
    target.mLoadingLayout = null;
    target.mLoadingProgress = null;
    target.mToolbar = null;
  }
}
