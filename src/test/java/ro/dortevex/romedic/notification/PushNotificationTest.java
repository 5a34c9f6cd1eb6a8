/*
 * Feeds RemoteMessages straight into MyFirebaseMessagingService and reads the posted notifications
 * back through Robolectric's shadow NotificationManager. tapTarget unwraps a notification's
 * PendingIntent to show which screen a tap would open. The "topic" data key picks that screen, and
 * for an empty data map the tests get different targets for different body texts. Being logged in
 * means only the "user_id" preference that logIn writes. Token tests look at what the service
 * sends: either in the accounts the server keeps, or by scanning Volley's queue for a request
 * carrying the token.
 */
package ro.dortevex.romedic.notification;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.TestSite;
import ro.dortevex.romedic.cont.ContLogIn;
import ro.dortevex.romedic.cont.MessageCenter;
import ro.dortevex.romedic.forum.model.TopicsModel;
import ro.dortevex.romedic.forum.ui.base.ForumBaseActivity;
import ro.dortevex.romedic.root.MainActivity;
import ro.dortevex.romedic.root.RomedicApplication;
import stubserver.SiteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MyFirebaseMessagingService service;

    @Before
    public void setUp() throws Exception {
        TestSite.server();
        service = Robolectric.setupService(MyFirebaseMessagingService.class);
    }

    /** J5: each topic the service handles posts a notification whose tap opens the screen it names. */
    @Test
    public void j5PushMessagesOpenTheirScreens() {
        // A private message is posted only for a logged-in user.
        service.onMessageReceived(new RemoteMessage(data("message"), "Mesaj nou"));
        // Neither the message push, sent before any login, nor a news push with no body posts
        // anything.
        service.onMessageReceived(new RemoteMessage(data("news"), null));
        assertNull(notifications().getNotification(0));
        logIn("7");
        // The message target is the same with or without a body; only the later one is checked for
        // the "notification" extra.
        assertEquals(MessageCenter.class.getName(), tapTarget(data("message"), null).getComponent().getClassName());
        Intent messages = tapTarget(data("message"), "Aveți un mesaj nou");
        assertEquals(MessageCenter.class.getName(), messages.getComponent().getClassName());
        assertTrue(messages.getBooleanExtra("notification", false));

        Map<String, String> topic = data("forum");
        topic.put("topic_id", "31");
        topic.put("t_title", "Dureri de spate");
        topic.put("body", "Răspuns nou la subiectul urmărit");
        // The forum push's topic_id and t_title come back as the TopicsModel.ItemTopic parcel the
        // forum screen reads.
        Intent forum = tapTarget(topic, null);
        assertEquals(ForumBaseActivity.class.getName(), forum.getComponent().getClassName());
        TopicsModel.ItemTopic item = forum.getParcelableExtra("arg.notification.topic");
        assertEquals("31", item.getId());
        assertEquals("Dureri de spate", item.getTitlu());
        assertEquals(ForumBaseActivity.class.getName(), tapTarget(data("forum_message"), null).getComponent().getClassName());

        // An empty data map with the update body opens a VIEW Intent for the app's store page.
        Intent update = tapTarget(new HashMap<>(), "Un nou Update al aplicației");
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=ro.dortevex.romedic", update.getDataString());

        assertEquals(MainActivity.class.getName(), tapTarget(new HashMap<>(), "Articol nou în ghid").getComponent().getClassName());
    }

    /** A push posts on its channel, a forum push after another opens its own topic, and after log-out neither a message push nor a new token goes anywhere. */
    @Test
    public void pushesUseAChannelOpenTheirOwnTopicAndSkipALoggedOutUser() throws Exception {
        // A forum_message push is posted first, so the next check proves the later forum push
        // carries its own topic and not the earlier one's.
        service.onMessageReceived(new RemoteMessage(data("forum_message"), null));
        Map<String, String> topic = data("forum");
        topic.put("topic_id", "31");
        assertEquals("31", tapTarget(topic, null).<TopicsModel.ItemTopic>getParcelableExtra("arg.notification.topic").getId());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The posted notification's channel must have been created on the manager.
        assertNotNull(manager.getNotificationChannel(notifications().getNotification(0).getChannelId()));

        logIn("1");
        ContLogIn login = Robolectric.buildActivity(ContLogIn.class, new Intent().putExtra("back", true)).setup().get();
        // Logging out through the account screen's button is what the message push and the token
        // below must respect.
        login.findViewById(R.id.log_out_btn).performClick();
        // Clearing earlier notifications means a null below can only come from this push posting
        // nothing.
        manager.cancelAll();
        service.onMessageReceived(new RemoteMessage(data("message"), "Mesaj nou"));
        assertNull(notifications().getNotification(0));
        service.onNewToken("jeton-dupa-iesire");
        List<Request<?>> sent = new ArrayList<>();
        // cancelAll with a filter visits every queued request; the filter collects the ones whose
        // body carries the token (add returns true) and cancels them.
        RomedicApplication.getRequestQueue().cancelAll(r -> {
            try {
                return r.getBody() != null && new String(r.getBody()).contains("jeton-dupa-iesire") && sent.add(r);
            } catch (AuthFailureError e) {
                throw new IllegalStateException(e);
            }
        });
        assertTrue(sent.isEmpty());
    }

    /** J5: a new token of a logged-in user reaches update_token.php, which keeps one token a user. */
    @Test
    public void j5NewTokenIsKeptPerUser() throws Exception {
        SiteServer server = TestSite.server();
        // This token comes before any login and must never reach the server's data, as the last
        // assert checks.
        service.onNewToken("token-fara-cont");
        logIn("1");
        service.onNewToken("token-vechi");
        TestSite.waitUntil(() -> tokenOf(server, "1").equals("token-vechi"));
        service.onNewToken("token-nou");
        // The second token replaces the first on the same account, so the user keeps only one
        // token.
        TestSite.waitUntil(() -> tokenOf(server, "1").equals("token-nou"));
        assertFalse(server.data.toString().contains("token-fara-cont"));
    }

    private static String tokenOf(SiteServer server, String user) {
        try {
            // The server changes its lists under its own lock, so reading them while holding it
            // avoids a half-written list; optString gives "" for a missing token, so the waits
            // above compare without a NullPointerException.
            synchronized (server) {
                return SiteServer.byId(server.list("cont_conturi"), user).optString("token");
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private Intent tapTarget(Map<String, String> data, String body) {
        // Only the notification posted with id 0 is read, so each call checks the notification
        // this push posted under that id.
        service.onMessageReceived(new RemoteMessage(data, body));
        Notification posted = notifications().getNotification(0);
        return shadowOf(posted.contentIntent).getSavedIntent();
    }

    private org.robolectric.shadows.ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static Map<String, String> data(String topic) {
        Map<String, String> data = new HashMap<>();
        data.put("topic", topic);
        return data;
    }

    private void logIn(String userId) {
        // Only the "user_id" key is written here, which is all the service reads for login state
        // in these tests.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("user_id", userId).commit();
    }
}
