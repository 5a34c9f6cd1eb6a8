/*
 * Walks the procedures page through its two tabs. The presentations tab goes from sections to a
 * section's presentations to a Prezentare screen. The codes tab drills from section through
 * categories, subcategories and pages to a list of codes, each level showing its parent's
 * description. Both tabs reuse one ListView id, so tapRow waits for the expected row count before
 * every tap, and codes waits on the codes RecyclerView. Search tests cover the keyboard action,
 * the icon, paging, a repeat search and an empty result, and a last test checks back navigation.
 */
package ro.dortevex.romedic.proceduri;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.TestSite;
import ro.dortevex.romedic.ghid.GhidTest;
import ro.dortevex.romedic.pocket.DBHandler;
import ro.dortevex.romedic.root.IndexActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProceduriTest {

    /** The page's list once it holds the rows, tapped at a row. */
    private static ListView tapRow(IndexActivity index, int rows, int position) throws InterruptedException {
        ListView list = index.findViewById(R.id.lista_categorii);
        TestSite.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        // Settling after the count is met lets the rows be laid out before a tap reaches them.
        TestSite.settle();
        if (position >= 0) {
            shadowOf(list).performItemClick(position);
            TestSite.settle();
        }
        return list;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Activity form of text(), which searches from the window's decor view.
     */
    private static String text(android.app.Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static RecyclerView codes(IndexActivity index, int rows) throws InterruptedException {
        RecyclerView list = index.findViewById(R.id.coduri_recycler_view);
        // Polls the count first, then settles, idles and settles again, so rows are bound when
        // callers read their views.
        TestSite.waitUntil(() -> list.getAdapter().getItemCount() == rows);
        TestSite.settle();
        TestSite.idle(300);
        TestSite.settle();
        return list;
    }

    /** J24: sections -> a section's presentations -> a presentation with its gallery, share and pocket. */
    @Test
    public void j24Presentations() throws Exception {
        IndexActivity index = GhidTest.openPage(R.id.nav_item_proceduri);
        // Tapping the first of three sections opens its presentations and puts the section name in
        // the toolbar.
        tapRow(index, 3, 0);
        assertEquals("Cardiologie", ((Toolbar) index.findViewById(R.id.basic_toolbar)).getTitle());
        // Row 1 is checked by name while row 0 is tapped, and that tap records the intent for
        // Prezentare with id "1".
        assertEquals("Ecografia cardiacă", tapRow(index, 2, 0).getAdapter().getItem(1));
        Intent intent = shadowOf(index).getNextStartedActivity();
        assertEquals("1", intent.getStringExtra("id"));

        Prezentare p = Robolectric.buildActivity(Prezentare.class, intent).setup().get();
        TestSite.waitUntil(() -> p.findViewById(R.id.layout_content).getVisibility() == View.VISIBLE);
        // The presentation shows its section name as its own toolbar title.
        assertEquals("Cardiologie", text(p, R.id.toolbar_title));
        assertEquals("Coronarografia", text(p, R.id.article_title));
        assertEquals("Sursa: Societatea Română de Cardiologie", text(p, R.id.txt_articol_autor));
        assertEquals("Data: 10.05.2023", text(p, R.id.txt_data_actualizare));
        assertEquals("Vizite: 1520", text(p, R.id.vizite));
        // Only the trimmed text is compared, so whitespace around the content body does not count.
        assertEquals("Pacientul poate pleca acasă după 24 de ore.", text(p, R.id.txt_articol_content2).trim());

        RecyclerView gallery = p.findViewById(R.id.gallery_prezentare);
        assertEquals(2, gallery.getAdapter().getItemCount());
        TestSite.settle();
        // A gallery tap opens a "slideshow" fragment through the platform FragmentManager;
        // executePendingTransactions applies the commit so the lookup can find it.
        gallery.findViewHolderForAdapterPosition(1).itemView.performClick();
        p.getFragmentManager().executePendingTransactions();
        assertNotNull(p.getFragmentManager().findFragmentByTag("slideshow"));

        p.findViewById(R.id.share_btn).performClick();
        // As with the other share buttons, the chooser wraps the send intent under EXTRA_INTENT.
        Intent share = shadowOf(p).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.medsite.example/proceduri/coronarografia", share.getStringExtra(Intent.EXTRA_TEXT));

        // One tap saves the presentation to pocket with art_id "1" and section
        // "ProceduriFragment"; visited also holds it under the same section, which the pocket list
        // routes back to Prezentare.
        p.findViewById(R.id.pocket_btn).performClick();
        DBHandler db = new DBHandler(p, null, null, 1);
        Cursor pocket = db.getFromPocket();
        assertEquals("1", pocket.getString(pocket.getColumnIndexOrThrow("art_id")));
        assertEquals("ProceduriFragment", pocket.getString(pocket.getColumnIndexOrThrow("sect")));
        Cursor visited = db.getFromVisited();
        assertEquals("ProceduriFragment", visited.getString(visited.getColumnIndexOrThrow("sect")));
    }

    /** J25: codes tab: section -> categories -> subcategories -> pages -> codes, each with its parent's description. */
    @Test
    public void j25Codes() throws Exception {
        IndexActivity index = GhidTest.openPage(R.id.nav_item_proceduri);
        // The codes tab reuses lista_categorii, so the same tapRow helper drives it.
        index.findViewById(R.id.tab_coduri).performClick();
        tapRow(index, 3, 0);
        // Each level shows the description of the row just tapped in des; trimming keeps
        // surrounding whitespace out of the comparison.
        assertEquals("Proceduri de diagnostic şi tratament ale inimii şi vaselor de sânge.", text(index, R.id.des).trim());
        tapRow(index, 1, 0);
        assertEquals("Investigaţii cardiace", ((Toolbar) index.findViewById(R.id.basic_toolbar)).getTitle());
        assertEquals("Explorări neinvazive şi invazive ale inimii.", text(index, R.id.des).trim());
        // Row 1 is read by name and row 0 tapped, going one level deeper to a single page.
        assertEquals("Cateterism cardiac", tapRow(index, 2, 0).getAdapter().getItem(1));
        tapRow(index, 1, 0);
        assertEquals("Ecografii cardiace", ((Toolbar) index.findViewById(R.id.basic_toolbar)).getTitle());
        assertEquals("Coduri pentru ecografiile inimii.", text(index, R.id.des).trim());

        // The page's six codes are awaited; each row shows a title, the cod_int and cod_ro values
        // and a description.
        View row = codes(index, 6).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Ecografie cardiacă transtoracică", text(row, R.id.cod_titlu));
        assertEquals("88.72", text(row, R.id.cod_int));
        assertEquals("F00101", text(row, R.id.cod_ro));
        assertEquals("Sonda se aşază pe piept.", text(row, R.id.cod_des).trim());
    }

    /** J26: the search action lists the first page and appends the next as the list scrolls; the icon searches too. */
    @Test
    public void j26QuickCodeSearch() throws Exception {
        IndexActivity index = GhidTest.openPage(R.id.nav_item_proceduri);
        // The search runs from the sections level once its three rows have loaded.
        tapRow(index, 3, -1);
        EditText query = index.findViewById(R.id.search_query);
        query.setText("ecografie");
        // onEditorAction with IME_ACTION_SEARCH stands for the keyboard's search key.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView codes = codes(index, 6);
        // Results take the place of the category list, which stays hidden meanwhile.
        assertEquals(View.GONE, index.findViewById(R.id.lista_categorii).getVisibility());
        // Scrolling to the last row gives the list the chance to ask for more.
        codes.scrollToPosition(5);
        TestSite.settle();
        assertEquals("Ecografie cardiacă cu contrast", text(codes.findViewHolderForAdapterPosition(5).itemView, R.id.cod_titlu));
        // After idling, the count is still 6, so reaching the end of the results does not add rows
        // twice.
        TestSite.idle(500);
        assertEquals(6, codes.getAdapter().getItemCount());

        // A numeric code matches too, here through the search icon, and replaces the six rows with
        // one.
        query.setText("88.55");
        index.findViewById(R.id.search_img).performClick();
        assertEquals("Coronarografie", text(codes(index, 1).findViewHolderForAdapterPosition(0).itemView, R.id.cod_titlu));
    }

    /** J26: a second search pages from its own first page: "cardiac" after "ecografie" brings all six codes. */
    @Test
    public void secondCodeSearchBringsAllMatches() throws Exception {
        IndexActivity index = GhidTest.openPage(R.id.nav_item_proceduri);
        tapRow(index, 3, -1);
        EditText query = index.findViewById(R.id.search_query);
        query.setText("ecografie");
        index.findViewById(R.id.search_img).performClick();
        codes(index, 6);
        // The second search must page from its own first page, not continue the previous search's
        // paging.
        query.setText("cardiac");
        index.findViewById(R.id.search_img).performClick();
        RecyclerView codes = index.findViewById(R.id.coduri_recycler_view);
        // Five or more rows means the first page is in; scrolling to row 4 asks for the next page,
        // after which all six must be listed.
        TestSite.waitUntil(() -> codes.getAdapter().getItemCount() >= 5);
        codes.scrollToPosition(4);
        codes(index, 6);
    }

    /** A search without results shows the not-found panel. */
    @Test
    public void emptyCodeSearchShowsNotFound() throws Exception {
        IndexActivity index = GhidTest.openPage(R.id.nav_item_proceduri);
        tapRow(index, 3, -1);
        ((EditText) index.findViewById(R.id.search_query)).setText("radiografie");
        index.findViewById(R.id.search_img).performClick();
        // An empty result shows the panel and leaves the code list with no items.
        TestSite.waitUntil(() -> index.findViewById(R.id.not_found).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) index.findViewById(R.id.coduri_recycler_view)).getAdapter().getItemCount());
    }

    /** Back from a section's presentations lists the sections once. */
    @Test
    public void sectionsListedOnceAfterBack() throws Exception {
        IndexActivity index = GhidTest.openPage(R.id.nav_item_proceduri);
        // Section 1 holds a single presentation; going back from that list must restore the three
        // sections.
        tapRow(index, 3, 1);
        tapRow(index, 1, -1);
        index.onBackPressed();
        TestSite.settle();
        // Waiting for loading_screen to hide makes sure the reload after back has finished before
        // rows are counted.
        TestSite.waitUntil(() -> index.findViewById(R.id.loading_screen).getVisibility() == View.GONE);
        // Exactly three rows means the sections were not appended to a list that already held
        // them.
        assertEquals(3, tapRow(index, 3, -1).getAdapter().getCount());
    }
}
