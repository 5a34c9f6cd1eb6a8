/*
 * Binds the no-connection, not-found and loading layouts of a SanatateContent screen into its
 * fields, and clears those fields on unbind. The one-argument constructor looks the views up under
 * the window's decor view, so the content view must already be set. findRequiredViewAsType fails
 * if a view is absent or has another type.
 */
package ro.dortevex.romedic.ghid;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class SanatateContent_ViewBinding implements Unbinder {
  private SanatateContent target;

  public SanatateContent_ViewBinding(SanatateContent target) {
    this(target, target.getWindow().getDecorView());
  }

  public SanatateContent_ViewBinding(SanatateContent target, View source) {
    this.target = target;

    target.mNoConnection = Utils.findRequiredViewAsType(source, R.id.no_connection, "field 'mNoConnection'", LinearLayout.class);
    target.mNotFound = Utils.findRequiredViewAsType(source, R.id.not_found, "field 'mNotFound'", LinearLayout.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading_screen, "field 'mLoading'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SanatateContent target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoConnection = null;
    target.mNotFound = null;
    target.mLoading = null;
  }
}
