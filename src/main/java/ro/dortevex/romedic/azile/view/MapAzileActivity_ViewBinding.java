/*
 * Binds MapAzileActivity's loading overlay and app bar by id from a root view, the decor view by
 * default, and fails if either is missing; unbind clears both fields.
 */
package ro.dortevex.romedic.azile.view;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class MapAzileActivity_ViewBinding implements Unbinder {
  private MapAzileActivity target;

  @UiThread
  public MapAzileActivity_ViewBinding(MapAzileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapAzileActivity_ViewBinding(MapAzileActivity target, View source) {
    this.target = target;

    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading_screen, "field 'mLoading'", FrameLayout.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'mAppBar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapAzileActivity target = this.target;
    // Unbinding is allowed once; a second call throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoading = null;
    target.mAppBar = null;
  }
}
