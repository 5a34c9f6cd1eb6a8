/*
 * Connects DescriereAlimentFragment's annotated fields to the views of an inflated layout and
 * later clears them. The constructor looks up each id under the given root view.
 * Utils.findRequiredViewAsType throws when an id is missing or has the wrong type, and the quoted
 * field description becomes part of that error's text. unbind() sets every field back to null and
 * works once per binding.
 */
package ro.dortevex.romedic.ghid.indexalimentar.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class DescriereAlimentFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards marks the binding as cleared.
   */
  private DescriereAlimentFragment target;

  public DescriereAlimentFragment_ViewBinding(DescriereAlimentFragment target, View source) {
    this.target = target;

    target.imgAliment = Utils.findRequiredViewAsType(source, R.id.image_aliment, "field 'imgAliment'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'txtTitle'", TextView.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'txtContent'", TextView.class);
    target.headerAvantaje = Utils.findRequiredViewAsType(source, R.id.header_avantaje, "field 'headerAvantaje'", LinearLayout.class);
    // Both separators use findRequiredView with no type check, because their fields are declared
    // as plain View.
    target.dividerAvantaje = Utils.findRequiredView(source, R.id.separator_avantaje, "field 'dividerAvantaje'");
    target.headerDezavantaje = Utils.findRequiredViewAsType(source, R.id.header_dezavantaje, "field 'headerDezavantaje'", LinearLayout.class);
    target.dividerDezavantaje = Utils.findRequiredView(source, R.id.separator_dezavantaje, "field 'dividerDezavantaje'");
    target.txtAvantaje = Utils.findRequiredViewAsType(source, R.id.text_avantaje, "field 'txtAvantaje'", TextView.class);
    target.txtDezavantaje = Utils.findRequiredViewAsType(source, R.id.text_dezavantaje, "field 'txtDezavantaje'", TextView.class);
    target.txtAutor = Utils.findRequiredViewAsType(source, R.id.text_autor, "field 'txtAutor'", TextView.class);
    target.mLayoutBibliografie = Utils.findRequiredViewAsType(source, R.id.layout_bibliografie, "field 'mLayoutBibliografie'", LinearLayout.class);
    target.txtBibliografie = Utils.findRequiredViewAsType(source, R.id.text_bibliografie, "field 'txtBibliografie'", TextView.class);
    target.txtContentBibliografie = Utils.findRequiredViewAsType(source, R.id.text_content_bibliografie, "field 'txtContentBibliografie'", TextView.class);
    target.imgAutor = Utils.findRequiredViewAsType(source, R.id.pic_autor, "field 'imgAutor'", ImageView.class);
  }

  @Override
  public void unbind() {
    DescriereAlimentFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAliment = null;
    target.txtTitle = null;
    target.txtContent = null;
    target.headerAvantaje = null;
    target.dividerAvantaje = null;
    target.headerDezavantaje = null;
    target.dividerDezavantaje = null;
    target.txtAvantaje = null;
    target.txtDezavantaje = null;
    target.txtAutor = null;
    target.mLayoutBibliografie = null;
    target.txtBibliografie = null;
    target.txtContentBibliografie = null;
    target.imgAutor = null;
  }
}
