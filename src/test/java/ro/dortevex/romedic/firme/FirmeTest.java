/*
 * Exercises the firms screen from the drawer, using helpers shared with ServiciiTest. One test
 * walks categories, then subcategories, then a list of firms, then a firm's mini-site intent, and
 * also checks that going back does not duplicate the category list. The other test searches firms
 * by name from the keyboard's send action. tapFirstRow waits for the current page's ListView to
 * fill, records its entries, and opens the first one, so calling it repeatedly descends one level
 * at a time.
 */
package ro.dortevex.romedic.firme;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.TestSite;
import ro.dortevex.romedic.root.IndexActivity;
import ro.dortevex.romedic.servicii.Minisite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ro.dortevex.romedic.TestSite.openFromDrawer;
import static ro.dortevex.romedic.servicii.ServiciiTest.page;
import static ro.dortevex.romedic.servicii.ServiciiTest.rows;
import static ro.dortevex.romedic.servicii.ServiciiTest.text;

@RunWith(RobolectricTestRunner.class)
public class FirmeTest {

    @Before
    public void setUp() throws Exception {
        TestSite.server();
    }

    /** Taps the first row of the page's list once it is filled, and returns what the list showed. */
    private static List<String> tapFirstRow(IndexActivity index) throws InterruptedException {
        // The list is looked up again on every poll because page(index) may return a different
        // page while navigation settles.
        TestSite.waitUntil(() -> {
            ListView list = page(index).getView().findViewById(R.id.lista_categorii);
            return list.getAdapter() != null && list.getAdapter().getCount() > 0;
        });
        ListView list = page(index).getView().findViewById(R.id.lista_categorii);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each entry is compared through its toString, so the assertions depend on what the
            // adapter's items print.
            shown.add(list.getAdapter().getItem(i).toString());
        }
        // The row view is made with the adapter's getView, so the click works even when the
        // ListView has not laid out its children. Position 0 and id 0 select the first entry.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        TestSite.settle();
        return shown;
    }

    @Test
    public void j33CategoriesSubcategoriesListAndMiniSite() throws Exception {
        IndexActivity index = openFromDrawer(R.id.nav_item_firme);
        assertEquals(Arrays.asList("Aparatură medicală", "Optică medicală"), tapFirstRow(index));
        assertTrue(page(index) instanceof FirmeSubCat);
        // Back on the categories, each is listed once.
        index.onBackPressed();
        TestSite.idle(500);
        assertEquals(Arrays.asList("Aparatură medicală", "Optică medicală"), tapFirstRow(index));
        // This call taps the first category again, returns its subcategories, and opens the first
        // subcategory's firms.
        assertEquals(Arrays.asList("Tensiometre", "Glucometre"), tapFirstRow(index));
        RecyclerView list = rows(index, R.id.produse_recycler_view, 3);
        assertEquals("MedTech Distribuţie SRL", text(list, 0, R.id.titlu_clinica));
        assertEquals("Telefon: 0264 111 000", text(list, 0, R.id.telefon_cabinet));
        assertEquals("Tensio Shop", text(list, 1, R.id.titlu_clinica));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Tapping the second firm starts no activity, unlike the first firm below.
        assertNull(shadowOf(index).getNextStartedActivity());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent minisite = shadowOf(index).getNextStartedActivity();
        assertEquals(Minisite.class.getName(), minisite.getComponent().getClassName());
        // The mini-site receives the firm's link, its category name and its address; the extra key
        // is spelled "Adress".
        assertEquals("https://www.medsite.example/firme/medtech", minisite.getStringExtra("url"));
        assertEquals("Firme", minisite.getStringExtra("numeCat"));
        assertEquals("Str. Fabricii 10, Cluj-Napoca", minisite.getStringExtra("Adress"));
    }

    @Test
    public void j33SearchFirmsByName() throws Exception {
        IndexActivity index = openFromDrawer(R.id.nav_item_firme);
        index.findViewById(R.id.search_img).performClick();
        // An empty box is refused with a toast before any search runs.
        assertEquals("Nu aţi introdus niciun criteri de căutare", ShadowToast.getTextOfLatestToast());
        EditText box = index.findViewById(R.id.search_query);
        box.setText("srl");
        // The editor's send action starts the search just as the search icon does.
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        TestSite.settle();
        RecyclerView list = rows(index, R.id.produse_recycler_view, 4);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            names.add(text(list, i, R.id.titlu_clinica));
        }
        // The four names must arrive in exactly this order, so both the set of firms and their
        // order are part of the check.
        assertEquals(Arrays.asList("MedTech Distribuţie SRL", "Optica Vision SRL", "Diabet Expert SRL", "Aparatura Plus SRL"), names);
    }
}
