/*
 * Fills the three @BindView fields of AnatomieContent by looking up their ids in a view tree, by
 * default the activity's decor view, and clears them again in unbind.
 */
package ro.dortevex.romedic.anatomie;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class AnatomieContent_ViewBinding implements Unbinder {
  private AnatomieContent target;

  public AnatomieContent_ViewBinding(AnatomieContent target) {
    this(target, target.getWindow().getDecorView());
  }

  public AnatomieContent_ViewBinding(AnatomieContent target, View source) {
    this.target = target;

    target.mNotFound = Utils.findRequiredViewAsType(source, R.id.not_found, "field 'mNotFound'", LinearLayout.class);
    target.mNoConnection = Utils.findRequiredViewAsType(source, R.id.no_connection, "field 'mNoConnection'", LinearLayout.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading_screen, "field 'mLoading'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    AnatomieContent target = this.target;
    // unbind may run only once: target is nulled after the first call, so a second call throws
    // instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNotFound = null;
    target.mNoConnection = null;
    target.mLoading = null;
  }
}
