/*
 * Drives the disease section end to end. The drawer opens the category list, and a category tap
 * loads that category's diseases from the stub server page by page until an empty page comes back.
 * A disease tap starts the article activity with its id. The article screen then shows its fields,
 * shares a link and saves the article, with a visited record, into the local database. Loads
 * finish asynchronously, so the test polls with TestSite helpers until the expected state appears.
 */
package ro.dortevex.romedic.boli;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.TestSite;
import ro.dortevex.romedic.pocket.DBHandler;
import ro.dortevex.romedic.root.IndexActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BoliTest {

    @Before
    public void setUp() throws Exception {
        // Gets the shared test server before each test, so it is in place before any screen is
        // built.
        TestSite.server();
    }

    /** J19: drawer -> disease categories -> the category's diseases, paged to the end -> the disease article. */
    @Test
    public void j19DiseaseCategoriesListAndArticle() throws Exception {
        // Returns the IndexActivity after the disease item has been chosen in the drawer.
        IndexActivity index = TestSite.openFromDrawer(R.id.nav_item_boli);
        ListView categories = index.findViewById(R.id.lista_categorii);
        // The stub server serves twelve categories.
        assertEquals(12, categories.getCount());
        // A null view and id 0 are enough to fire the list's item listener for position 0.
        categories.performItemClick(null, 0, 0);
        TestSite.settle();
        // The toolbar title switches to the chosen category's name.
        assertEquals("Boli cardiovasculare", ((Toolbar) index.findViewById(R.id.basic_toolbar)).getTitle());

        // Seven diseases on two pages of five: both pages come, the empty third one ends the list.
        RecyclerView list = index.findViewById(R.id.boli_recycler_view);
        // The condition settles pending work on every poll, so paging can advance; 7 is five rows
        // from page one plus two from page two.
        TestSite.waitUntil(() -> { TestSite.settle(); return list.getAdapter().getItemCount() == 7; });
        // The extra idle and repeated count catch any further page being appended after 7 rows, so
        // the empty third page must stop paging and add nothing.
        TestSite.idle(500);
        assertEquals(7, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("Hipertensiunea arterială", ((TextView) row.itemView.findViewById(R.id.nume_sectiune)).getText().toString());
        // Tapping the first row starts BoalaContent rather than swapping a fragment; the started
        // intent is captured below.
        row.itemView.performClick();
        Intent next = shadowOf(index).getNextStartedActivity();
        assertEquals(BoalaContent.class.getName(), next.getComponent().getClassName());
        // The disease id is passed as a string extra, "201" for the first row.
        assertEquals("201", next.getStringExtra("boala_id"));

        // The article activity is built from the captured intent, so it gets exactly the extras
        // the list sent.
        BoalaContent article = Robolectric.buildActivity(BoalaContent.class, next).setup().get();
        // layout_content becomes visible only once the article has loaded.
        TestSite.waitUntil(() -> article.findViewById(R.id.layout_content).getVisibility() == View.VISIBLE);
        assertEquals("Hipertensiunea arterială", text(article, R.id.article_title));
        assertEquals("Autor: Dr. Ana Popescu", text(article, R.id.txt_articol_autor));
        assertEquals("Data actualizare: 10.01.2023", text(article, R.id.txt_data_actualizare));
        assertEquals("Boli cardiovasculare", text(article, R.id.toolbar_title));
        // The article body goes into the WebView through loadDataWithBaseURL, and the shadow
        // records the last data given.
        assertTrue(shadowOf((WebView) article.findViewById(R.id.txt_articol_content)).getLastLoadDataWithBaseURL().data.contains("Hipertensiunea arterială: cauze"));

        article.findViewById(R.id.share_btn).performClick();
        // The share button starts a chooser, so the actual send intent is read from its
        // EXTRA_INTENT extra.
        Intent share = shadowOf(article).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.health-portal.example/boli/hipertensiunea-arteriala-201", share.getStringExtra(Intent.EXTRA_TEXT));
        article.findViewById(R.id.pocket_btn).performClick();
        // A fresh DBHandler over the same context reads back what the pocket button stored.
        DBHandler db = new DBHandler(article, null, null, 1);
        assertTrue(db.checkArticle("201"));
        // Opening the article also writes a visited row holding the article id and the section
        // name.
        Cursor visited = db.getFromVisited();
        assertTrue(visited.moveToFirst());
        assertEquals("201", visited.getString(visited.getColumnIndex("art_id")));
        assertEquals("BoliFragment", visited.getString(visited.getColumnIndex("sect")));
    }

    /**
     * Reads a TextView's text on the given activity as a plain String.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
