/*
 * Sends one screen-view hit, tagged with the given screen name, through the application's app
 * tracker; the context must be an Activity whose application is RomedicApplication, or the casts
 * throw ClassCastException.
 */
package ro.dortevex.romedic.utils;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import ro.dortevex.romedic.root.RomedicApplication;

public class AnalyticsUtils {

    public static void sendAnalyticsData(Context mContext, String screenName){

        // Get tracker.
        Tracker t = ((RomedicApplication) ((Activity)mContext).getApplication()).getTracker(
                RomedicApplication.TrackerName.APP_TRACKER);

        // Set screen name.
        t.setScreenName(screenName);

        // Send a screen view.
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
