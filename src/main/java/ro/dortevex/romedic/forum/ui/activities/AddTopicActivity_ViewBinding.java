/*
 * Connects AddTopicActivity's @BindView fields to its layout views and releases them again;
 * ButterKnife.bind(this) in the activity builds it from the window's decor view.
 */
package ro.dortevex.romedic.forum.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class AddTopicActivity_ViewBinding implements Unbinder {
    private AddTopicActivity target;

    /**
     * Uses the decor view as the search root, so the content view must be set before binding.
     */
    public AddTopicActivity_ViewBinding(AddTopicActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddTopicActivity_ViewBinding(AddTopicActivity target, View source) {
        this.target = target;

        // Each call throws when the id is missing or the view has another class, naming the field
        // in the message, so a layout mismatch fails when the screen opens rather than on first
        // use.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.topicTitle = Utils.findRequiredViewAsType(source, R.id.topic_title, "field 'topicTitle'", EditText.class);
        target.topicBody = Utils.findRequiredViewAsType(source, R.id.topic_body, "field 'topicBody'", EditText.class);
        target.btnCreateTopic = Utils.findRequiredViewAsType(source, R.id.btn_create_topic, "field 'btnCreateTopic'", TextView.class);
        target.notificationSwitch = Utils.findRequiredViewAsType(source, R.id.notification_indicator, "field 'notificationSwitch'", Switch.class);
        target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading_screen, "field 'mLoading'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        AddTopicActivity target = this.target;
        // Unbinding twice throws; after the first call the target is dropped and all seven view
        // fields are null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mToolbarTitle = null;
        target.topicTitle = null;
        target.topicBody = null;
        target.btnCreateTopic = null;
        target.notificationSwitch = null;
        target.mLoading = null;
    }
}
