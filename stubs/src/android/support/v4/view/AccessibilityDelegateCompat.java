// Stand-in for the old Android support library (support-v4), which no registry here serves: only the
// members that the image slider library (com.daimajia.slider 1.1.5) calls, each handing on to the platform.
package android.support.v4.view;

import android.os.Bundle;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

public class AccessibilityDelegateCompat {
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        host.onInitializeAccessibilityEvent(event);
    }

    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        host.onInitializeAccessibilityNodeInfo(info.info);
    }

    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        return host.performAccessibilityAction(action, args);
    }
}
