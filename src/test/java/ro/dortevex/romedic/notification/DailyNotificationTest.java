/*
 * Covers the daily reminder from start-up to tap. A MainActivity start schedules a repeating alarm
 * for 21:00, and a second start must not schedule it again. The alarm's Intent, handed straight to
 * DailyNotificationReceiver, posts the reminder, and the reminder's content Intent leads through
 * MainActivity to IndexActivity showing the guide fragment. A second test checks that the guide
 * notification switch keeps the receiver silent.
 */
package ro.dortevex.romedic.notification;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.TestSite;
import ro.dortevex.romedic.ghid.view.GhidFragment;
import ro.dortevex.romedic.root.IndexActivity;
import ro.dortevex.romedic.root.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DailyNotificationTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void setUp() throws Exception {
        TestSite.server();
    }

    /** J6: start-up sets the daily alarm once; it posts the reminder, whose tap opens the guide page. */
    @Test
    public void j6DailyReminderOpensGuide() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // getNextScheduledAlarm removes the alarm it returns, so the null further down means the
        // second start scheduled nothing new.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        Calendar at = Calendar.getInstance();
        // triggerAtTime is in milliseconds, so a Calendar is used to read its hour, minute and
        // second in the local time zone.
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(21, at.get(Calendar.HOUR_OF_DAY));
        // On the hour, and still to come, also when started after 21:00.
        assertEquals(0, at.get(Calendar.MINUTE));
        assertEquals(0, at.get(Calendar.SECOND));
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis());
        // The next start does not set it again.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(shadowOf(alarms).getNextScheduledAlarm());

        // The receiver is called directly with the Intent inside the alarm's PendingIntent, as the
        // alarm would deliver it.
        new DailyNotificationReceiver().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
        Notification reminder = shadowOf(notifications).getNotification(0);
        assertEquals("daily_notification_channel", reminder.getChannelId());
        assertEquals("Vezi noutățile medicale de astăzi", reminder.extras.getString(Notification.EXTRA_TEXT));

        // Opening MainActivity with the reminder's content Intent makes it forward to
        // IndexActivity and finish, which the wait below observes.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(reminder.contentIntent).getSavedIntent()).setup().get();
        TestSite.waitUntil(main::isFinishing);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, next).setup().get();
        TestSite.settle();
        assertTrue(index.getSupportFragmentManager().findFragmentById(R.id.content) instanceof GhidFragment);
    }

    /** J6: nothing is posted while the guide notifications are switched off. */
    @Test
    public void dailyReminderSilentWhenGuideNotificationsOff() {
        // The guide key is the switch the receiver reads; with it false, no notification is
        // posted.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(app.getString(R.string.key_ghid_notif), false).commit();
        new DailyNotificationReceiver().onReceive(app, new Intent(app, DailyNotificationReceiver.class));
        assertEquals(0, shadowOf(notifications).size());
    }
}
