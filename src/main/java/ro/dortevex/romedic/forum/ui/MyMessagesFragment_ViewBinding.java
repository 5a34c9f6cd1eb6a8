/*
 * Looks up the fragment's list, error text and loading overlay in the given view and assigns them
 * to its fields, then clears them again on unbind. Each lookup uses findRequiredViewAsType, which
 * throws with the quoted field name when the id is absent or the view has a different class.
 */
package ro.dortevex.romedic.forum.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class MyMessagesFragment_ViewBinding implements Unbinder {
  private MyMessagesFragment target;

  public MyMessagesFragment_ViewBinding(MyMessagesFragment target, View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    target.txtErrorView = Utils.findRequiredViewAsType(source, R.id.error, "field 'txtErrorView'", TextView.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading_screen, "field 'mLoading'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MyMessagesFragment target = this.target;
    // unbind may run only once: the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the fragment's references to the views of a layout that is being
    // torn down.
    target.mList = null;
    target.txtErrorView = null;
    target.mLoading = null;
  }
}
