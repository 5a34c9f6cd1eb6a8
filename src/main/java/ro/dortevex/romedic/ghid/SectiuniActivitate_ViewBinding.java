/*
 * Binds the not_found and no_connection layouts of SectiuniActivitate into its fields and nulls
 * them on unbind. The one-argument constructor searches from the window's decor view, so it only
 * works after setContentView. That is why onCreate calls ButterKnife.bind after setting the
 * layout.
 */
package ro.dortevex.romedic.ghid;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class SectiuniActivitate_ViewBinding implements Unbinder {
  private SectiuniActivitate target;

  public SectiuniActivitate_ViewBinding(SectiuniActivitate target) {
    this(target, target.getWindow().getDecorView());
  }

  public SectiuniActivitate_ViewBinding(SectiuniActivitate target, View source) {
    this.target = target;

    target.mNotFound = Utils.findRequiredViewAsType(source, R.id.not_found, "field 'mNotFound'", LinearLayout.class);
    target.mNoConnection = Utils.findRequiredViewAsType(source, R.id.no_connection, "field 'mNoConnection'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SectiuniActivitate target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNotFound = null;
    target.mNoConnection = null;
  }
}
