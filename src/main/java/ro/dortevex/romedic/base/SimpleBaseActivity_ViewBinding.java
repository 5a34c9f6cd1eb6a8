/*
 * Binds the toolbar and loading overlay of SimpleBaseActivity to its fields and nulls them on
 * unbind. When ButterKnife.bind(this) uses the one-argument constructor, it searches the window's
 * decor view.
 */
package ro.dortevex.romedic.base;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class SimpleBaseActivity_ViewBinding implements Unbinder {
    private SimpleBaseActivity target;

    public SimpleBaseActivity_ViewBinding(SimpleBaseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SimpleBaseActivity_ViewBinding(SimpleBaseActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing or the view has another type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.base_simple_content_toolbar, "field 'mToolbar'", Toolbar.class);
        target.mLoading = Utils.findRequiredViewAsType(source, R.id.content_loading_frame, "field 'mLoading'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        SimpleBaseActivity target = this.target;
        // A second unbind call throws, since the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mLoading = null;
    }
}
