/*
 * Connects a MessageAdapter message row holder to the seven views of its layout: picture, name,
 * medic label, like count, like button, message text and post date. Each is found by id in source
 * and checked for type, failing when missing or of another class. unbind throws on a second call
 * and otherwise nulls all seven fields.
 */
package ro.dortevex.romedic.forum.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import ro.dortevex.romedic.R;

public class MessageAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private MessageAdapter.ItemViewHolder target;

  public MessageAdapter$ItemViewHolder_ViewBinding(MessageAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // The view with id img_type must be a CircleImageView, since that is the declared type of the
    // holder's field.
    target.mProfilePicture = Utils.findRequiredViewAsType(source, R.id.img_type, "field 'mProfilePicture'", CircleImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mMedic = Utils.findRequiredViewAsType(source, R.id.is_medic, "field 'mMedic'", TextView.class);
    target.mLikeNo = Utils.findRequiredViewAsType(source, R.id.like_number, "field 'mLikeNo'", TextView.class);
    target.mLikeBtn = Utils.findRequiredViewAsType(source, R.id.like_btn, "field 'mLikeBtn'", ImageView.class);
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.msg_txt, "field 'mMessage'", TextView.class);
    target.mPostDate = Utils.findRequiredViewAsType(source, R.id.post_date, "field 'mPostDate'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProfilePicture = null;
    target.mName = null;
    target.mMedic = null;
    target.mLikeNo = null;
    target.mLikeBtn = null;
    target.mMessage = null;
    target.mPostDate = null;
  }
}
