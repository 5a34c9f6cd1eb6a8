/*
 * Checks the home page's links and the launcher's notification routing. home() builds
 * IndexActivity from an intent carrying four parallel article lists. The j3 test clicks the first
 * slide and then each home tile in turn, returning home before each tile, and checks which
 * fragment fills R.id.content. openedBy() runs MainActivity with a bundle of extras and returns
 * the activity it started, so the j4 test can check the target screen and extras for each
 * notification type. Forum notifications take a second hop through IndexActivity.
 */
package ro.dortevex.romedic.root;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.daimajia.slider.library.SliderLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.TestSite;
import ro.dortevex.romedic.anatomie.AnatomieCategoriiFragment;
import ro.dortevex.romedic.boli.ListBoliFragment;
import ro.dortevex.romedic.cont.MessageCenter;
import ro.dortevex.romedic.evenimente.EvenimenteFragment;
import ro.dortevex.romedic.firme.FirmeCatFragment;
import ro.dortevex.romedic.forum.ui.base.ForumBaseActivity;
import ro.dortevex.romedic.ghid.SanatateContent;
import ro.dortevex.romedic.ghid.view.CategoriiFragment;
import ro.dortevex.romedic.ghid.view.GhidFragment;
import ro.dortevex.romedic.ghid.view.SectiuniDietaFragment;
import ro.dortevex.romedic.noutati.NoutatiFragment;
import ro.dortevex.romedic.noutati.StireContent;
import ro.dortevex.romedic.proceduri.ProceduriFragment;
import ro.dortevex.romedic.produse.ProduseCategorii;
import ro.dortevex.romedic.servicii.CabineteMediciFragment;
import ro.dortevex.romedic.simptome.SimptomeFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() throws Exception {
        // Called for its side effect of having TestSite's server running before any activity loads
        // data.
        TestSite.server();
        // sNavItemIndex is static, so it outlives each activity; resetting it keeps a value left
        // by an earlier test from carrying into the next IndexActivity.
        IndexActivity.sNavItemIndex = 0;
    }

    private IndexActivity home() {
        Intent intent = new Intent();
        // The four lists are read by position: entry 0 of each gives article "101", its title,
        // image link and category, and entry 1 does the same for article "102".
        intent.putStringArrayListExtra("artId", new ArrayList<>(Arrays.asList("101", "102")));
        intent.putStringArrayListExtra("artTitle", new ArrayList<>(Arrays.asList("Cum să dormi mai bine", "Alimentaţia copilului mic")));
        intent.putStringArrayListExtra("artLink", new ArrayList<>(Arrays.asList("https://www.medsite.example/a.jpg", "https://www.medsite.example/b.jpg")));
        intent.putStringArrayListExtra("numeCat", new ArrayList<>(Arrays.asList("Stil de viaţă", "Îngrijirea copilului")));
        // setup() takes the activity through create, start and resume; settle() then lets pending
        // work finish before the caller reads views.
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
        TestSite.settle();
        return index;
    }

    /** J3: a slide opens its guide article; each tile opens its section. */
    @Test
    public void j3SliderAndTilesOpenArticlesAndSections() {
        IndexActivity index = home();
        SliderLayout slider = index.findViewById(R.id.home_slider);
        // The current slide is the first article, so its click must open article "101" in
        // SanatateContent under the section name "Ghid".
        slider.getCurrentSlider().getView().performClick();
        Intent article = shadowOf(index).getNextStartedActivity();
        assertEquals(SanatateContent.class.getName(), article.getComponent().getClassName());
        assertEquals("101", article.getStringExtra("article_id"));
        assertEquals("Ghid", article.getStringExtra("numeSect"));

        // A LinkedHashMap keeps insertion order, so tiles are tried in this order and the last one
        // is item_ingrijire_copil.
        Map<Integer, Class<?>> tiles = new LinkedHashMap<>();
        tiles.put(R.id.item_ghid, GhidFragment.class);
        tiles.put(R.id.item_boli, ListBoliFragment.class);
        tiles.put(R.id.item_dieta, SectiuniDietaFragment.class);
        tiles.put(R.id.item_anatomie, AnatomieCategoriiFragment.class);
        tiles.put(R.id.item_stiri, NoutatiFragment.class);
        tiles.put(R.id.item_produse, ProduseCategorii.class);
        tiles.put(R.id.item_evenimente, EvenimenteFragment.class);
        tiles.put(R.id.item_comercianti, FirmeCatFragment.class);
        tiles.put(R.id.item_simptome, SimptomeFragment.class);
        tiles.put(R.id.item_proceduri, ProceduriFragment.class);
        tiles.put(R.id.item_cabinete_medici, CabineteMediciFragment.class);
        tiles.put(R.id.item_ingrijire_copil, CategoriiFragment.class);
        for (Map.Entry<Integer, Class<?>> tile : tiles.entrySet()) {
            // Every tile lives on the home page, so the index is reset and openNavFragment()
            // brings home back before each click.
            IndexActivity.sNavItemIndex = 0;
            index.openNavFragment();
            TestSite.settle();
            index.findViewById(tile.getKey()).performClick();
            TestSite.settle();
            Fragment page = index.getSupportFragmentManager().findFragmentById(R.id.content);
            assertEquals(tile.getValue(), page.getClass());
        }
        // After the loop the page is the one opened by the last tile, CategoriiFragment, and it
        // must carry the argument id "6".
        assertEquals("6", index.getSupportFragmentManager().findFragmentById(R.id.content).getArguments().getString("id"));
    }

    /**
     * With these extras MainActivity must finish straight after setup, with no waiting; the result
     * is the first activity it started.
     */
    private Intent openedBy(Bundle extras) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtras(extras)).setup().get();
        assertTrue(main.isFinishing());
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Builds the extras a notification carries: its type under "topic" and the item id under
     * "art_id".
     */
    private static Bundle push(String type, String artId) {
        Bundle extras = new Bundle();
        extras.putString("topic", type);
        extras.putString("art_id", artId);
        return extras;
    }

    /** J4: the launcher routes a notification's extras by type to the screen for it. */
    @Test
    public void j4NotificationOpensItsScreen() {
        // A "message" notification goes to MessageCenter; the id "0" is not checked there.
        assertEquals(MessageCenter.class.getName(), openedBy(push("message", "0")).getComponent().getClassName());

        Intent guide = openedBy(push("ghid", "101"));
        assertEquals(SanatateContent.class.getName(), guide.getComponent().getClassName());
        assertEquals("101", guide.getStringExtra("article_id"));
        // A diet notification is told apart by the boolean extra "dieta" on the started intent.
        assertTrue(openedBy(push("dieta", "101")).getBooleanExtra("dieta", false));

        Intent news = openedBy(push("news", "7"));
        assertEquals(StireContent.class.getName(), news.getComponent().getClassName());
        assertEquals("7", news.getStringExtra("id_stire"));
        assertEquals("EvenimenteFragment", openedBy(push("evenimente", "8")).getStringExtra("numeSect"));

        // An update notification opens the app's store page, and the data string is compared in
        // full.
        assertEquals("https://play.google.com/store/apps/details?id=ro.dortevex.romedic", openedBy(push("update", "0")).getDataString());

        // A forum topic notification has no "topic" key. The launcher sends it to IndexActivity,
        // which on setup itself starts ForumBaseActivity with the topic under
        // ARG_NOTIFICATION_TOPIC.
        Bundle topic = new Bundle();
        topic.putString("forum", "forum");
        topic.putString("topic_id", "12");
        topic.putString("t_title", "Dureri de spate");
        Intent index = openedBy(topic);
        assertEquals(IndexActivity.class.getName(), index.getComponent().getClassName());
        IndexActivity page = Robolectric.buildActivity(IndexActivity.class, index).setup().get();
        Intent forum = shadowOf(page).getNextStartedActivity();
        assertEquals(ForumBaseActivity.class.getName(), forum.getComponent().getClassName());
        assertTrue(forum.hasExtra(IndexActivity.ARG_NOTIFICATION_TOPIC));

        // A forum message notification takes the same two hops and ends with the boolean extra
        // "f_notif" set.
        Bundle message = new Bundle();
        message.putString("forum_message", "forum_message");
        page = Robolectric.buildActivity(IndexActivity.class, openedBy(message)).setup().get();
        assertTrue(shadowOf(page).getNextStartedActivity().getBooleanExtra("f_notif", false));
    }
}
