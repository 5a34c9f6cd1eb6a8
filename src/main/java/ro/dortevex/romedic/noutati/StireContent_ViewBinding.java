/*
 * Connects the four @BindView fields of StireContent to their views by id, failing at bind time if
 * a view is missing or has another type, and clears them again on unbind.
 */
package ro.dortevex.romedic.noutati;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class StireContent_ViewBinding implements Unbinder {
  private StireContent target;

  @UiThread
  public StireContent_ViewBinding(StireContent target) {
    // Uses the window's decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StireContent_ViewBinding(StireContent target, View source) {
    this.target = target;

    target.mNoConnection = Utils.findRequiredViewAsType(source, R.id.no_connection, "field 'mNoConnection'", LinearLayout.class);
    target.mNotFound = Utils.findRequiredViewAsType(source, R.id.not_found, "field 'mNotFound'", LinearLayout.class);
    target.calendarIcon = Utils.findRequiredViewAsType(source, R.id.additional_icon, "field 'calendarIcon'", ImageView.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading_screen, "field 'mLoading'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    StireContent target = this.target;
    // A second call throws, since target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoConnection = null;
    target.mNotFound = null;
    target.calendarIcon = null;
    target.mLoading = null;
  }
}
