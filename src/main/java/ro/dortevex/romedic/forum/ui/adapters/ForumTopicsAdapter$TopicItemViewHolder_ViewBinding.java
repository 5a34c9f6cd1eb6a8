/*
 * Connects a ForumTopicsAdapter topic row holder to the views of its layout: the constructor looks
 * up five views by id in the source view, checks their types and stores them in the holder's
 * fields, and unbind clears those fields again. Utils.findRequiredViewAsType fails when a view is
 * missing or of another type, so the layout must contain all five ids with matching widget
 * classes.
 */
package ro.dortevex.romedic.forum.ui.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class ForumTopicsAdapter$TopicItemViewHolder_ViewBinding implements Unbinder {
  private ForumTopicsAdapter.TopicItemViewHolder target;

  public ForumTopicsAdapter$TopicItemViewHolder_ViewBinding(ForumTopicsAdapter.TopicItemViewHolder target,
      View source) {
    this.target = target;

    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout_forum_topic, "field 'mLayout'", RelativeLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.topic_title, "field 'mTitle'", TextView.class);
    target.mDetails = Utils.findRequiredViewAsType(source, R.id.topic_details, "field 'mDetails'", TextView.class);
    target.mAutor = Utils.findRequiredViewAsType(source, R.id.txt_autor, "field 'mAutor'", TextView.class);
    target.mLastMessage = Utils.findRequiredViewAsType(source, R.id.txt_last_msg, "field 'mLastMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    ForumTopicsAdapter.TopicItemViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.mTitle = null;
    target.mDetails = null;
    target.mAutor = null;
    target.mLastMessage = null;
  }
}
