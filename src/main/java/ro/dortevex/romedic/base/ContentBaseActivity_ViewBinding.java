/*
 * Looks up the four views that ContentBaseActivity marks with @BindView in its inflated layout and
 * assigns them to its fields, then clears them again on unbind. ButterKnife.bind(this) in the
 * activity reaches this class through the one-argument constructor, which searches the window's
 * decor view.
 */
package ro.dortevex.romedic.base;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class ContentBaseActivity_ViewBinding implements Unbinder {
    private ContentBaseActivity target;

    public ContentBaseActivity_ViewBinding(ContentBaseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ContentBaseActivity_ViewBinding(ContentBaseActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when an id is absent or has another
        // view type, so onCreate must call setContentView before binding.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.base_simple_content_toolbar, "field 'mToolbar'", Toolbar.class);
        target.mLoading = Utils.findRequiredViewAsType(source, R.id.content_loading_frame, "field 'mLoading'", FrameLayout.class);
        target.mErrorText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'mErrorText'", TextView.class);
        target.mContentError = Utils.findRequiredViewAsType(source, R.id.content_frame_error, "field 'mContentError'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ContentBaseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mLoading = null;
        target.mErrorText = null;
        target.mContentError = null;
    }
}
