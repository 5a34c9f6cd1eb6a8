/*
 * Process-wide Application that sets up the default font, Stetho, Google Analytics, crash
 * reporting, the app-rating counters and the account manager's notification token when the process
 * starts. It keeps the first instance in a static field and offers a lazily built Volley queue
 * whose requests pass through rewriteUrl, plus Analytics trackers cached per name. getRequestQueue
 * builds the queue from getInstance, so it needs onCreate to have run first.
 */
package ro.dortevex.romedic.root;

import android.app.Application;
import android.content.res.Resources;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.facebook.stetho.Stetho;
import com.facebook.stetho.okhttp.StethoInterceptor;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.okhttp.OkHttpClient;

import java.util.HashMap;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.addon.AppRater;
import ro.dortevex.romedic.cont.ContManager;
import ro.dortevex.romedic.utils.FontsOverride;

public class RomedicApplication extends Application {


    /*Volley Queue*/
    private static RequestQueue queue;
    /**
     * Set only when still null, so the first instance created in the process is kept.
     */
    private static RomedicApplication application;
    public static Resources resources;
    public static final boolean TEST_FLAG = false;

    /* The Analytics Property ID */
    private static final String propertyId = "UA-0000000-0";

    /* A map of Tracker objects. */
    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    /* Enumeration to differentitate between te different trackers. */
    public enum TrackerName {
        APP_TRACKER, /* Tracker used only in this app. */
    }

    private static GoogleAnalytics sAnalytics;
    private static Tracker sTracker;

    @Override
    public void onCreate() {
        super.onCreate();

        if (application == null) {
            application = this;
        }
        // Static copy of the resources so code without a Context can reach them.
        resources = getResources();

        FontsOverride.setDefaultFont(this, "MONOSPACE", "Quicksand_Regular.ttf");

        /*Stetho*/
        Stetho.initializeWithDefaults(this);
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.networkInterceptors().add(new StethoInterceptor());

        sAnalytics = GoogleAnalytics.getInstance(this);

        configureCrashReporting();


        AppRater appRate = new AppRater(this);
        // Both rating calls run on each process start, before the account manager is set up.
        appRate.setFirstLaunchDate();
        appRate.incrementAppOpen();

        ContManager manager = ContManager.getInstance();
        // initialize comes before ensureNotificationsToken, in that order.
        manager.initialize(this);
        manager.ensureNotificationsToken();


    }

    private void configureCrashReporting() {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
    }


    /*Volley*/
    public static RequestQueue getRequestQueue() {
        if (queue == null) {
            // Built on first use and not synchronized; the HurlStack sends each request URL
            // through rewriteUrl before connecting.
            queue = Volley.newRequestQueue(getInstance(), new HurlStack(RomedicApplication::rewriteUrl));
        }

        return queue;
    }

    /** Points a request at the server that the system property app.server names, when it is set. */
    public static String rewriteUrl(String url) {
        String server = System.getProperty("app.server");
        // The scheme and host, up to the first slash after them, are swapped for the property
        // value while path and query stay; a URL without an http or https prefix is returned
        // unchanged, and $ or \ in the value are read as replaceFirst replacement syntax.
        return server == null ? url : url.replaceFirst("^https?://[^/]+", server);
    }

    public static void addToRequestQueue(Request request) {
        // Caching is switched off for every request added through this method.
        request.setShouldCache(false);
        getRequestQueue().add(request);
    }


    public static synchronized RomedicApplication getInstance() {
        return application;
    }

    public synchronized Tracker getTracker(TrackerName trackerId) {
        // Trackers are created once per TrackerName and reused from the map afterwards.
        if (!mTrackers.containsKey(trackerId)) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker t;
            if (trackerId == TrackerName.APP_TRACKER) {
                t = analytics.newTracker(propertyId);
            } else {
                t = analytics.newTracker(R.xml.analytics_tracker);
            }

            mTrackers.put(trackerId, t);

        }
        Tracker tracker = mTrackers.get(trackerId);
        // Automatic activity tracking is switched on again each time a tracker is fetched.
        tracker.enableAutoActivityTracking(true);
        return mTrackers.get(trackerId);
    }

    public synchronized FirebaseAnalytics getAnalyticsInstance() {
        return FirebaseAnalytics.getInstance(this);
    }

}
