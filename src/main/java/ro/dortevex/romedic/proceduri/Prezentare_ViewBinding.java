/*
 * Fills the mNotFound, mNoConnection, toolbarTitle and mLoading fields of the Prezentare activity
 * with views found by id, and unbind sets them back to null.
 */
package ro.dortevex.romedic.proceduri;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class Prezentare_ViewBinding implements Unbinder {
    private Prezentare target;

    public Prezentare_ViewBinding(Prezentare target) {
        // Searches the window's whole decor view, so the views are found only once the activity's
        // layout is in the window.
        this(target, target.getWindow().getDecorView());
    }

    public Prezentare_ViewBinding(Prezentare target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent or the view has another type; the quoted field
        // name goes into that message.
        target.mNotFound = Utils.findRequiredViewAsType(source, R.id.not_found, "field 'mNotFound'", LinearLayout.class);
        target.mNoConnection = Utils.findRequiredViewAsType(source, R.id.no_connection, "field 'mNoConnection'", LinearLayout.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading_screen, "field 'mLoading'", FrameLayout.class);

    }

    @Override
    public void unbind() {
        Prezentare target = this.target;
        // Setting target to null first makes a second unbind throw instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNotFound = null;
        target.mNoConnection = null;
        target.toolbarTitle = null;
        target.mLoading = null;
    }
}
