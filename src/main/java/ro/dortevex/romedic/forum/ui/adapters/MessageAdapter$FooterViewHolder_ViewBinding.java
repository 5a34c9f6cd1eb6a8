/*
 * Connects a MessageAdapter footer holder to its layout: the constructor finds the footer layout
 * and its title text by id in source, checks their types and stores them in the holder, failing if
 * either is missing, and unbind nulls both fields.
 */
package ro.dortevex.romedic.forum.ui.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class MessageAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private MessageAdapter.FooterViewHolder target;

  public MessageAdapter$FooterViewHolder_ViewBinding(MessageAdapter.FooterViewHolder target,
      View source) {
    this.target = target;

    target.mFooterLayout = Utils.findRequiredViewAsType(source, R.id.footer_layout, "field 'mFooterLayout'", LinearLayout.class);
    target.txtTitleFooter = Utils.findRequiredViewAsType(source, R.id.footer_txt, "field 'txtTitleFooter'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageAdapter.FooterViewHolder target = this.target;
    // Throws when unbind already ran, because the first call clears target before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFooterLayout = null;
    target.txtTitleFooter = null;
  }
}
