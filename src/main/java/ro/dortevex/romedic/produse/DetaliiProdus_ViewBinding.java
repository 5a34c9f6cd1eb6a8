/*
 * Looks up the four views that DetaliiProdus marks with @BindView and stores them in its fields,
 * searching the given source view or, by default, the window's decor view. A view that is missing
 * or of another type makes the lookup fail. unbind() nulls those fields and drops the activity, so
 * a second unbind throws IllegalStateException.
 */
package ro.dortevex.romedic.produse;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class DetaliiProdus_ViewBinding implements Unbinder {
  private DetaliiProdus target;

  public DetaliiProdus_ViewBinding(DetaliiProdus target) {
    // Uses the activity's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public DetaliiProdus_ViewBinding(DetaliiProdus target, View source) {
    this.target = target;

    target.mNoConnection = Utils.findRequiredViewAsType(source, R.id.no_connection, "field 'mNoConnection'", LinearLayout.class);
    target.mNotFound = Utils.findRequiredViewAsType(source, R.id.not_found, "field 'mNotFound'", LinearLayout.class);
    target.mVizite = Utils.findRequiredViewAsType(source, R.id.vizite, "field 'mVizite'", TextView.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading_screen, "field 'mLoading'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    DetaliiProdus target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoConnection = null;
    target.mNotFound = null;
    target.mVizite = null;
    target.mLoading = null;
  }
}
