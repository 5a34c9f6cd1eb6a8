/*
 * Drives the events screen through the app in Robolectric against the site that TestSite.server()
 * prepares before each test. One test walks the path from the drawer to the paged list, then the
 * search box, then an event's page, and finally the calendar intent that page starts. The other
 * test checks the two month conversions against each other: Utils.getMonth turns a two-digit month
 * into the list's key, and StireContent's private getMonth turns that key back into a zero-based
 * Calendar month.
 */
package ro.dortevex.romedic.evenimente;

import android.Manifest;
import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Calendar;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.TestSite;
import ro.dortevex.romedic.noutati.StireContent;
import ro.dortevex.romedic.root.IndexActivity;
import ro.dortevex.romedic.utils.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EvenimenteTest {

    @Before
    public void setUp() throws Exception {
        TestSite.server();
    }

    /** J23: the events paged to the end with day, month and year; search (an empty text is refused); the event's page; the calendar. */
    @Test
    public void j23EventsListSearchArticleAndCalendar() throws Exception {
        IndexActivity index = TestSite.openFromDrawer(R.id.nav_item_evenimente);
        RecyclerView list = index.findViewById(R.id.evenimente_recycler_view);
        // The wait polls until the adapter holds exactly 7 rows, so a partly loaded list keeps the
        // loop going. Settling inside the condition means every check comes after a call to
        // TestSite.settle.
        TestSite.waitUntil(() -> { TestSite.settle(); return list.getAdapter().getItemCount() == 7; });
        View row = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("15 MAR 2030", text(row, R.id.item_day) + " " + text(row, R.id.item_month) + " " + text(row, R.id.item_year));

        index.findViewById(R.id.search_img).performClick();
        assertEquals("Nu aţi introdus nicio denumire", ShadowToast.getTextOfLatestToast());
        // The count is still 7 after the refused search, which shows that an empty query leaves
        // the loaded list as it was.
        assertEquals(7, list.getAdapter().getItemCount());
        ((EditText) index.findViewById(R.id.search_query)).setText("congres");
        index.findViewById(R.id.search_img).performClick();
        TestSite.waitUntil(() -> { TestSite.settle(); return list.getAdapter().getItemCount() == 3; });
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(index).getNextStartedActivity();
        // The article opens by the id carried in the "id_stire" extra. That extra comes from the
        // second of the 3 search results.
        assertEquals("603", next.getStringExtra("id_stire"));

        // Both calendar permissions are granted before the event page is built, because the test
        // expects the calendar tap to start an edit intent directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        StireContent article = Robolectric.buildActivity(StireContent.class, next).setup().get();
        // The title is read only once the content layout is visible, and the test takes that as
        // the sign that the article has loaded.
        TestSite.waitUntil(() -> article.findViewById(R.id.layout_content).getVisibility() == View.VISIBLE);
        assertEquals("Congresul de medicină de familie", ((TextView) article.findViewById(R.id.article_title)).getText().toString());
        article.findViewById(R.id.additional_icon).performClick();
        Intent calendar = shadowOf(article).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, calendar.getAction());
        assertEquals("Congresul de medicină de familie", calendar.getStringExtra(CalendarContract.Events.TITLE));
        Calendar begin = Calendar.getInstance();
        // A missing begin-time extra would fall back to 0, and the assertion below would then fail
        // instead of throwing.
        begin.setTimeInMillis(calendar.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        // Calendar.MONTH counts from zero, so the month in the expected string is one less than
        // the month the list shows. The hour is read in the default time zone of
        // Calendar.getInstance().
        assertEquals("2030-2-15 8", begin.get(Calendar.YEAR) + "-" + begin.get(Calendar.MONTH) + "-" + begin.get(Calendar.DAY_OF_MONTH) + " " + begin.get(Calendar.HOUR_OF_DAY));
        // The default of true makes this fail both when the extra is absent and when it is true.
        assertFalse(calendar.getBooleanExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, true));
    }

    /** The month keys the list shows are the ones the event page maps back to calendar months. */
    @Test
    public void monthKeysMapBackToCalendarMonths() throws Exception {
        Method calendarMonth = StireContent.class.getDeclaredMethod("getMonth", String.class);
        // getDeclaredMethod finds the method whatever its access, and setAccessible lets the test
        // invoke it.
        calendarMonth.setAccessible(true);
        // The instance is made with a plain constructor and never goes through the activity
        // lifecycle, so getMonth is tested here only as long as it needs no activity state.
        StireContent article = new StireContent();
        String[] keys = {"IAN", "FEB", "MAR", "APR", "MAI", "IUN", "IUL", "AUG", "SEP", "OCT", "NOI", "DEC"};
        for (int m = 1; m <= 12; m++) {
            String key = Utils.getMonth(String.format("%02d", m));
            assertEquals(keys[m - 1], key);
            // For example, m = 3 formats as "03", Utils gives "MAR", and getMonth must return 2.
            // Because m - 1 is boxed to Integer for assertEquals(Object, Object), this passes only
            // if getMonth returns an int.
            assertEquals(m - 1, calendarMonth.invoke(article, key));
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
