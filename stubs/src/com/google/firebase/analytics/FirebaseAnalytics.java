// Stand-in for Firebase Analytics' FirebaseAnalytics: logged events are kept, in order, for tests
// to read with loggedEvents() (each entry is the event name and its parameters).
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();
    private static final List<Pair<String, Bundle>> EVENTS =
            Collections.synchronizedList(new ArrayList<Pair<String, Bundle>>());

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
        EVENTS.add(new Pair<>(name, params));
    }

    public static List<Pair<String, Bundle>> loggedEvents() {
        return EVENTS;
    }
}
