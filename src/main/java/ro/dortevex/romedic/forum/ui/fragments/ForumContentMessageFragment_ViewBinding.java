/*
 * Binds twelve views of a forum message screen into the fragment's fields and clears the same set
 * on unbind. Each lookup is checked for both presence and class, so a layout that no longer
 * matches fails when the binding is created, not later at first use.
 */
package ro.dortevex.romedic.forum.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ro.dortevex.romedic.R;

public class ForumContentMessageFragment_ViewBinding implements Unbinder {
  private ForumContentMessageFragment target;

  /**
   * Marks the constructor for the main thread, where views may be touched.
   */
  @UiThread
  public ForumContentMessageFragment_ViewBinding(ForumContentMessageFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another class, and the
    // quoted field name appears in that message.
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.img_type, "field 'mAvatar'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mLikeNumber = Utils.findRequiredViewAsType(source, R.id.like_number, "field 'mLikeNumber'", TextView.class);
    target.mLikeBtn = Utils.findRequiredViewAsType(source, R.id.like_btn, "field 'mLikeBtn'", ImageView.class);
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.msg_txt, "field 'mMessage'", TextView.class);
    target.mPostDate = Utils.findRequiredViewAsType(source, R.id.post_date, "field 'mPostDate'", TextView.class);
    target.mMedicText = Utils.findRequiredViewAsType(source, R.id.is_medic, "field 'mMedicText'", TextView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mFabNav = Utils.findRequiredViewAsType(source, R.id.fab_forum_message_nav, "field 'mFabNav'", FloatingActionButton.class);
    target.mFabReply = Utils.findRequiredViewAsType(source, R.id.fab_forum_message_reply, "field 'mFabReply'", FloatingActionButton.class);
    target.mListaMesaje = Utils.findRequiredViewAsType(source, R.id.forum_lista_mesaje, "field 'mListaMesaje'", RecyclerView.class);
    target.mFirstMessage = Utils.findRequiredViewAsType(source, R.id.initial_message, "field 'mFirstMessage'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ForumContentMessageFragment target = this.target;
    // A second unbind throws, because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields the constructor assigned. Any field added above needs a matching
    // line here, or the fragment keeps a reference to an old view.
    target.mAvatar = null;
    target.mName = null;
    target.mLikeNumber = null;
    target.mLikeBtn = null;
    target.mMessage = null;
    target.mPostDate = null;
    target.mMedicText = null;
    target.mNestedScrollView = null;
    target.mFabNav = null;
    target.mFabReply = null;
    target.mListaMesaje = null;
    target.mFirstMessage = null;
  }
}
