/*
 * Robolectric tests for the anatomy section, driven through IndexActivity's drawer and the article
 * screen against the data served by TestSite's server. Each step runs the looper until the list or
 * article has loaded, instead of sleeping a fixed time, then checks view counts and texts. The
 * first test follows search, back, category, article and gallery. The second opens an article
 * whose gallery is empty.
 */
package ro.dortevex.romedic.anatomie;

import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.TestSite;
import ro.dortevex.romedic.root.IndexActivity;
import ro.dortevex.romedic.utils.Slideshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnatomieTest {

    @Before
    public void setUp() throws Exception {
        // Started before any screen, so the app's requests go to the test server and those of
        // earlier tests are cancelled.
        TestSite.server();
    }

    /**
     * J21: categories -> a search -> back to the categories (listed once) -> a category's cards -> the
     * article with its gallery -> the slideshow at the tapped image.
     */
    @Test
    public void j21AnatomySearchCategoryArticleAndGallery() throws Exception {
        IndexActivity index = TestSite.openFromDrawer(R.id.nav_item_anatomie);
        // The served data holds three categories, and the wait ends once the list adapter has all
        // of them.
        TestSite.waitUntil(() -> ((ListView) index.findViewById(R.id.lista_categorii)).getCount() == 3);

        ((EditText) index.findViewById(R.id.search_query)).setText("inim");
        index.findViewById(R.id.search_img).performClick();
        TestSite.settle();
        RecyclerView found = index.findViewById(R.id.anatomie_recycler_view);
        // waitUntil alone only runs tasks that are already due. Calling settle inside the
        // condition also advances the looper clock, so the delayed page change happens while the
        // reply is awaited.
        TestSite.waitUntil(() -> { TestSite.settle(); return found.getAdapter().getItemCount() == 1; });
        View card = found.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Inima", ((TextView) card.findViewById(R.id.sanatate_text)).getText().toString());
        assertEquals("Sistemul cardiovascular", ((TextView) card.findViewById(R.id.txt_categorie)).getText().toString());

        // Back from the search results should show the category list again.
        index.onBackPressed();
        TestSite.settle();
        // Gives late replies time to arrive. If the categories were loaded a second time, the list
        // would then hold more than three rows.
        TestSite.idle(1000);
        ListView categories = index.findViewById(R.id.lista_categorii);
        assertEquals(3, categories.getCount());
        // A null view is enough for performItemClick to fire the list's item click listener for
        // position 0.
        categories.performItemClick(null, 0, 0);
        TestSite.settle();
        RecyclerView list = index.findViewById(R.id.anatomie_recycler_view);
        TestSite.waitUntil(() -> { TestSite.settle(); return list.getAdapter().getItemCount() == 3; });
        // The second card opens article 402. Robolectric only records the started intent, so the
        // test builds the article activity from it below.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(index).getNextStartedActivity();
        assertEquals("402", next.getStringExtra("id"));
        assertEquals("0", next.getStringExtra("Sistem"));

        // The recorded intent is handed to a new AnatomieContent, so the article loads with the
        // same extras.
        AnatomieContent article = Robolectric.buildActivity(AnatomieContent.class, next).setup().get();
        TestSite.waitUntil(() -> article.findViewById(R.id.layout_content).getVisibility() == View.VISIBLE);
        assertEquals("Inima", ((TextView) article.findViewById(R.id.article_title)).getText().toString());
        // The update date is shown in the dd.MM.yyyy form.
        assertEquals("Data: 20.05.2021", ((TextView) article.findViewById(R.id.txt_data_actualizare)).getText().toString());
        RecyclerView gallery = article.findViewById(R.id.gallery_prezentare);
        // Settling lays out the gallery so its view holders exist before the click.
        TestSite.settle();
        assertEquals(3, gallery.getAdapter().getItemCount());
        gallery.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The slideshow goes through the platform FragmentManager. Running pending transactions
        // makes it findable by tag at once.
        article.getFragmentManager().executePendingTransactions();
        DialogFragment slideshow = (DialogFragment) article.getFragmentManager().findFragmentByTag("slideshow");
        assertTrue(slideshow instanceof Slideshow);
        // Tapping the second image gives position 1, and all three gallery URLs are passed along.
        assertEquals(1, slideshow.getArguments().getInt("position"));
        assertEquals(3, ((String[]) slideshow.getArguments().getSerializable("urls")).length);
    }

    /** J21: an article whose gallery is empty shows no gallery strip. */
    @Test
    public void emptyGalleryStaysHidden() throws Exception {
        IndexActivity index = TestSite.openFromDrawer(R.id.nav_item_anatomie);
        ListView categories = index.findViewById(R.id.lista_categorii);
        TestSite.waitUntil(() -> categories.getCount() == 3);
        categories.performItemClick(null, 0, 0);
        TestSite.settle();
        RecyclerView list = index.findViewById(R.id.anatomie_recycler_view);
        TestSite.waitUntil(() -> { TestSite.settle(); return list.getAdapter().getItemCount() == 3; });
        // The category's first card is the article that has no gallery images in the served data.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        AnatomieContent article = Robolectric.buildActivity(AnatomieContent.class, shadowOf(index).getNextStartedActivity()).setup().get();
        TestSite.waitUntil(() -> article.findViewById(R.id.layout_content).getVisibility() == View.VISIBLE);
        assertEquals("Sistemul cardiovascular", ((TextView) article.findViewById(R.id.article_title)).getText().toString());
        // The strip must be GONE, not just empty, so it takes no space.
        assertEquals(View.GONE, article.findViewById(R.id.gallery_prezentare).getVisibility());
    }
}
