/*
 * Connects SanatateFiltratFragment's list and no-connection views to the inflated layout. Each
 * lookup fails if the id is missing or its view has another type. unbind nulls both fields and
 * throws on a second call, because target is cleared first.
 */
package ro.dortevex.romedic.ghid.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class SanatateFiltratFragment_ViewBinding implements Unbinder {
    private SanatateFiltratFragment target;

    @UiThread
    public SanatateFiltratFragment_ViewBinding(SanatateFiltratFragment target, View source) {
        this.target = target;

        target.mNoConnection = Utils.findRequiredViewAsType(source, R.id.no_connection, "field 'mNoConnection'", LinearLayout.class);
        target.mArticoleList = Utils.findRequiredViewAsType(source, R.id.ghid_cat_articole_list, "field 'mArticoleList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SanatateFiltratFragment target = this.target;
        // A null target means unbind already ran for this binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNoConnection = null;
        target.mArticoleList = null;
    }
}
