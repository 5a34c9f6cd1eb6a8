/*
 * Binds only mNoConnection and mNotFound of ProceduriFragment, found by id in source; the fragment
 * finds its other views itself in init. unbind sets both fields to null and throws
 * IllegalStateException if it is called again.
 */
package ro.dortevex.romedic.proceduri;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ro.dortevex.romedic.R;

public class ProceduriFragment_ViewBinding implements Unbinder {
    private ProceduriFragment target;

    public ProceduriFragment_ViewBinding(ProceduriFragment target, View source) {
        this.target = target;

        // A missing view, or one of another type, throws, with the quoted field name in the
        // message.
        target.mNoConnection = Utils.findRequiredViewAsType(source, R.id.no_connection, "field 'mNoConnection'", LinearLayout.class);
        target.mNotFound = Utils.findRequiredViewAsType(source, R.id.not_found, "field 'mNotFound'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ProceduriFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNoConnection = null;
        target.mNotFound = null;
    }
}
