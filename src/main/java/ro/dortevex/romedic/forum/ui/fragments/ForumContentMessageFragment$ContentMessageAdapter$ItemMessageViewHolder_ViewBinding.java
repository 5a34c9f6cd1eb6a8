/*
 * Connects an ItemMessageViewHolder's seven view fields to the matching views in its inflated row,
 * and later clears them. The constructor does every lookup at once, and unbind may run only once
 * after that.
 */
package ro.dortevex.romedic.forum.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class ForumContentMessageFragment$ContentMessageAdapter$ItemMessageViewHolder_ViewBinding implements Unbinder {
    private ForumContentMessageFragment.ContentMessageAdapter.ItemMessageViewHolder target;

    public ForumContentMessageFragment$ContentMessageAdapter$ItemMessageViewHolder_ViewBinding(ForumContentMessageFragment.ContentMessageAdapter.ItemMessageViewHolder target,
                                                                                               View source) {
        this.target = target;

        // Each lookup is required: Butter Knife's findRequiredViewAsType throws if the id is
        // missing from the row or the view is not of the given class. The quoted field name goes
        // into that error message.
        target.mProfilePicture = Utils.findRequiredViewAsType(source, R.id.img_type, "field 'mProfilePicture'", ImageView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
        target.mMedic = Utils.findRequiredViewAsType(source, R.id.is_medic, "field 'mMedic'", TextView.class);
        target.mLikeNo = Utils.findRequiredViewAsType(source, R.id.like_number, "field 'mLikeNo'", TextView.class);
        target.mLikeBtn = Utils.findRequiredViewAsType(source, R.id.like_btn, "field 'mLikeBtn'", ImageView.class);
        target.mMessage = Utils.findRequiredViewAsType(source, R.id.msg_txt, "field 'mMessage'", TextView.class);
        target.mPostDate = Utils.findRequiredViewAsType(source, R.id.post_date, "field 'mPostDate'", TextView.class);
    }

    @Override
    public void unbind() {
        ForumContentMessageFragment.ContentMessageAdapter.ItemMessageViewHolder target = this.target;
        // A second unbind fails here, because the first call set target to null on the next line.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the holder's references to the row's views.
        target.mProfilePicture = null;
        target.mName = null;
        target.mMedic = null;
        target.mLikeNo = null;
        target.mLikeBtn = null;
        target.mMessage = null;
        target.mPostDate = null;
    }
}
