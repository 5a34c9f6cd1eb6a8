/*
 * Runs the forum screens end to end on top of ForumTestBase, which provides logging in, opening
 * activities, tapping rows, waiting for rows and reading the site's stored lists. Each test logs
 * in as a user id and opens ForumBaseActivity. It then moves through pages that replace the
 * fragment in content_frame, so every list is looked up afresh after a tap and a settle. Results
 * are checked two ways: on screen through row texts, toolbar titles and menu icons, and on the
 * server through kept() lookups wrapped by likes and follows. Two tests point the app's server
 * property at an unreachable address and restore it afterward.
 */
package ro.dortevex.romedic.forum;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.TestSite;
import ro.dortevex.romedic.forum.ui.ForumMessagesActivity;
import ro.dortevex.romedic.forum.ui.activities.AddMessageActivity;
import ro.dortevex.romedic.forum.ui.activities.AddTopicActivity;
import ro.dortevex.romedic.forum.ui.base.ForumBaseActivity;
import ro.dortevex.romedic.forum.ui.fragments.ForumContentMessageFragment;
import stubserver.SiteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForumBrowseTest extends ForumTestBase {

    private ForumBaseActivity forum(String fuid) {
        // The login comes before the activity is built, so the forum opens as that user.
        logIn(fuid);
        return open(ForumBaseActivity.class, new Intent());
    }

    private static Fragment top(ForumBaseActivity forum) {
        // Each forum page replaces the fragment in content_frame, so callers read it again after
        // every navigation instead of keeping a reference.
        return forum.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static <T extends View> T onTop(ForumBaseActivity forum, int id) {
        // T is inferred from the caller's target type, so a wrong id or view type shows up as a
        // ClassCastException at the call site.
        return top(forum).getView().findViewById(id);
    }

    /** Taps the forum home's menu row and returns the list with the id on the page it opens. */
    private static RecyclerView fromHome(ForumBaseActivity forum, int row, int list) {
        // The tap lands on the row's item_layout child in the home menu.
        tap(forum.findViewById(R.id.forum_index_menu), row, R.id.item_layout);
        TestSite.settle();
        return onTop(forum, list);
    }

    /** Sections -> the section -> the category: the category's topics, with both pages loaded when there are two. */
    private static RecyclerView topics(ForumBaseActivity forum, int section, int category) throws Exception {
        RecyclerView sections = fromHome(forum, 0, R.id.forum_lista_sectiuni);
        waitForRows(sections, 2);
        tap(sections, section, R.id.item_layout);
        TestSite.settle();
        RecyclerView categories = onTop(forum, R.id.forum_lista_categorii);
        waitForRows(categories, 2);
        tap(categories, category, R.id.item_layout);
        TestSite.settle();
        RecyclerView topics = onTop(forum, R.id.forum_lista_topicuri);
        waitForRows(topics, 2);
        return topics;
    }

    /** Taps the topic with the title and returns its comments' list once the first page is in. */
    private static RecyclerView openTopic(ForumBaseActivity forum, RecyclerView topics, String title, int comments) throws Exception {
        // The row is found by its title, so the order in which topic pages arrive does not matter.
        tap(topics, texts(topics, R.id.topic_title).indexOf(title), R.id.layout_forum_topic);
        TestSite.settle();
        assertTrue(top(forum) instanceof ForumContentMessageFragment);
        RecyclerView list = onTop(forum, R.id.forum_lista_mesaje);
        // The wait asks for one row more than the number of comments; for example, 10 comments
        // means waiting for 11 rows.
        waitForRows(list, comments + 1);
        TestSite.settle();
        return list;
    }

    /** Lays the topic's page out in an 800 px window and scrolls it to y (the bottom when y < 0). */
    private static void scroll(ForumBaseActivity forum, int y) {
        NestedScrollView page = onTop(forum, R.id.nested_scroll);
        // The page is measured and laid out by hand at 1080 by 800 so that the scroll offset and
        // the child's height have real values.
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, 800);
        // The bottom offset is the content height minus the window. For example, content 2000 px
        // tall scrolls to 1200.
        page.scrollTo(0, y < 0 ? page.getChildAt(0).getMeasuredHeight() - 800 : y);
    }

    private static List<String> comments(RecyclerView list) {
        return texts(list, R.id.msg_txt);
    }

    /** J50: sections -> categories -> topics (two pages) -> a topic whose comments come a page at a time as it scrolls down. */
    @Test
    public void j50BrowseSectionsCategoriesTopicsAndComments() throws Exception {
        ForumBaseActivity forum = forum("7");
        RecyclerView sections = fromHome(forum, 0, R.id.forum_lista_sectiuni);
        waitForRows(sections, 2);
        assertEquals(Arrays.asList("Boli și afecțiuni", "Sănătate și stil de viață"), texts(sections, R.id.nume_sectiune));
        tap(sections, 0, R.id.item_layout);
        TestSite.settle();
        RecyclerView categories = onTop(forum, R.id.forum_lista_categorii);
        waitForRows(categories, 2);
        assertEquals(Arrays.asList("Cardiologie", "Diabet"), texts(categories, R.id.nume_sectiune));
        tap(categories, 0, R.id.item_layout);
        TestSite.settle();
        assertEquals("Cardiologie", ((Toolbar) forum.findViewById(R.id.forum_content_toolbar)).getTitle());

        RecyclerView topics = onTop(forum, R.id.forum_lista_topicuri);
        waitForRows(topics, 11);
        // The titles are read once between the two waits and the result is discarded; the second
        // wait then expects the rows of both pages.
        texts(topics, R.id.topic_title);
        waitForRows(topics, 13);
        List<String> titles = texts(topics, R.id.topic_title);
        // Checked as a set: the two pages may come back in either order.
        assertEquals(12, new HashSet<>(titles).size());
        assertTrue(titles.containsAll(Arrays.asList("Sare și hipertensiune", "Tensiune arterială mare la 40 de ani")));

        RecyclerView list = openTopic(forum, topics, "Palpitații după cafea", 10);
        assertEquals("Palpitații după cafea", ((Toolbar) forum.findViewById(R.id.forum_content_toolbar)).getTitle());
        assertTrue(((TextView) onTop(forum, R.id.msg_txt)).getText().toString().contains("palpitații după fiecare cafea"));
        assertEquals(10, comments(list).size());
        // Scrolling to the bottom should bring the next page, taking the topic from 10 comments to
        // 12, listed in order from message 1 to message 12.
        scroll(forum, -1);
        waitForRows(list, 13);
        List<String> all = comments(list);
        assertEquals(12, all.size());
        assertTrue(all.get(0).startsWith("Mesajul 1:"));
        assertTrue(all.get(11).startsWith("Mesajul 12:"));
    }

    /** A topic of more than 25 comments opens on its last page and pages upward to the first; then its opening message shows. */
    @Test
    public void longTopicPagesUpFromTheLastPage() throws Exception {
        ForumBaseActivity forum = forum("7");
        RecyclerView list = openTopic(forum, topics(forum, 0, 0), "Tensiune arterială mare la 40 de ani", 10);
        List<String> last = comments(list);
        // The topic opens on its last page, which holds the 10 comments numbered 18 to 27.
        assertTrue(last.get(0).startsWith("Mesajul 18:"));
        assertTrue(last.get(9).startsWith("Mesajul 27:"));
        View opening = onTop(forum, R.id.initial_message);
        // The opening message stays hidden while the first page has not been reached.
        assertEquals(View.GONE, opening.getVisibility());
        // Each round scrolls down and back to the top, which should load the page above. The rows
        // go from 21 (20 comments) to 28 (27 comments), and the third round expects no growth
        // because no comments remain.
        for (int rows : new int[]{21, 28, 28}) {
            scroll(forum, 100);
            scroll(forum, 0);
            waitForRows(list, rows);
            TestSite.settle();
        }
        List<String> all = comments(list);
        assertEquals(27, all.size());
        for (int i = 0; i < 27; i++) {
            // The failing comment's text is passed as the assertion message.
            assertTrue(all.get(i), all.get(i).startsWith("Mesajul " + (i + 1) + ":"));
        }
        assertEquals(View.VISIBLE, opening.getVisibility());
    }

    /** J51: the sections' search lists the topics whose title holds the text, each once, and opens them. */
    @Test
    public void j51SearchTopics() throws Exception {
        ForumBaseActivity forum = forum("7");
        waitForRows(fromHome(forum, 0, R.id.forum_lista_sectiuni), 2);
        Toolbar bar = forum.findViewById(R.id.forum_content_toolbar);
        ((SearchView) bar.getMenu().findItem(R.id.action_search).getActionView()).setQuery("tensiune", true);
        TestSite.settle();
        RecyclerView found = onTop(forum, R.id.forum_lista_topicuri);
        waitForRows(found, 3);
        layout(found);
        TestSite.idle(500);
        // The three titles must appear in this order, each exactly once.
        assertEquals(Arrays.asList("Sare și hipertensiune", "Tensiune mică vara", "Tensiune arterială mare la 40 de ani"),
                texts(found, R.id.topic_title));
        // A topic with no comments waits for a single row.
        openTopic(forum, found, "Tensiune mică vara", 0);
        assertTrue(((TextView) onTop(forum, R.id.msg_txt)).getText().toString().contains("90/60"));
    }

    /** J52: a like raises the comment's count and is kept on the server. */
    @Test
    public void j52LikeAComment() throws Exception {
        // The comment id comes from the server's stored comments for the topic, and is read before
        // the like is made.
        String comment = kept("forum_comentarii", "id_topic", "103").getJSONObject(0).getString("id");
        ForumBaseActivity forum = forum("7");
        RecyclerView list = openTopic(forum, topics(forum, 0, 0), "Colesterol crescut fără simptome", 2);
        assertEquals("0", texts(list, R.id.like_number).get(0));
        tap(list, 0, R.id.like_btn);
        // The count on screen changes as soon as the button is tapped; the server is checked
        // separately below.
        assertEquals("1", texts(list, R.id.like_number).get(0));
        // The wait ends only when exactly one like by user 7 is stored.
        TestSite.waitUntil(() -> likes(comment, "7") == 1);
    }

    /** A like counts once: a second tap, and a tap after the topic is shown again, change nothing. */
    @Test
    public void likeCountsOnce() throws Exception {
        String comment = kept("forum_comentarii", "id_topic", "131").getJSONObject(1).getString("id");
        ForumBaseActivity forum = forum("8");
        RecyclerView list = openTopic(forum, topics(forum, 1, 0), "Dieta mediteraneană pentru inimă", 2);
        tap(list, 1, R.id.like_btn);
        // The second tap comes right after the first; after the pause the count must still be 1.
        tap(list, 1, R.id.like_btn);
        TestSite.idle(500);
        assertEquals("1", texts(list, R.id.like_number).get(1));
        // Showing the topic again reloads the comments, and the count must remain 1 after the
        // reload.
        comeBack(forum);
        waitForRows(list, 3);
        TestSite.idle(500);
        assertEquals("1", texts(list, R.id.like_number).get(1));
        tap(list, 1, R.id.like_btn);
        TestSite.idle(500);
        assertEquals("1", texts(list, R.id.like_number).get(1));
        // The server holds one like by user 8 for the comment, however many taps were made.
        assertEquals(1, likes(comment, "8"));
    }

    private int likes(String comment, String uid) {
        try {
            // Checked exceptions are rethrown unchecked so callers, including the conditions
            // passed to waitUntil, need not handle them.
            return SiteServer.where(kept("forum_likes", "idcom", comment), "iduser", uid).length();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private boolean follows(String uid, String topic) {
        try {
            // Any stored alert row for this user and topic counts as following.
            return SiteServer.where(kept("forum_alerte", "uid", uid), "topic_id", topic).length() > 0;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** J53: the bell turns the topic's alerts on and off on the server; sharing sends the topic's link. */
    @Test
    public void j53TopicAlertsAndShare() throws Exception {
        ForumBaseActivity forum = forum("9");
        openTopic(forum, topics(forum, 0, 0), "Dureri în piept la efort", 0);
        shadowOf(forum).clickMenuItem(R.id.nav_notification);
        TestSite.waitUntil(() -> follows("9", "104"));
        // The pause between taps lets the first toggle finish before the second one.
        TestSite.idle(300);
        shadowOf(forum).clickMenuItem(R.id.nav_notification);
        TestSite.waitUntil(() -> !follows("9", "104"));

        shadowOf(forum).clickMenuItem(R.id.nav_share);
        Intent chooser = shadowOf(forum).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent travels inside the chooser as its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.forum-sanatate.example/forum/dureri-in-piept-la-efort-104", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The bell tapped while the site cannot be reached shows the alerts off again. */
    @Test
    public void bellTappedOfflineTurnsBack() throws Exception {
        ForumBaseActivity forum = forum("9");
        openTopic(forum, topics(forum, 0, 0), "Dureri în piept la efort", 0);
        TestSite.idle(300);
        // The bell item is fetched while the site is still reachable, and its icon is read as the
        // state shown.
        android.view.MenuItem bell = ((Toolbar) forum.findViewById(R.id.forum_content_toolbar)).getMenu().findItem(R.id.nav_notification);
        // The current property is saved so the finally block can restore it for the tests that
        // follow.
        String site = System.getProperty("app.server");
        System.setProperty("app.server", "http://127.0.0.1:1");
        try {
            shadowOf(forum).clickMenuItem(R.id.nav_notification);
            // The icon turns active at once when tapped, and the wait below expects it to go back
            // to off when the request fails.
            assertEquals(R.drawable.ic_notifications_active_white_24dp, shadowOf(bell.getIcon()).getCreatedFromResId());
            TestSite.waitUntil(() -> shadowOf(bell.getIcon()).getCreatedFromResId() == R.drawable.ic_notifications_off_white_24dp);
        } finally {
            System.setProperty("app.server", site);
        }
    }

    /** J54: a forum-only user's reply is posted with the token the app stored and shows in the topic when it is shown again. */
    @Test
    public void j54ReplyToATopic() throws Exception {
        ForumBaseActivity forum = forum("9");
        // These indices pick the first section's second category; the topic starts with one
        // comment.
        RecyclerView list = openTopic(forum, topics(forum, 0, 1), "Glicemie mare dimineața", 1);
        onTop(forum, R.id.fab_forum_message_reply).performClick();
        AddMessageActivity reply = follow(forum, AddMessageActivity.class);
        ((EditText) reply.findViewById(R.id.message_text)).setText("Mulțumesc, fac analizele mâine.");
        reply.findViewById(R.id.send_reply).performClick();
        waitForToast("Comentariul a fost adăugat");
        TestSite.settle();
        assertTrue(reply.isFinishing());

        comeBack(forum);
        waitForRows(list, 3);
        // After the topic reloads, the reply is the second comment, after the single one that was
        // there before.
        assertEquals("Mulțumesc, fac analizele mâine.", comments(list).get(1));
    }

    /** J55: a new topic is posted in the category and heads its list when the list shows again. */
    @Test
    public void j55CreateATopic() throws Exception {
        ForumBaseActivity forum = forum("9");
        // These indices pick the second section's second category.
        RecyclerView topics = topics(forum, 1, 1);
        onTop(forum, R.id.fab_add_topic).performClick();
        AddTopicActivity add = follow(forum, AddTopicActivity.class);
        ((EditText) add.findViewById(R.id.topic_title)).setText("Înot pentru dureri de spate");
        ((EditText) add.findViewById(R.id.topic_body)).setText("Este înotul recomandat pentru hernia de disc?");
        add.findViewById(R.id.btn_create_topic).performClick();
        waitForToast("Topicul a fost creat");
        TestSite.settle();
        assertTrue(add.isFinishing());

        comeBack(forum);
        // The titles are read again on every poll until the reloaded list includes the new topic.
        TestSite.waitUntil(() -> texts(topics, R.id.topic_title).contains("Înot pentru dureri de spate"));
        assertEquals("Înot pentru dureri de spate", texts(topics, R.id.topic_title).get(0));
        String id = kept("forum_subiecte", "titlu", "Înot pentru dureri de spate").getJSONObject(0).getString("id");
        // The topic is stored under category 22, the category opened above.
        assertEquals("22", kept("forum_subiecte", "id", id).getJSONObject(0).getString("id_cat"));
        // Creating a topic also makes its author follow it.
        assertTrue(follows("9", id));
    }

    /** J56: the forum home leads to the user's topics, the topics the user commented and the topics the user follows. */
    @Test
    public void j56MyTopicsCommentsAndFollowedTopics() throws Exception {
        ForumBaseActivity forum = forum("7");
        // Row 1 of the home menu leads to the user's own topics.
        RecyclerView mine = fromHome(forum, 1, R.id.list_subiecte);
        waitForRows(mine, 9);
        List<String> titles = texts(mine, R.id.topic_title);
        assertEquals("Dieta mediteraneană pentru inimă", titles.get(0));
        assertTrue(titles.contains("Tensiune arterială mare la 40 de ani"));
        // Going back returns to the forum home before the next menu row is tapped.
        forum.onBackPressed();
        TestSite.settle();

        RecyclerView commented = fromHome(forum, 2, R.id.list_comentarii);
        waitForRows(commented, 3);
        // The commented-topics list shows the comment's shortened text as its title.
        assertEquals("Mesajul 12: Faceți și un ", texts(commented, R.id.topic_title).get(0));
        forum.onBackPressed();
        TestSite.settle();

        // Row 3 leads to the followed topics, shown in a list whose id is list_alimente.
        RecyclerView followed = fromHome(forum, 3, R.id.list_alimente);
        waitForRows(followed, 3);
        assertEquals(Arrays.asList("Palpitații după cafea", "Dieta mediteraneană pentru inimă"), texts(followed, R.id.topic_title));
        openTopic(forum, followed, "Palpitații după cafea", 10);
    }

    /** J57: the private messages list, a message read and answered; a private-message notification opens the list. */
    @Test
    public void j57PrivateMessages() throws Exception {
        ForumBaseActivity forum = forum("7");
        RecyclerView messages = fromHome(forum, 4, R.id.forum_index_mesaje);
        waitForRows(messages, 2);
        assertEquals(View.VISIBLE, messages.getVisibility());
        // Only the first two entries are compared, each shown as sender and date.
        assertEquals(Arrays.asList("Dr. Mihai Ionescu - 2024-04-10", "Radu Stan - 2024-04-11"), texts(messages, R.id.nume_sectiune).subList(0, 2));
        tap(messages, 0, R.id.item_layout);
        ForumMessagesActivity message = follow(forum, ForumMessagesActivity.class);
        assertText("Dr. Mihai Ionescu", message.findViewById(R.id.toolbar_title));
        assertTrue(((TextView) message.findViewById(R.id.txt_message_body)).getText().toString().startsWith("Bună ziua"));
        ((EditText) message.findViewById(R.id.message_text)).setText("Mulțumesc, o voi face.");
        message.findViewById(R.id.send_reply).performClick();
        waitForToast("Mesajul a fost trimis cu succes!");
        assertTrue(message.isFinishing());
        JSONArray sent = kept("forum_mesaje", "des", "Mulțumesc, o voi face.");
        assertEquals("7", sent.getJSONObject(0).getString("id_exp"));
        // The reply is stored with the logged-in user 7 as sender and the other party, 8, as
        // recipient.
        assertEquals("8", sent.getJSONObject(0).getString("id_dest"));

        // The f_notif extra opens the activity straight on the private messages list, so the list
        // is found on the activity itself.
        ForumBaseActivity pushed = open(ForumBaseActivity.class, new Intent().putExtra("f_notif", true));
        RecyclerView list = pushed.findViewById(R.id.forum_index_mesaje);
        waitForRows(list, 2);
        assertEquals(View.VISIBLE, list.getVisibility());
    }
}
