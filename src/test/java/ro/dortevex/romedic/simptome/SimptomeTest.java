/*
 * Robolectric test of the symptoms section against the stub site: it opens the category grid from
 * the drawer, enters one category's paged list, opens an article, saves it to the local pocket
 * database, then goes back and searches. Before each assertion it waits with the TestSite helpers
 * until the views reach the expected counts or visibility.
 */
package ro.dortevex.romedic.simptome;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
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
public class SimptomeTest {

    @Before
    public void setUp() throws Exception {
        TestSite.server();
    }

    /** J20: the category grid -> a category's symptoms (paged from page 0) -> the article, saved as "Simptome"; then a search. */
    @Test
    public void j20SymptomCategoriesSearchAndArticle() throws Exception {
        IndexActivity index = TestSite.openFromDrawer(R.id.nav_item_simptome);
        GridView grid = index.findViewById(R.id.grid_view);
        TestSite.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
        // Clicks position 1 (id 1), the second of the four categories.
        grid.performItemClick(null, 1, 1);
        TestSite.settle();

        // "Piept" has seven symptoms and an entry without a title: pages 0 and 1, then an empty page 2.
        RecyclerView list = index.findViewById(R.id.simptome_recycler_view);
        // With five rows a page, pages 0 and 1 give 5 + 2 = 7 rows; settling inside the condition
        // lets each page's answer be handled between checks.
        TestSite.waitUntil(() -> { TestSite.settle(); return list.getAdapter().getItemCount() == 7; });
        // The pause and the repeated assertion check that the count stays at 7 after the empty
        // page 2, so the list neither adds nor drops rows.
        TestSite.idle(500);
        assertEquals(7, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("Tuse seacă", ((TextView) row.itemView.findViewById(R.id.nume_sectiune)).getText().toString());
        row.itemView.performClick();
        Intent next = shadowOf(index).getNextStartedActivity();
        assertEquals("304", next.getStringExtra("id"));

        SimptomeContent article = Robolectric.buildActivity(SimptomeContent.class, next).setup().get();
        TestSite.waitUntil(() -> article.findViewById(R.id.layout_content).getVisibility() == View.VISIBLE);
        assertEquals("Tuse seacă", ((TextView) article.findViewById(R.id.simptom_title)).getText().toString());
        assertEquals("04.10.2022", ((TextView) article.findViewById(R.id.txt_data_actualizare)).getText().toString());
        article.findViewById(R.id.pocket_btn).performClick();
        // moveToFirst succeeding shows the pocket button wrote at least one row.
        Cursor saved = new DBHandler(article, null, null, 1).getFromPocket();
        assertTrue(saved.moveToFirst());
        assertEquals("304", saved.getString(saved.getColumnIndex("art_id")));
        assertEquals("Simptome", saved.getString(saved.getColumnIndex("sect")));

        // Back on the grid, a search opens the list of the symptoms holding the text.
        index.onBackPressed();
        TestSite.settle();
        ((EditText) index.findViewById(R.id.search_query)).setText("tuse");
        index.findViewById(R.id.search_img).performClick();
        TestSite.settle();
        RecyclerView found = index.findViewById(R.id.simptome_recycler_view);
        // Only two symptom titles hold "tuse", so the search list settles at 2 items.
        TestSite.waitUntil(() -> { TestSite.settle(); return found.getAdapter().getItemCount() == 2; });
        assertEquals("tuse", ((Toolbar) index.findViewById(R.id.basic_toolbar)).getTitle());
    }
}
