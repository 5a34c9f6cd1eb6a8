/*
 * Connects CategoriiFragment's two view fields to views in the inflated layout and clears them
 * again later. The constructor looks up each id in source and fails if a view is missing or has
 * another type. unbind nulls the fields and works only once.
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

public class CategoriiFragment_ViewBinding implements Unbinder {
    private CategoriiFragment target;

    @UiThread
    public CategoriiFragment_ViewBinding(CategoriiFragment target, View source) {
        this.target = target;

        target.mNoConnection = Utils.findRequiredViewAsType(source, R.id.no_connection, "field 'mNoConnection'", LinearLayout.class);
        target.mListCategorii = Utils.findRequiredViewAsType(source, R.id.ghid_list_categorii, "field 'mListCategorii'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CategoriiFragment target = this.target;
        // target is nulled before the fields, so a repeated call finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNoConnection = null;
        target.mListCategorii = null;
    }
}
