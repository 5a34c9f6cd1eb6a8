/*
 * Connects the four BindView fields of HartaCabineteActivity to views by id and clears them again.
 * Each lookup requires the view to exist with the stated type, and unbind nulls the same fields.
 */
package ro.dortevex.romedic.servicii;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class HartaCabineteActivity_ViewBinding implements Unbinder {
    private HartaCabineteActivity target;

    public HartaCabineteActivity_ViewBinding(HartaCabineteActivity target) {
        // Uses the activity's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public HartaCabineteActivity_ViewBinding(HartaCabineteActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'toolbar'", Toolbar.class);
        target.toolbarText = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarText'", TextView.class);
        target.filterButton = Utils.findRequiredViewAsType(source, R.id.toolbar_icon, "field 'filterButton'", ImageView.class);
        target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading_screen, "field 'mLoading'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        HartaCabineteActivity target = this.target;
        // A null target marks bindings already cleared, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.toolbarText = null;
        target.filterButton = null;
        target.mLoading = null;
    }
}
