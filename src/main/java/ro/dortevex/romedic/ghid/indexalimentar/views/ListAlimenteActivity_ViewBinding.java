/*
 * Looks up the toolbar, the toolbar title and the food list RecyclerView of ListAlimenteActivity,
 * stores them in its fields, and clears those fields on unbind. Each lookup is required, so a
 * layout that lacks one of these ids, or holds a view of another type there, fails at binding.
 */
package ro.dortevex.romedic.ghid.indexalimentar.views;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class ListAlimenteActivity_ViewBinding implements Unbinder {
  private ListAlimenteActivity target;

  public ListAlimenteActivity_ViewBinding(ListAlimenteActivity target) {
    // Searches the whole window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public ListAlimenteActivity_ViewBinding(ListAlimenteActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.listAlimente = Utils.findRequiredViewAsType(source, R.id.list_alimente, "field 'listAlimente'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ListAlimenteActivity target = this.target;
    // Unbind may run only once; a second call throws instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.listAlimente = null;
  }
}
