/*
 * Callback for reporting a chosen category id together with a context.
 */
package ro.dortevex.romedic.firme;

import android.content.Context;

public interface SubCategNetwork {
    public void onSelectCategory (String id, Context context);
}
