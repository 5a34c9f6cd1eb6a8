/*
 * Looks up the views of an IndexMainPage by resource id and stores them in its toolbar, title,
 * help icon, test button and menu list fields, then sets all five back to null on unbind so the
 * activity stops holding them.
 */
package ro.dortevex.romedic.cont.sign_up;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class IndexMainPage_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private IndexMainPage target;

  public IndexMainPage_ViewBinding(IndexMainPage target) {
    // Searches the whole window decor view, so the activity's layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public IndexMainPage_ViewBinding(IndexMainPage target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, with the field name in
    // the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'toolbar'", Toolbar.class);
    target.toolbarText = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarText'", TextView.class);
    target.helpButton = Utils.findRequiredViewAsType(source, R.id.toolbar_icon, "field 'helpButton'", ImageView.class);
    target.testButton = Utils.findRequiredViewAsType(source, R.id.test, "field 'testButton'", Button.class);
    target.menuList = Utils.findRequiredViewAsType(source, R.id.menu_list, "field 'menuList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    IndexMainPage target = this.target;
    // A second unbind fails here rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarText = null;
    target.helpButton = null;
    target.testButton = null;
    target.menuList = null;
  }
}
