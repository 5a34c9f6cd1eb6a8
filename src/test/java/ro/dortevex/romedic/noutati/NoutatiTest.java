/*
 * Drives the news screens end to end under Robolectric. The drawer opens the news list, the test
 * waits for its rows, searches, taps a result and checks the intent that tap starts. It then
 * builds the article screen from that same intent and checks its fields and share action. Each
 * test first calls TestSite.server(), and lists are awaited by polling rather than assumed loaded.
 * A last test checks Utils.mFormatDate on its own, in the dotted form the list and article show.
 */
package ro.dortevex.romedic.noutati;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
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
import ro.dortevex.romedic.utils.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoutatiTest {

    @Before
    public void setUp() throws Exception {
        TestSite.server();
    }

    private static IndexActivity openNews() {
        return TestSite.openFromDrawer(R.id.nav_item_stiri);
    }

    /** J22: the news, newest first and paged to the end; a search; the article with share and no calendar prompt. */
    @Test
    public void j22NewsListSearchAndArticle() throws Exception {
        IndexActivity index = openNews();
        RecyclerView list = index.findViewById(R.id.noutati_recycler_view);
        // settle runs inside the polled condition, so every check first lets queued work advance;
        // eight rows is the list once paging is over, so position 0 below is the newest item.
        TestSite.waitUntil(() -> { TestSite.settle(); return list.getAdapter().getItemCount() == 8; });
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Campanie naţională de vaccinare antigripală", ((TextView) row.findViewById(R.id.txt_titlu_stire)).getText().toString());
        // Dates show as day.month.year, separated by dots.
        assertEquals("10.05.2024", ((TextView) row.findViewById(R.id.txt_stire_data)).getText().toString());

        ((EditText) index.findViewById(R.id.search_query)).setText("vaccin");
        index.findViewById(R.id.search_img).performClick();
        // The search narrows the same RecyclerView to two rows; the second is the article whose id
        // is checked next.
        TestSite.waitUntil(() -> { TestSite.settle(); return list.getAdapter().getItemCount() == 2; });
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The tap only records the started intent, which is read back here to check its id extra.
        Intent next = shadowOf(index).getNextStartedActivity();
        assertEquals("503", next.getStringExtra("id_stire"));

        // Passing the recorded intent to buildActivity opens the article exactly as the tap asked
        // for it.
        StireContent article = Robolectric.buildActivity(StireContent.class, next).setup().get();
        // layout_content turns visible once the article has loaded, so the field checks run only
        // after that.
        TestSite.waitUntil(() -> article.findViewById(R.id.layout_content).getVisibility() == View.VISIBLE);
        assertEquals("Vaccinul HPV, gratuit pentru adolescente", ((TextView) article.findViewById(R.id.article_title)).getText().toString());
        assertEquals("Sursa: Ministerul Sănătăţii", ((TextView) article.findViewById(R.id.txt_articol_autor)).getText().toString());
        assertEquals("Data: 06.05.2024", ((TextView) article.findViewById(R.id.txt_data_actualizare)).getText().toString());
        // A news article does not ask for the calendar.
        assertNull(shadowOf(article).getLastRequestedPermission());
        article.findViewById(R.id.share_btn).performClick();
        // Sharing starts a chooser, so the text sits in the intent wrapped under EXTRA_INTENT, not
        // in the started intent itself.
        Intent share = shadowOf(article).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.newsportal.example/stiri/503", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** A search that finds nothing shows the not-found panel. */
    @Test
    public void searchWithNoResultShowsNotFound() throws Exception {
        IndexActivity index = openNews();
        RecyclerView list = index.findViewById(R.id.noutati_recycler_view);
        TestSite.waitUntil(() -> { TestSite.settle(); return list.getAdapter().getItemCount() == 8; });
        ((EditText) index.findViewById(R.id.search_query)).setText("xyz");
        index.findViewById(R.id.search_img).performClick();
        TestSite.waitUntil(() -> index.findViewById(R.id.not_found).getVisibility() == View.VISIBLE);
    }

    /** The server's dates as the lists and articles show them. */
    @Test
    public void formatsServerDates() {
        // A date with or without a time of day gives the same dotted date; text that is not a
        // date, such as "ieri", comes back unchanged.
        assertEquals("06.05.2024", Utils.mFormatDate("2024-05-06"));
        assertEquals("06.05.2024", Utils.mFormatDate("2024-05-06 14:30:00"));
        assertEquals("ieri", Utils.mFormatDate("ieri"));
    }
}
