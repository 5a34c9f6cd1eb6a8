/*
 * Drives IndexActivity's side drawer and Back handling. setUp builds one activity through its
 * controller, which the tests keep so they can pause, stop and resume it. choose() fires a drawer
 * item as a tap would, then settles. The tests then read the fragment in R.id.content, the toolbar
 * title, the next started activity, the notification settings fragment in the framework fragment
 * manager, and the close dialog.
 */
package ro.dortevex.romedic.root;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.TestSite;
import ro.dortevex.romedic.anatomie.AnatomieCategoriiFragment;
import ro.dortevex.romedic.anunturi.ui.AnunturiFragment;
import ro.dortevex.romedic.azile.view.AzileIndexFragment;
import ro.dortevex.romedic.boli.ListBoliFragment;
import ro.dortevex.romedic.cont.ContLogIn;
import ro.dortevex.romedic.evenimente.EvenimenteFragment;
import ro.dortevex.romedic.feedback.FeedbackActivity;
import ro.dortevex.romedic.firme.FirmeCatFragment;
import ro.dortevex.romedic.forum.ui.LogInForumActivity;
import ro.dortevex.romedic.ghid.view.GhidFragment;
import ro.dortevex.romedic.noutati.NoutatiFragment;
import ro.dortevex.romedic.notificari.NotificationSettings;
import ro.dortevex.romedic.pocket.PocketFragment;
import ro.dortevex.romedic.pocket.VisitedFragment;
import ro.dortevex.romedic.policy.PrivacyPolicyFragment;
import ro.dortevex.romedic.proceduri.ProceduriFragment;
import ro.dortevex.romedic.produse.ProduseCategorii;
import ro.dortevex.romedic.servicii.CabineteMediciFragment;
import ro.dortevex.romedic.simptome.SimptomeFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /**
     * Kept so a test can step the activity through its lifecycle after setup.
     */
    private ActivityController<IndexActivity> controller;
    private IndexActivity index;

    @Before
    public void setUp() throws Exception {
        TestSite.server();
        // Reset before the activity is built, since the static index is shared by every
        // IndexActivity and would otherwise carry over from an earlier test.
        IndexActivity.sNavItemIndex = 0;
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        index = controller.get();
        TestSite.settle();
    }

    private void choose(int item) {
        NavigationView drawer = index.findViewById(R.id.navigation_view);
        // performIdentifierAction runs the item's action as a selection would, with flags 0;
        // settle() then lets the fragment transaction and any loading finish.
        drawer.getMenu().performIdentifierAction(item, 0);
        TestSite.settle();
    }

    private Fragment page() {
        // Pages are placed in R.id.content, so the fragment found there is the current page.
        return index.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** J2: each drawer item opens its page under its title, or its activity, or the settings over the page. */
    @Test
    public void j2DrawerOpensEachPage() {
        // Home is put last so the loop ends back on the home page; each pass also compares the
        // toolbar title with that item's menu title.
        Map<Integer, Class<?>> pages = new LinkedHashMap<>();
        pages.put(R.id.nav_item_ghid, GhidFragment.class);
        pages.put(R.id.nav_item_boli, ListBoliFragment.class);
        pages.put(R.id.nav_item_simptome, SimptomeFragment.class);
        pages.put(R.id.nav_item_cabinete, CabineteMediciFragment.class);
        pages.put(R.id.nav_item_firme, FirmeCatFragment.class);
        pages.put(R.id.nav_item_anunturi, AnunturiFragment.class);
        pages.put(R.id.nav_item_produse, ProduseCategorii.class);
        pages.put(R.id.nav_item_evenimente, EvenimenteFragment.class);
        pages.put(R.id.nav_item_stiri, NoutatiFragment.class);
        pages.put(R.id.nav_item_proceduri, ProceduriFragment.class);
        pages.put(R.id.nav_item_anatomie, AnatomieCategoriiFragment.class);
        pages.put(R.id.nav_item_vizualizate, VisitedFragment.class);
        pages.put(R.id.nav_item_pocket, PocketFragment.class);
        pages.put(R.id.nav_item_azile, AzileIndexFragment.class);
        pages.put(R.id.nav_item_policy, PrivacyPolicyFragment.class);
        pages.put(R.id.nav_item_home, HomeFragment.class);
        NavigationView drawer = index.findViewById(R.id.navigation_view);
        for (Map.Entry<Integer, Class<?>> entry : pages.entrySet()) {
            choose(entry.getKey());
            assertEquals(entry.getValue(), page().getClass());
            assertEquals(drawer.getMenu().findItem(entry.getKey()).getTitle(), ((Toolbar) index.findViewById(R.id.basic_toolbar)).getTitle());
        }

        // These three items start activities instead of replacing the page. getNextStartedActivity
        // removes the intent it returns, so each pass sees only the start its own item caused.
        Map<Integer, Class<?>> activities = new LinkedHashMap<>();
        activities.put(R.id.nav_item_cont, ContLogIn.class);
        activities.put(R.id.nav_item_forum, LogInForumActivity.class);
        activities.put(R.id.nav_item_feedback, FeedbackActivity.class);
        for (Map.Entry<Integer, Class<?>> entry : activities.entrySet()) {
            choose(entry.getKey());
            Intent started = shadowOf(index).getNextStartedActivity();
            assertEquals(entry.getValue().getName(), started.getComponent().getClassName());
        }

        // The settings are shown over the current page through the framework fragment manager,
        // found by the class's simple name used as tag.
        choose(R.id.nav_item_setari_notif);
        assertNotNull(index.getFragmentManager().findFragmentByTag(NotificationSettings.class.getSimpleName()));
    }

    /** J2: leaving the app just after picking the notification settings does not crash it; they show on return. */
    @Test
    public void j2SettingsPickedJustBeforeLeavingShowOnReturn() {
        NavigationView drawer = index.findViewById(R.id.navigation_view);
        // The item is fired without settle(), so its work is still pending when the activity is
        // paused, its state saved and stopped; the settings must still be there after start and
        // resume.
        drawer.getMenu().performIdentifierAction(R.id.nav_item_setari_notif, 0);
        controller.pause().saveInstanceState(new Bundle()).stop();
        TestSite.settle();
        controller.start().resume();
        assertNotNull(index.getFragmentManager().findFragmentByTag(NotificationSettings.class.getSimpleName()));
    }

    /** J2: Back from a page returns home; Back on home asks whether to close the app. */
    @Test
    public void j2BackReturnsHomeThenAsksToClose() {
        choose(R.id.nav_item_stiri);
        // One Back from a drawer page must land on home.
        index.onBackPressed();
        TestSite.settle();
        assertTrue(page() instanceof HomeFragment);

        index.onBackPressed();
        // A second Back on home shows a dialog with the closing question, and clicking its
        // positive button must finish the activity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Doriti să închideţi aplicaţia?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ((android.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        TestSite.settle();
        assertTrue(index.isFinishing());
    }

    /** J2: Back from a drawer page opened over a category of another page shows the home page alone. */
    @Test
    public void j2BackAfterDrawerChangeShowsHomeAlone() {
        // After the diseases page, the first category (position 0, id 0) is clicked so another
        // view opens over the list before the drawer switches page.
        choose(R.id.nav_item_boli);
        ((ListView) index.findViewById(R.id.lista_categorii)).performItemClick(null, 0, 0);
        TestSite.settle();
        choose(R.id.nav_item_stiri);
        index.onBackPressed();
        TestSite.settle();
        // After Back the content container must hold exactly one child, the home page, with the
        // home title in the toolbar.
        assertEquals(1, index.<ViewGroup>findViewById(R.id.content).getChildCount());
        assertTrue(page() instanceof HomeFragment);
        assertEquals(index.getString(R.string.nav_item_home), ((Toolbar) index.findViewById(R.id.basic_toolbar)).getTitle());
    }
}
