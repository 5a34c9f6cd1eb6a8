/*
 * Drives the health-guide screens under Robolectric against the site server that TestSite starts:
 * paged and searchable article lists, the sections to categories to articles drill-down, diet
 * articles, a single article page and the food index. Each test opens a screen, waits through
 * TestSite until a list holds an expected number of rows, then taps rows and checks the Intent the
 * screen started. Robolectric only records started activities, so the tests open each next screen
 * by hand from that Intent. Static fields the app keeps across screens are reset by reflection
 * first, and the two tests that change what the server answers put it back in a finally block.
 */
package ro.dortevex.romedic.ghid;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;


import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.TestSite;
import ro.dortevex.romedic.ghid.indexalimentar.views.DetaliiAlimentActivity;
import ro.dortevex.romedic.ghid.indexalimentar.views.IndexAlimentarActivity;
import ro.dortevex.romedic.ghid.indexalimentar.views.ListAlimenteActivity;
import ro.dortevex.romedic.ghid.view.GhidFragment;
import ro.dortevex.romedic.pocket.DBHandler;
import ro.dortevex.romedic.root.IndexActivity;
import stubserver.SiteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GhidTest {

    @Before
    public void setUp() throws Exception {
        TestSite.server();
        // sIsSearching is static, so it is not reset with the activity; a search left open by an
        // earlier test would otherwise make the next guide page start filtered.
        Field searching = GhidFragment.class.getDeclaredField("sIsSearching");
        searching.setAccessible(true);
        searching.setBoolean(null, false);
    }

    /** The home page (the static page index set back to it), then the drawer item. */
    public static IndexActivity openPage(int navItem) throws Exception {
        // The returned server is not kept here; the call only makes sure it runs before the drawer
        // is used.
        TestSite.server();
        // Setting the static drawer index back to 0 (the home page) makes openFromDrawer start
        // from home instead of from the page the last test left selected.
        Field nav = IndexActivity.class.getDeclaredField("sNavItemIndex");
        nav.setAccessible(true);
        nav.setInt(null, 0);
        return TestSite.openFromDrawer(navItem);
    }

    /** The guide page's sections, opened from its navigation bar. */
    private static RecyclerView sections(IndexActivity index) throws InterruptedException {
        // Tapping the navigation bar swaps the article list for the section list, whose four rows
        // are the guide's sections.
        index.findViewById(R.id.layout_navigare).performClick();
        TestSite.settle();
        return list(index, R.id.ghid_list_sectiuni, 4);
    }

    /**
     * Waits for exactly `rows` items, not at least that many, so a list that grows past the count,
     * or stops short of it, times out. The final settle lets the rows bind their views before
     * callers read them.
     */
    private static RecyclerView list(android.app.Activity a, int id, int rows) throws InterruptedException {
        RecyclerView list = a.findViewById(id);
        TestSite.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        TestSite.settle();
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void tap(RecyclerView list, int position) {
        // Scrolling first gives the row a view holder; findViewHolderForAdapterPosition returns
        // null for rows not laid out, and the click would then throw.
        list.scrollToPosition(position);
        TestSite.settle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        TestSite.settle();
    }

    private static Intent started(android.app.Activity a, Class<?> type) {
        // Each call takes one Intent off the shadow's queue, so calls must come in the order the
        // screen started its activities. With nothing queued, `next` is null and the assertion
        // throws a NullPointerException.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    private static <T extends android.app.Activity> T start(Class<T> type, Intent intent) throws InterruptedException {
        // setup() runs create, start and resume. The idle and settle that follow give the screen's
        // first requests time to answer before the caller reads its views.
        T a = Robolectric.buildActivity(type, intent).setup().get();
        TestSite.idle(300);
        TestSite.settle();
        return a;
    }

    /** J13: pages 0, 1, 2 of ghid_art as the list scrolls (page 2 is empty: the list ends); a card opens its article. */
    @Test
    public void j13GuideArticlesPagedList() throws Exception {
        IndexActivity index = openPage(R.id.nav_item_ghid);
        // The wait expects exactly 8 rows.
        RecyclerView list = list(index, R.id.sanatate_recycler_view, 8);
        // Scrolling to the last row reaches the end of the list, where another page would be asked
        // for. The count is checked again after the wait, so the empty page must add no rows.
        list.scrollToPosition(7);
        TestSite.settle();
        TestSite.idle(500);
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals("Mersul pe jos, cea mai simplă mişcare", text(list.findViewHolderForAdapterPosition(7).itemView, R.id.sanatate_text));

        // Row 0 must be back on screen to have a view holder whose card can be clicked.
        list.scrollToPosition(0);
        TestSite.settle();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sanatate_card).performClick();
        Intent article = started(index, SanatateContent.class);
        // These four extras are what the card passes to the article screen; "dieta" is false for
        // an article outside the diet section.
        assertEquals("101", article.getStringExtra("article_id"));
        assertEquals("Ghid", article.getStringExtra("numeSect"));
        assertEquals("Stil de viaţă", article.getStringExtra("nume_cat"));
        assertFalse(article.getBooleanExtra("dieta", true));
    }

    /** J14: a submitted query lists the matching articles; closing the search brings the full list back. */
    @Test
    public void j14GuideSearch() throws Exception {
        IndexActivity index = openPage(R.id.nav_item_ghid);
        RecyclerView list = list(index, R.id.sanatate_recycler_view, 8);
        android.view.MenuItem search = ((Toolbar) index.findViewById(R.id.basic_toolbar)).getMenu().findItem(R.id.action_search);
        // The action view has to be expanded before its SearchView takes a query; passing true to
        // setQuery submits it at once.
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("copi", true);
        // Exactly 3 of the 8 titles match the query.
        list(index, R.id.sanatate_recycler_view, 3);
        assertEquals("Somnul copiilor: câte ore sunt necesare", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.sanatate_text));

        // Collapsing the search is what brings back all 8 rows.
        search.collapseActionView();
        TestSite.settle();
        assertEquals(8, list.getAdapter().getItemCount());
    }

    /** J14: a search after the full list has loaded pages through all its matches (7 titles hold "r": two pages). */
    @Test
    public void searchAfterFullListBringsAllMatches() throws Exception {
        IndexActivity index = openPage(R.id.nav_item_ghid);
        list(index, R.id.sanatate_recycler_view, 8);
        // The extra idle lets every page of the full list finish loading, so the search starts
        // from a fully loaded list.
        TestSite.idle(500);
        android.view.MenuItem search = ((Toolbar) index.findViewById(R.id.basic_toolbar)).getMenu().findItem(R.id.action_search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("r", true);
        // Waiting for exactly 7 rows proves the second page of matches was fetched too, since one
        // page alone holds fewer.
        list(index, R.id.sanatate_recycler_view, 7);
    }

    /** J15: sections -> categories -> the category's articles -> article; its category title opens SectiuniActivitate. */
    @Test
    public void j15SectionsCategoriesArticles() throws Exception {
        IndexActivity index = openPage(R.id.nav_item_ghid);
        // Section 1 is the lifestyle section; its name becomes the toolbar title checked below.
        tap(sections(index), 1);
        RecyclerView categories = list(index, R.id.ghid_list_categorii, 2);
        assertEquals("Stil de viaţă", ((Toolbar) index.findViewById(R.id.basic_toolbar)).getTitle());
        assertEquals("Somn şi odihnă", text(categories.findViewHolderForAdapterPosition(0).itemView, R.id.item_text));
        tap(categories, 0);
        RecyclerView articles = list(index, R.id.ghid_cat_articole_list, 2);
        assertEquals("Somnul copiilor: câte ore sunt necesare", text(articles.findViewHolderForAdapterPosition(1).itemView, R.id.sanatate_text));
        articles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sanatate_card).performClick();

        // The article's Intent is taken from the guide page and opened as its own activity, as
        // Android would.
        SanatateContent article = start(SanatateContent.class, started(index, SanatateContent.class));
        TextView category = article.findViewById(R.id.toolbar_title);
        assertEquals("Somn şi odihnă", category.getText().toString());
        // The category name in the article's toolbar is clickable and opens that category's
        // article list.
        category.performClick();
        SectiuniActivitate sectiuni = start(SectiuniActivitate.class, started(article, SectiuniActivitate.class));
        assertEquals("Somn şi odihnă", ((TextView) sectiuni.findViewById(R.id.toolbar_title)).getText().toString());
        // The category page lists the same 2 articles the guide page showed for it.
        list(sectiuni, R.id.ghid_cat_articole_list, 2);
    }

    /** J16: the diet section -> diet sections -> categories (food index first) -> diet articles, opened and related as diet articles. */
    @Test
    public void j16DietGuide() throws Exception {
        IndexActivity index = openPage(R.id.nav_item_ghid);
        // Section 0 is the diet section; its first tap lists 2 diet sections, and tapping the
        // first of those lists its categories.
        tap(sections(index), 0);
        tap(list(index, R.id.ghid_list_categorii, 2), 0);
        RecyclerView categories = list(index, R.id.ghid_list_categorii, 3);
        // The first category row is the food index, whose text comes from a string resource rather
        // than from the server.
        assertEquals(index.getString(R.string.index_alimentar), text(categories.findViewHolderForAdapterPosition(0).itemView, R.id.item_text));
        tap(categories, 0);
        // This consumes the food index's Intent, so the next started() call sees the article
        // Intent and not this one.
        started(index, IndexAlimentarActivity.class);
        tap(categories, 1);
        RecyclerView articles = list(index, R.id.ghid_cat_articole_list, 2);
        articles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sanatate_card).performClick();
        Intent intent = started(index, SanatateContent.class);
        assertTrue(intent.getBooleanExtra("dieta", false));

        SanatateContent article = start(SanatateContent.class, intent);
        // The article's content layout only becomes visible once its reply has been shown.
        TestSite.waitUntil(() -> article.findViewById(R.id.layout_content).getVisibility() == View.VISIBLE);
        assertEquals("Principiile dietei mediteraneene", ((TextView) article.findViewById(R.id.article_title)).getText().toString());
        assertEquals("Dieta mediteraneană", ((TextView) article.findViewById(R.id.toolbar_title)).getText().toString());
        // A related article opened from a diet article keeps the diet flag, as the two asserts
        // below check.
        article.findViewById(R.id.related_layout1).performClick();
        Intent related = started(article, SanatateContent.class);
        assertEquals("202", related.getStringExtra("article_id"));
        assertTrue(related.getBooleanExtra("dieta", false));
    }

    /** J17: an article's texts, bibliography, related articles (a removed one hidden), share, pocket, visited. */
    @Test
    public void j17ArticlePage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SanatateContent.class)
                .putExtra("article_id", "101").putExtra("numeSect", "Ghid").putExtra("dieta", false);
        SanatateContent a = start(SanatateContent.class, intent);
        TestSite.waitUntil(() -> a.findViewById(R.id.layout_content).getVisibility() == View.VISIBLE);
        assertEquals("Cum să dormi mai bine", ((TextView) a.findViewById(R.id.article_title)).getText().toString());
        assertEquals("Autor: Dr. Ana Popescu", ((TextView) a.findViewById(R.id.txt_articol_autor)).getText().toString());
        assertEquals("Data actualizare: 12.03.2024", ((TextView) a.findViewById(R.id.txt_data_actualizare)).getText().toString());
        assertEquals("Vizite: 1250", ((TextView) a.findViewById(R.id.vizite)).getText().toString());
        // Tapping the bibliography header expands its text.
        a.findViewById(R.id.bibliografie).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.bibliografie_content).getVisibility());
        assertTrue(((TextView) a.findViewById(R.id.bibliografie_content)).getText().toString().contains("Walker M."));

        a.findViewById(R.id.share_btn).performClick();
        // Sharing starts a chooser, so the share Intent itself is read from the chooser's
        // EXTRA_INTENT.
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.medsite.example/ghid/cum-sa-dormi-mai-bine", share.getStringExtra(Intent.EXTRA_TEXT));

        // A second DBHandler on the same database reads back what the screen wrote.
        DBHandler db = new DBHandler(a, null, null, 1);
        // The pocket button toggles: this tap saves the article, and the same tap on a new screen
        // for it removes it again.
        a.findViewById(R.id.pocket_btn).performClick();
        assertTrue(db.checkArticle("101"));
        SanatateContent again = start(SanatateContent.class, intent);
        again.findViewById(R.id.pocket_btn).performClick();
        assertFalse(db.checkArticle("101"));
        Cursor visited = db.getFromVisited();
        assertEquals("101", visited.getString(visited.getColumnIndexOrThrow("art_id")));
        assertEquals("Ghid", visited.getString(visited.getColumnIndexOrThrow("sect")));

        assertEquals("Somnul copiilor: câte ore sunt necesare", ((TextView) again.findViewById(R.id.related_text1)).getText().toString());
        // The second related slot is hidden while the first and third stay usable; the third opens
        // article 104 in the same section.
        assertEquals(View.GONE, again.findViewById(R.id.related_layout2).getVisibility());
        again.findViewById(R.id.related_layout3).performClick();
        Intent related = started(again, SanatateContent.class);
        assertEquals("104", related.getStringExtra("article_id"));
        assertEquals("Ghid", related.getStringExtra("numeSect"));
    }

    /** An article id the site does not have shows the not-found panel. */
    @Test
    public void unknownArticleShowsNotFound() throws Exception {
        // Id 999 is not among the server's articles.
        SanatateContent a = start(SanatateContent.class, new Intent(RuntimeEnvironment.getApplication(), SanatateContent.class)
                .putExtra("article_id", "999").putExtra("numeSect", "Ghid"));
        TestSite.waitUntil(() -> a.findViewById(R.id.not_found).getVisibility() == View.VISIBLE);
        // On a missing article, neither the content nor the loading screen may stay visible next
        // to the not-found panel.
        assertEquals(View.GONE, a.findViewById(R.id.layout_content).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.loading_screen).getVisibility());
    }

    /** A failing diet-section request shows the error toast and takes the progress overlay away. */
    @Test
    public void dietSectionsErrorHidesProgress() throws Exception {
        IndexActivity index = openPage(R.id.nav_item_ghid);
        RecyclerView sections = sections(index);
        // The server's data object is edited in place, so later requests from the app see the
        // change at once.
        JSONObject data = TestSite.server().data;
        Object saved = data.get("ghid_dieta_sectiuni");
        // A plain string in place of the section list makes the diet-section reply unusable, which
        // sends the app down its error path.
        data.put("ghid_dieta_sectiuni", "indisponibil");
        try {
            tap(sections, 0);
            TestSite.waitUntil(() -> ShadowToast.getLatestToast() != null);
        } finally {
            // Restoring in finally keeps the real list for other tests even when the wait above
            // times out.
            data.put("ghid_dieta_sectiuni", saved);
        }
        assertEquals("A apărut o eroare. Vă rugăm încercați din nou!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, index.findViewById(R.id.loading_screen).getVisibility());
    }

    /** J18: food categories -> the foods of one (two pages) -> a food: composition per unit, description. */
    @Test
    public void j18FoodIndex() throws Exception {
        IndexAlimentarActivity home = start(IndexAlimentarActivity.class, new Intent(RuntimeEnvironment.getApplication(), IndexAlimentarActivity.class));
        // Category 0 is the fruit category, whose title travels to the food list in
        // EXTRA_CAT_TITLU.
        tap(list(home, R.id.categories_list, 3), 0);
        Intent category = started(home, ListAlimenteActivity.class);
        assertEquals("Fructe", category.getStringExtra("EXTRA_CAT_TITLU"));
        ListAlimenteActivity foods = start(ListAlimenteActivity.class, category);
        // The six foods arrive over two pages; the wait for exactly 6 rows proves the second page
        // was fetched.
        RecyclerView list = list(foods, R.id.list_alimente, 6);
        assertEquals("Pară", text(list.findViewHolderForAdapterPosition(5).itemView, R.id.titlu_aliment));
        tap(list, 0);
        DetaliiAlimentActivity food = start(DetaliiAlimentActivity.class, started(foods, DetaliiAlimentActivity.class));
        assertEquals("Măr", ((TextView) food.findViewById(R.id.toolbar_title)).getText().toString());
        // The base values are set only once the food's reply arrives, so the test waits for them
        // before choosing a unit.
        TestSite.waitUntil(() -> "52".equals(((TextView) food.findViewById(R.id.value_calorii)).getText().toString()));

        RecyclerView units = list(food, R.id.value_list, 3);
        assertEquals("bucată medie=182 g", text(units.findViewHolderForAdapterPosition(1).itemView, R.id.text_unit));
        units.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.text_unit).performClick();
        // 94.64 is 52 × 182 / 100: choosing the 182 g unit scales the base calorie value by the
        // unit's grams over 100, and shows two decimals.
        assertEquals("94.64", ((TextView) food.findViewById(R.id.value_calorii)).getText().toString());
        assertEquals("36.00", ((TextView) food.findViewById(R.id.value_indice_glicemic)).getText().toString());
        assertEquals("8.37", ((TextView) food.findViewById(R.id.value_vit_c)).getText().toString());
        assertEquals("0.00", ((TextView) food.findViewById(R.id.value_alcool)).getText().toString());
        // Settling after the first unit click lets the list bind again before the second row is
        // clicked.
        TestSite.settle();
        units.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.text_unit).performClick();
        assertEquals("13.00", ((TextView) food.findViewById(R.id.value_calorii)).getText().toString());

        // Tapping the description header opens the author and benefits texts.
        food.findViewById(R.id.layout_descriere).performClick();
        TestSite.settle();
        assertEquals("Autor:Nutriţionist Ioana Dinu", ((TextView) food.findViewById(R.id.text_autor)).getText().toString());
        assertEquals("Sprijină digestia.", ((TextView) food.findViewById(R.id.text_avantaje)).getText().toString());
    }

    /** A food page closed before its facts come, which then fail, leaves no toast behind and does not crash. */
    @Test
    public void foodPageClosedBeforeAFailedReply() throws Exception {
        // The latch holds the server's reply until the screen is destroyed, so the failed reply
        // arrives only after the activity is gone.
        CountDownLatch closed = new CountDownLatch(1);
        // A separate server keeps the blocking handler away from the shared one used by other
        // tests.
        SiteServer odd = SiteServer.start();
        odd.file("indexalimentar/controller.php", (p, r) -> {
            try {
                closed.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            // The reply "x" is not in the form the food page expects, so its request fails.
            return "x";
        });
        // The app takes its server address from the "app.server" property; the old value is saved
        // and put back in finally.
        String site = System.getProperty("app.server");
        System.setProperty("app.server", odd.url());
        try {
            // Resetting first means the toast count below counts only what this test's screen
            // shows.
            ShadowToast.reset();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetaliiAlimentActivity.class)
                    .putExtra("EXTRA_ID_ALIMENT", "1").putExtra("EXTRA_NUME_ALIMENT", "Măr");
            ActivityController<DetaliiAlimentActivity> food = Robolectric.buildActivity(DetaliiAlimentActivity.class, intent).setup();
            food.pause().stop().destroy();
            closed.countDown();
            // The idle gives the late failed reply time to reach the destroyed screen, where it
            // must show no toast.
            TestSite.idle(1500);
            assertEquals(0, ShadowToast.shownToastCount());
        } finally {
            System.setProperty("app.server", site);
            odd.stop();
        }
    }
}
