/*
 * Connects AddMessageActivity's @BindView fields to the views in its layout and clears them again;
 * ButterKnife.bind(this) in the activity builds it, with the window's decor view as the root to
 * search.
 */
package ro.dortevex.romedic.forum.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class AddMessageActivity_ViewBinding implements Unbinder {
    private AddMessageActivity target;

    /**
     * Searches from the decor view, so it works only after setContentView has inflated the layout.
     */
    public AddMessageActivity_ViewBinding(AddMessageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddMessageActivity_ViewBinding(AddMessageActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the given class, and the
        // quoted field name appears in that message.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.messageBody = Utils.findRequiredViewAsType(source, R.id.message_text, "field 'messageBody'", EditText.class);
        target.sendButton = Utils.findRequiredViewAsType(source, R.id.send_reply, "field 'sendButton'", ImageView.class);
        target.notificationSwitch = Utils.findRequiredViewAsType(source, R.id.notification_indicator, "field 'notificationSwitch'", Switch.class);
        target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading_screen, "field 'mLoading'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        AddMessageActivity target = this.target;
        // A second unbind throws instead of passing silently; the target reference is dropped
        // first, then each of the six view fields is set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mToolbarTitle = null;
        target.messageBody = null;
        target.sendButton = null;
        target.notificationSwitch = null;
        target.mLoading = null;
    }
}
