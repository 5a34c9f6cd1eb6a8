/*
 * Binds the three ButterKnife fields of a CodSubCat to views found under the given root view, and
 * nulls those fields again on unbind.
 */
package ro.dortevex.romedic.proceduri;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class CodSubCat_ViewBinding implements Unbinder {
    private CodSubCat target;

    public CodSubCat_ViewBinding(CodSubCat target, View source) {
        this.target = target;

        target.mNoConnection = Utils.findRequiredViewAsType(source, R.id.no_connection, "field 'mNoConnection'", LinearLayout.class);
        target.mNotFound = Utils.findRequiredViewAsType(source, R.id.not_found, "field 'mNotFound'", LinearLayout.class);
        target.mDes = Utils.findRequiredViewAsType(source, R.id.des, "field 'mDes'", TextView.class);
    }

    @Override
    public void unbind() {
        CodSubCat target = this.target;
        // target is nulled after the first unbind, so a second call throws instead of clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNoConnection = null;
        target.mNotFound = null;
        target.mDes = null;
    }
}
