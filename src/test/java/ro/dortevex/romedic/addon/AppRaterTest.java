/*
 * Robolectric tests for the rating prompt. Each test starts IndexActivity against the server from
 * TestSite. It then rewrites the rater's saved first-start time and start count so the prompt's
 * conditions are just met or just missed. Dialogs are answered by clicking their buttons; the test
 * then reads the dialog or started activity that follows. An activity is registered for the store
 * link so that intent can resolve.
 */
package ro.dortevex.romedic.addon;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.TestSite;
import ro.dortevex.romedic.feedback.FeedbackActivity;
import ro.dortevex.romedic.root.IndexActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {

    /**
     * One day in milliseconds, used to move the saved first start back.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<IndexActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Called first, so the app's server address is set and requests left by earlier tests are
        // cancelled before the activity loads anything.
        TestSite.server();
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        TestSite.settle();
    }

    /** J11: after ten days and eight starts, coming back to the app asks once; yes leads to the store page. */
    @Test
    public void j11RaterAsksOnceAndYesOpensStore() {
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=ro.dortevex.romedic"));
        ResolveInfo storeApp = new ResolveInfo();
        storeApp.activityInfo = new ActivityInfo();
        storeApp.activityInfo.applicationInfo = new ApplicationInfo();
        // The chained assignment gives the application and the activity the same store package
        // name.
        storeApp.activityInfo.applicationInfo.packageName = storeApp.activityInfo.packageName = "com.android.vending";
        storeApp.activityInfo.name = "com.android.vending.AssetBrowserActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(store, storeApp);
        usage(10 * DAY, 7); // with the start the application counted: 8 starts
        // Pausing and resuming the activity stands for coming back to the app, which is when the
        // rater is checked.
        controller.pause().resume();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.rate_app_dialog_message), shadowOf(ask).getMessage());
        AlertDialog rate = answer(ask, AlertDialog.BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.rate_app_dialog_message_positive), shadowOf(rate).getMessage());
        answer(rate, AlertDialog.BUTTON_POSITIVE);
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        // Only the data URI is compared, so the test does not depend on which component the
        // started intent names.
        assertEquals(store.getData(), started.getData());

        // A second return must not ask again. The latest dialog is still the earlier rate dialog,
        // which proves no new one was created.
        controller.pause().resume();
        assertSame(rate, ShadowAlertDialog.getLatestAlertDialog());
    }

    /** J11: "no" offers feedback, which opens the feedback screen. */
    @Test
    public void raterNoOffersFeedback() {
        usage(11 * DAY, 9);
        // startRateFlow is called directly, without the pause/resume path of the first test.
        new AppRater(controller.get()).startRateFlow();
        AlertDialog offer = answer(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(app.getString(R.string.rate_app_dialog_message_negative), shadowOf(offer).getMessage());
        answer(offer, AlertDialog.BUTTON_POSITIVE);
        assertEquals(FeedbackActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    /** The prompt needs both ten full days since the first start and more than seven starts. */
    @Test
    public void raterWaitsForTenDaysAndEightStarts() {
        // Ten full days but only seven starts, one too few, so no dialog appears.
        usage(10 * DAY, 6); // 7 starts
        new AppRater(controller.get()).startRateFlow();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Adds the eighth start but moves the first start to a minute short of ten days. The time
        // condition alone now blocks the prompt.
        usage(10 * DAY - 60000, 1); // 8 starts, a minute short of ten days
        new AppRater(controller.get()).startRateFlow();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Adds no starts and only moves the first start back to exactly ten days. With eight
        // starts already counted, the prompt now appears.
        usage(10 * DAY, 0);
        new AppRater(controller.get()).startRateFlow();
        assertEquals(app.getString(R.string.rate_app_dialog_message), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** Moves the first start back by the given time and counts more starts, as the application does. */
    private void usage(long sinceFirstStart, int moreStarts) {
        // commit writes synchronously, so the new first-start time is stored before the next
        // AppRater reads it.
        app.getSharedPreferences("romedic.app.rater", 0).edit()
                .putLong("romedic.app.rate.first.open", System.currentTimeMillis() - sinceFirstStart).commit();
        for (int i = 0; i < moreStarts; i++) {
            // Each new AppRater raises the saved start count by one, as one application start
            // would.
            new AppRater(app).incrementAppOpen();
        }
    }

    private static AlertDialog answer(AlertDialog dialog, int button) {
        // The click runs the button's handler. Idling the main looper lets any dialog it posts be
        // shown before the latest one is read.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the newest dialog: the follow-up if the answer opened one, otherwise the same
        // dialog.
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
