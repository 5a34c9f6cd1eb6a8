package ro.dortevex.romedic.forum;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import ro.dortevex.romedic.TestSite;
import stubserver.SiteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in server, opens the forum's screens and taps their rows; closes them after each test. */
public abstract class ForumTestBase {

    protected SiteServer server;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = TestSite.server();
    }

    /** Closes the screens, so that their EventBus subscribers do not outlive the test. */
    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished or destroyed by the app
            }
        }
    }

    /** Stores a forum login the way LogInForumActivity does. */
    protected void logIn(String fuid) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("LogInForumActivity", true).putString("fuid", fuid).commit();
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        TestSite.settle();
        return c.get();
    }

    /** Opens the activity that the given one started last, as Android would. */
    protected <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = null;
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                next = i;
            }
        }
        assertNotNull("no " + type.getSimpleName() + " started", next);
        return open(type, next);
    }

    /** Brings the activity back to the front, as when a screen it started closes. */
    protected void comeBack(Activity activity) {
        for (ActivityController<?> c : opened) {
            if (c.get() == activity) {
                c.pause().stop().restart().start().resume();
            }
        }
        TestSite.settle();
    }

    /** Lays the list out on a tall screen, so every row has its view. */
    protected static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
    }

    /** Taps the row's view with the id (the row itself when the id is its root's). */
    protected static void tap(RecyclerView list, int position, int id) {
        layout(list);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (row.getId() == id ? row : row.findViewById(id)).performClick();
    }

    /** The texts of the list's rows' TextViews with the id, in order. */
    protected static List<String> texts(RecyclerView list, int id) {
        layout(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            TextView t = h == null ? null : h.itemView.findViewById(id);
            if (t != null) {
                out.add(t.getText().toString());
            }
        }
        return out;
    }

    protected static void waitForRows(RecyclerView list, int count) throws InterruptedException {
        TestSite.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= count);
        TestSite.idle(300);
    }

    protected static void waitForToast(String text) throws InterruptedException {
        TestSite.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The kept records under the key whose field equals the value. */
    protected JSONArray kept(String key, String field, String value) throws Exception {
        // The server changes its lists under its own lock, on its own thread.
        synchronized (server) {
            return SiteServer.where(server.list(key), field, value);
        }
    }

    protected JSONObject keptUser(String id) {
        try {
            return SiteServer.byId(server.list("forum_users"), id);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    protected static void assertText(String expected, View v) {
        assertEquals(expected, ((TextView) v).getText().toString());
    }
}
