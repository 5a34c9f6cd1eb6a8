/*
 * Connects GhidFragment's three view fields (the no-connection layout, the navigation header and
 * the article list) to the inflated layout, and clears them again. Each lookup fails at once if
 * the id is missing or its view has another type. unbind nulls all three fields and throws if
 * called a second time.
 */
package ro.dortevex.romedic.ghid.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class GhidFragment_ViewBinding implements Unbinder {
    private GhidFragment target;

    @UiThread
    public GhidFragment_ViewBinding(GhidFragment target, View source) {
        this.target = target;

        target.mNoConnection = Utils.findRequiredViewAsType(source, R.id.no_connection, "field 'mNoConnection'", LinearLayout.class);
        target.mLayoutNavigare = Utils.findRequiredViewAsType(source, R.id.layout_navigare, "field 'mLayoutNavigare'", RelativeLayout.class);
        target.mList = Utils.findRequiredViewAsType(source, R.id.sanatate_recycler_view, "field 'mList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GhidFragment target = this.target;
        // target is cleared before the fields are nulled, so only the first call gets past this
        // check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNoConnection = null;
        target.mLayoutNavigare = null;
        target.mList = null;
    }
}
