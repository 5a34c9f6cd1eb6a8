/*
 * Checks the notification settings page that IndexActivity opens from its drawer. Its switches
 * write the preference keys that a later MainActivity start reads to choose the subscribed
 * Firebase topics. Pressing back must remove the settings fragment, so the home fragment below it
 * is shown. setUp opens the page fresh for each test.
 */
package ro.dortevex.romedic.notificari;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.TreeSet;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.TestSite;
import ro.dortevex.romedic.root.HomeFragment;
import ro.dortevex.romedic.root.IndexActivity;
import ro.dortevex.romedic.root.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsTest {

    private IndexActivity index;

    @Before
    public void setUp() throws Exception {
        TestSite.server();
        index = TestSite.openFromDrawer(R.id.nav_item_setari_notif);
    }

    /** J7: the switches write the keys start-up reads; the next start follows them on the topics. */
    @Test
    public void j7SwitchesSetTopicsOfNextStart() {
        ListView switches = settings().getView().findViewById(android.R.id.list);
        // Robolectric does not lay out the ListView by itself; populateItems creates its rows so
        // the clicks below reach the preferences.
        shadowOf(switches).populateItems();
        // Clicking rows 0 and 4 flips their switches; after them the news and update keys read
        // false and the guide key stays true.
        shadowOf(switches).performItemClick(0);
        shadowOf(switches).performItemClick(4);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(index);
        assertFalse(prefs.getBoolean(index.getString(R.string.key_stiri_notif), true));
        assertFalse(prefs.getBoolean(index.getString(R.string.key_update), true));
        assertTrue(prefs.getBoolean(index.getString(R.string.key_ghid_notif), false));

        // A fresh MainActivity start reads these keys and subscribes to the topics; TreeSets make
        // the comparison ignore order.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(new TreeSet<>(Arrays.asList("dieta", "evenimente", "ghid")), new TreeSet<>(FirebaseMessaging.subscribedTopics()));
    }

    /** Leaving the settings page removes it, so the next page is not covered by it. */
    @Test
    public void leavingSettingsRemovesThem() {
        assertTrue(settings().isAdded());
        index.onBackPressed();
        TestSite.settle();
        assertNull(settings());
        assertTrue(index.getSupportFragmentManager().findFragmentById(R.id.content) instanceof HomeFragment);
    }

    private android.app.Fragment settings() {
        // The settings page is a platform Fragment, found by its class's simple name as tag, so
        // this returns null once it has been removed.
        return index.getFragmentManager().findFragmentByTag(NotificationSettings.class.getSimpleName());
    }
}
