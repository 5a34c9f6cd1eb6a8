/*
 * Checks the pocket and visited lists against rows written straight into the app's database
 * through DBHandler, then taps each row and checks which screen and id extra it opens. KINDS ties
 * each stored section name to its screen class and id extra. checkListAndRouting walks the list
 * against KINDS in reverse, since the newest row comes first. Other tests reach the same tables
 * through the screens' pocket button. One keeps drawer pages alive across a stop and restart to
 * see that empty lists fill on return.
 */
package ro.dortevex.romedic.pocket;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.google.android.material.navigation.NavigationView;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.TestSite;
import ro.dortevex.romedic.anatomie.AnatomieContent;
import ro.dortevex.romedic.anunturi.ui.ContentAnunt;
import ro.dortevex.romedic.anunturi.ui.ContentJob;
import ro.dortevex.romedic.base.ContentBaseActivity;
import ro.dortevex.romedic.boli.BoalaContent;
import ro.dortevex.romedic.ghid.GhidTest;
import ro.dortevex.romedic.ghid.SanatateContent;
import ro.dortevex.romedic.noutati.StireContent;
import ro.dortevex.romedic.proceduri.Prezentare;
import ro.dortevex.romedic.produse.DetaliiProdus;
import ro.dortevex.romedic.root.IndexActivity;
import ro.dortevex.romedic.root.MainActivity;
import ro.dortevex.romedic.servicii.Minisite;
import ro.dortevex.romedic.simptome.SimptomeContent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PocketTest {

    /** Each kind as a content screen stores it (sect), the screen a tap must open and the extra carrying the id. */
    private static final Object[][] KINDS = {
            {"Medici", ContentBaseActivity.class, "arg.id.profil.medic"},
            {"\u015etiri", StireContent.class, "id_stire"}, // as noutati.ListStiriAdapter passes it
            {"EvenimenteFragment", StireContent.class, "id_stire"},
            {"BoliFragment", BoalaContent.class, "boala_id"},
            {"Ghid", SanatateContent.class, "article_id"},
            {"ProceduriFragment", Prezentare.class, "id"},
            {"Anatomie", AnatomieContent.class, "id"},
            {"Simptome", SimptomeContent.class, "id"},
            {"Anunt", ContentAnunt.class, "artId"},
            {"Job", ContentJob.class, "artId"},
            {"Cabinete", Minisite.class, "url"},
            {"Firme", Minisite.class, "url"},
            {"Produse", DetaliiProdus.class, "id"},
    };

    /**
     * A handle per test instance on the database the screens read, so rows added here show up in
     * the drawer lists.
     */
    private final DBHandler db = new DBHandler(RuntimeEnvironment.getApplication(), null, null, 1);

    @Before
    public void setUp() throws Exception {
        TestSite.server();
    }

    /** J9: saved rows are listed newest first and each kind reopens on its own screen. */
    @Test
    public void j9PocketListsNewestFirstAndOpensEachKind() {
        for (int i = 0; i < KINDS.length; i++) {
            // Ids run from "100" to "1012" by index; the last argument is true only for the "Ghid"
            // row, which checkListAndRouting later expects back as a true "dieta" extra.
            db.addToPocket("10" + i, "Articol salvat " + i, (String) KINDS[i][0], KINDS[i][0].equals("Ghid"));
        }
        IndexActivity index = TestSite.openFromDrawer(R.id.nav_item_pocket);
        assertTrue(index.getSupportFragmentManager().findFragmentById(R.id.content) instanceof PocketFragment);
        // No other rows exist, so every listed row comes from KINDS.
        checkListAndRouting(index, KINDS.length);
    }

    /** J10: visited rows, one per page and newest first (a news push's page too), reopen on their own screens. */
    @Test
    public void j10VisitedListsNewestFirstAndOpensEachKind() {
        // The section a news push hands to StireContent is what StireContent records.
        MainActivity push = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("topic", "news").putExtra("art_id", "201")).setup().get();
        // The push screen forwards to StireContent with a section name; that name, not a constant,
        // is stored so the visited row matches what StireContent itself writes.
        String pushedSect = shadowOf(push).getNextStartedActivity().getStringExtra("numeSect");
        db.addToVisited("201", "Știre din notificare", pushedSect, false);
        for (int i = 0; i < KINDS.length; i++) {
            db.addToVisited("10" + i, "Articol salvat " + i, (String) KINDS[i][0], KINDS[i][0].equals("Ghid"));
        }
        // A page visited again moves to the top instead of being listed twice.
        db.addToVisited("201", "Știre din notificare", pushedSect, false);
        // Fifteen visits were written but the repeat of "201" replaces its earlier row, so the
        // list holds KINDS.length + 1 rows with the pushed article first.
        IndexActivity index = TestSite.openFromDrawer(R.id.nav_item_vizualizate);
        assertTrue(index.getSupportFragmentManager().findFragmentById(R.id.content) instanceof VisitedFragment);
        ListView list = index.findViewById(R.id.pocket_list);
        // populateItems lays out the ListView's children so that getChildAt in title() finds them.
        shadowOf(list).populateItems();
        assertEquals(KINDS.length + 1, list.getAdapter().getCount());
        assertEquals("Știre din notificare", title(list, 0));
        shadowOf(list).performItemClick(0);
        Intent news = shadowOf(index).getNextStartedActivity();
        assertEquals(StireContent.class.getName(), news.getComponent().getClassName());
        assertEquals("201", news.getStringExtra("id_stire"));
        // skip becomes 1 here, so the KINDS rows are checked starting at row 1.
        checkListAndRouting(index, KINDS.length + 1);
    }

    /** J17, J24: the pocket button of a guide article and of a presentation toggles: save, unsave, save again is one row each. */
    @Test
    public void pocketButtonToggles() throws Exception {
        // Three taps on a guide article leave it saved: saved, removed, saved again.
        tapPocketThrice(SanatateContent.class, new Intent(RuntimeEnvironment.getApplication(), SanatateContent.class)
                .putExtra("article_id", "101").putExtra("numeSect", "Ghid").putExtra("dieta", false));

        IndexActivity proceduri = GhidTest.openPage(R.id.nav_item_proceduri);
        ListView sections = proceduri.findViewById(R.id.lista_categorii);
        // The procedures page first lists three sections; tapping the first refills the same list
        // id with that section's two presentations.
        TestSite.waitUntil(() -> sections.getCount() == 3);
        shadowOf(sections).performItemClick(0);
        TestSite.settle();
        ListView presentations = proceduri.findViewById(R.id.lista_categorii);
        TestSite.waitUntil(() -> presentations.getCount() == 2);
        shadowOf(presentations).performItemClick(0);
        // The presentation is built from the intent the tap recorded, so it carries the ids the
        // list passed.
        tapPocketThrice(Prezentare.class, shadowOf(proceduri).getNextStartedActivity());

        ListView pocket = TestSite.openFromDrawer(R.id.nav_item_pocket).findViewById(R.id.pocket_list);
        shadowOf(pocket).populateItems();
        // Two rows means each triple tap left exactly one row; the presentation, saved last, is on
        // top.
        assertEquals(2, pocket.getAdapter().getCount());
        assertEquals("Coronarografia", title(pocket, 0));
        assertEquals("Cum să dormi mai bine", title(pocket, 1));
    }

    /** Pocket and visited opened empty list what was saved and visited meanwhile once their screen comes back. */
    @Test
    public void emptyListsShowNewRowsOnReturn() throws Exception {
        // Both pages open while nothing is saved yet, so each starts on its not-found panel.
        ActivityController<IndexActivity> pocket = open(R.id.nav_item_pocket);
        ActivityController<IndexActivity> visited = open(R.id.nav_item_vizualizate);
        tapPocketThrice(SanatateContent.class, new Intent(RuntimeEnvironment.getApplication(), SanatateContent.class)
                .putExtra("article_id", "101").putExtra("numeSect", "Ghid").putExtra("dieta", false));
        for (ActivityController<IndexActivity> screen : new ActivityController[]{pocket, visited}) {
            assertEquals(View.VISIBLE, screen.get().findViewById(R.id.not_found).getVisibility());
            // Stopping and restarting stands for leaving the screen and coming back; the list must
            // then reload and hide the not-found panel.
            screen.pause().stop().restart().resume();
            ListView list = screen.get().findViewById(R.id.pocket_list);
            shadowOf(list).populateItems();
            assertEquals(1, list.getAdapter().getCount());
            assertEquals("Cum să dormi mai bine", title(list, 0));
            assertEquals(View.GONE, screen.get().findViewById(R.id.not_found).getVisibility());
        }
    }

    /** A drawer page opened as TestSite.openFromDrawer does, kept with its controller to stop and start it. */
    private static ActivityController<IndexActivity> open(int item) {
        // Unlike TestSite.openFromDrawer this keeps the controller, which the caller needs to
        // drive the lifecycle.
        ActivityController<IndexActivity> index = Robolectric.buildActivity(IndexActivity.class).setup();
        TestSite.settle();
        ((NavigationView) index.get().findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(item, 0);
        TestSite.settle();
        return index;
    }

    private static void tapPocketThrice(Class<? extends Activity> type, Intent intent) throws InterruptedException {
        Activity a = Robolectric.buildActivity(type, intent).setup().get();
        // Taps wait until the page's content is visible, that is, until the loaded article is on
        // screen.
        TestSite.waitUntil(() -> a.findViewById(R.id.layout_content).getVisibility() == View.VISIBLE);
        // An odd number of toggles ends saved, with an add and a remove in between.
        for (int i = 0; i < 3; i++) {
            a.findViewById(R.id.pocket_btn).performClick();
        }
    }

    /** The rows of KINDS, newest first after the first (count - KINDS.length) rows, each opening its screen. */
    private static void checkListAndRouting(IndexActivity index, int count) {
        ListView list = index.findViewById(R.id.pocket_list);
        shadowOf(list).populateItems();
        // Rows before skip are extras outside KINDS. For count 14, skip is 1: row 1 maps to kind
        // 12 and row 13 to kind 0.
        int skip = count - KINDS.length;
        for (int row = skip; row < count; row++) {
            int kind = KINDS.length - 1 - (row - skip);
            assertEquals("Articol salvat " + kind, title(list, row));
            shadowOf(list).performItemClick(row);
            Intent started = shadowOf(index).getNextStartedActivity();
            // The kind's name is the failure message, so a wrong route names the section it broke
            // for.
            assertEquals((String) KINDS[kind][0], ((Class<?>) KINDS[kind][1]).getName(), started.getComponent().getClassName());
            String key = (String) KINDS[kind][2];
            // The first kind nests its id in a bundle under ARG_PAGE_TO_OPEN_ARGS; every other
            // kind carries it as a plain string extra.
            String id = kind == 0 ? started.getBundleExtra(ContentBaseActivity.ARG_PAGE_TO_OPEN_ARGS).getString(key) : started.getStringExtra(key);
            assertEquals((String) KINDS[kind][0], "10" + kind, id);
            // Only the "Ghid" row was saved with the flag set, so only it must reopen with "dieta"
            // true.
            if (KINDS[kind][0].equals("Ghid")) {
                assertTrue(started.getBooleanExtra("dieta", false));
            }
        }
    }

    /**
     * Reads the title from the row's laid-out child, so populateItems must have run on the list
     * first.
     */
    private static String title(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.pocket_titlu)).getText().toString();
    }
}
