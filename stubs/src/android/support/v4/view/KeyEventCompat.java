// Stand-in for the old Android support library (support-v4), which no registry here serves: only the
// members that the image slider library (com.daimajia.slider 1.1.5) calls, each handing on to the platform.
package android.support.v4.view;

import android.view.KeyEvent;

public final class KeyEventCompat {
    public static boolean hasModifiers(KeyEvent event, int modifiers) {
        return event.hasModifiers(modifiers);
    }

    public static boolean hasNoModifiers(KeyEvent event) {
        return event.hasNoModifiers();
    }
}
