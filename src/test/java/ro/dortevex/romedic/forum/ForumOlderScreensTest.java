/*
 * Robolectric tests of the older forum screens against the stub site server: sections, categories,
 * topic lists, topic details, the user's messages tabs, search and new topics. Each test logs in
 * as a user id, opens a screen with an intent built by intent or longTopic, waits for the list
 * rows, and taps rows to follow the chain of started activities. It then checks both what the
 * lists show and what the server has kept in forum_alerte, forum_likes, forum_subiecte and
 * forum_mesaje. Server failure is simulated by pointing "app.server" at a second SiteServer,
 * restored in finally. Slow replies are simulated by holding the shared server's monitor. pageUp
 * and number support the tests of long topics, which are paged.
 */
package ro.dortevex.romedic.forum;

import android.app.SearchManager;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.TestSite;
import ro.dortevex.romedic.forum.model.TopicDetailsActivity;
import ro.dortevex.romedic.forum.ui.ForumCategoriesActivity;
import ro.dortevex.romedic.forum.ui.ForumMainActivity;
import ro.dortevex.romedic.forum.ui.ForumMessagesActivity;
import ro.dortevex.romedic.forum.ui.TopicDetails;
import ro.dortevex.romedic.forum.ui.TopicsActivity;
import ro.dortevex.romedic.forum.ui.activities.AddMessageActivity;
import ro.dortevex.romedic.forum.ui.activities.AddTopicActivity;
import stubserver.SiteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForumOlderScreensTest extends ForumTestBase {

    /**
     * Builds an explicit intent for the given screen class, using the Robolectric application as
     * its context.
     */
    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** TopicDetailsActivity's intent for topic 101, which has 27 comments, as if it had the given number. */
    private static Intent longTopic(int messages) {
        return intent(TopicDetailsActivity.class).putExtra("id", "101").putExtra("m_no", messages)
                .putExtra("t_title", "Tensiune arterială mare la 40 de ani").putExtra("notification", false);
    }

    /**
     * Tells whether the server keeps an alert for this user and topic: it filters forum_alerte
     * rows by uid, then by topic_id.
     */
    private boolean follows(String uid, String topic) {
        try {
            return SiteServer.where(kept("forum_alerte", "uid", uid), "topic_id", topic).length() > 0;
        } catch (Exception e) {
            // Checked exceptions are wrapped so that the method can be called inside waitUntil
            // lambdas.
            throw new IllegalStateException(e);
        }
    }

    /** J59: ForumMainActivity's sections -> ForumCategoriesActivity -> TopicsActivity -> TopicDetailsActivity with the comments. */
    @Test
    public void j59OlderScreensSectionsToTopic() throws Exception {
        logIn("8");
        ForumMainActivity main = open(ForumMainActivity.class, intent(ForumMainActivity.class));
        RecyclerView sections = main.findViewById(R.id.message_list);
        waitForRows(sections, 2);
        assertEquals("Boli și afecțiuni", texts(sections, R.id.nume_sectiune).get(0));
        tap(sections, 0, R.id.item_layout);

        ForumCategoriesActivity categories = follow(main, ForumCategoriesActivity.class);
        assertText("Boli și afecțiuni", categories.findViewById(R.id.toolbar_title));
        RecyclerView list = categories.findViewById(R.id.categories);
        waitForRows(list, 2);
        assertEquals("Cardiologie", texts(list, R.id.nume_sectiune).get(0));
        tap(list, 0, R.id.item_layout);

        TopicsActivity topics = follow(categories, TopicsActivity.class);
        RecyclerView rows = topics.findViewById(R.id.categories);
        waitForRows(rows, 10);
        // The first rows arrive before this title is in the list, so the test waits for it before
        // reading positions.
        TestSite.waitUntil(() -> texts(rows, R.id.topic_title).contains("Tensiune arterială mare la 40 de ani"));
        List<String> titles = texts(rows, R.id.topic_title);
        assertEquals("Sare și hipertensiune", titles.get(0));
        // The row is found by its title, so the tap does not depend on the topic's place in the
        // list.
        tap(rows, titles.indexOf("Palpitații după cafea"), R.id.layout_forum_topic);

        TopicDetailsActivity topic = follow(topics, TopicDetailsActivity.class);
        assertText("Palpitații după cafea", topic.findViewById(R.id.toolbar_title));
        topic.findViewById(R.id.share_btn).performClick();
        // The share button starts a chooser; the intent being shared is its EXTRA_INTENT, and the
        // topic's link is in that intent's text.
        Intent share = shadowOf(topic).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.health-portal.example/forum/palpitatii-dupa-cafea-102", share.getStringExtra(Intent.EXTRA_TEXT));
        RecyclerView comments = topic.findViewById(R.id.topic_message_list);
        // There are 11 rows: row 0 is the topic's own text and rows 1 onward are its comments, as
        // the next two assertions check.
        waitForRows(comments, 11);
        List<String> texts = texts(comments, R.id.msg_txt);
        assertTrue(texts.get(0).contains("palpitații după fiecare cafea"));
        assertTrue(texts.get(1).startsWith("Mesajul 1:"));
    }

    /** J59: TopicDetailsActivity's bell (on, off), share, like and reply. */
    @Test
    public void j59OlderTopicAlertsShareLikeAndReply() throws Exception {
        logIn("8");
        // Topic 131 is opened with all of its header extras, including its link, which sharing is
        // expected to pass on unchanged.
        Intent extras = intent(TopicDetailsActivity.class).putExtra("id", "131").putExtra("m_no", 2)
                .putExtra("t_title", "Dieta mediteraneană pentru inimă").putExtra("t_des", "<p>Ce alimente?</p>")
                .putExtra("t_author", "Ana Popescu").putExtra("t_link", "https://www.forum-sanatate.example/forum/dieta-131")
                .putExtra("t_avatar", "user").putExtra("t_gender", "feminin").putExtra("t_medic", "").putExtra("notification", false);
        TopicDetailsActivity topic = open(TopicDetailsActivity.class, extras);
        RecyclerView comments = topic.findViewById(R.id.topic_message_list);
        waitForRows(comments, 3);
        // Gives the screen's remaining requests time to finish, so the bell is tapped on a settled
        // screen.
        TestSite.idle(500);

        // The first tap turns alerts on, which adds a server row and shows a toast; the second tap
        // removes the row again.
        topic.findViewById(R.id.notification_btn).performClick();
        TestSite.waitUntil(() -> follows("8", "131"));
        waitForToast("Veți primi o notificare când se va discuta pe acest subiect.");
        topic.findViewById(R.id.notification_btn).performClick();
        TestSite.waitUntil(() -> !follows("8", "131"));

        topic.findViewById(R.id.share_btn).performClick();
        Intent share = shadowOf(topic).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.forum-sanatate.example/forum/dieta-131", share.getStringExtra(Intent.EXTRA_TEXT));

        // The topic's first comment as kept by the server; its likes are counted before and after
        // the tap.
        String first = kept("forum_comentarii", "id_topic", "131").getJSONObject(0).getString("id");
        int before = kept("forum_likes", "idcom", first).length();
        // Row 1 is that first comment, row 0 being the topic's text. Its shown count rises by one
        // at once, before the server has recorded the like.
        String shown = texts(comments, R.id.like_number).get(1);
        tap(comments, 1, R.id.like_btn);
        assertEquals(String.valueOf(Integer.parseInt(shown) + 1), texts(comments, R.id.like_number).get(1));
        // The like reaches the server asynchronously, so the test waits until exactly one more
        // forum_likes row exists.
        TestSite.waitUntil(() -> {
            try {
                return kept("forum_likes", "idcom", first).length() == before + 1;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });

        topic.findViewById(R.id.reply_comment).performClick();
        // The reply button opens AddMessageActivity with the topic id as its "id" extra.
        assertEquals("131", follow(topic, AddMessageActivity.class).getIntent().getStringExtra("id"));
    }

    /** Once the user follows a long topic, its bell, when the topic is opened again, turns the alerts off. */
    @Test
    public void olderLongTopicBellTurnsAlertsOff() throws Exception {
        logIn("9");
        Intent extras = longTopic(27);
        // The first pass starts following the topic and the second, on a freshly opened screen,
        // stops following it. Each pass waits until the server state matches.
        for (boolean following : new boolean[]{true, false}) {
            TopicDetailsActivity topic = open(TopicDetailsActivity.class, extras);
            waitForRows(topic.findViewById(R.id.topic_message_list), 10);
            // Gives the screen time to learn whether the topic is followed, so that the bell's tap
            // toggles from the right state.
            TestSite.idle(500);
            topic.findViewById(R.id.notification_btn).performClick();
            TestSite.waitUntil(() -> follows("9", "101") == following);
        }
    }

    /** A double tap on ForumMainActivity's messages button opens its tabs once. */
    @Test
    public void olderMessagesButtonTappedTwice() throws Exception {
        logIn("9");
        ForumMainActivity main = open(ForumMainActivity.class, intent(ForumMainActivity.class));
        // Two clicks in a row, as in a double tap.
        main.findViewById(R.id.tab_sent).performClick();
        main.findViewById(R.id.tab_sent).performClick();
        TestSite.settle();
        // A single back-stack entry on the platform fragment manager shows the tabs were added
        // only once.
        assertEquals(1, main.getFragmentManager().getBackStackEntryCount());
    }

    /** J59: the search of ForumMainActivity opens TopicsActivity with the matching topics. */
    @Test
    public void j59OlderSearch() throws Exception {
        logIn("8");
        // A search intent with the query "tensiune" is opened on ForumMainActivity, which hands it
        // on to TopicsActivity.
        Intent search = intent(ForumMainActivity.class).setAction(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "tensiune");
        ForumMainActivity main = open(ForumMainActivity.class, search);
        TopicsActivity found = follow(main, TopicsActivity.class);
        RecyclerView rows = found.findViewById(R.id.categories);
        waitForRows(rows, 3);
        assertEquals("Sare și hipertensiune", texts(rows, R.id.topic_title).get(0));
        assertTrue(texts(rows, R.id.topic_title).contains("Tensiune arterială mare la 40 de ani"));
        // The create-topic button is hidden on search results.
        assertEquals(View.GONE, found.findViewById(R.id.create_topic).getVisibility());
    }

    /** J59: TopicsActivity's new topic passes the user id to AddTopicActivity, and the topic is posted. */
    @Test
    public void j59OlderNewTopic() throws Exception {
        logIn("8");
        // Category "id" 12 is expected back as id_cat "12" in the kept topic, and the logged-in
        // user 8 as id_user.
        Intent category = intent(TopicsActivity.class).putExtra("id", "12").putExtra("idCat", "1").putExtra("name", "Diabet");
        TopicsActivity topics = open(TopicsActivity.class, category);
        topics.findViewById(R.id.create_topic).performClick();
        AddTopicActivity add = follow(topics, AddTopicActivity.class);
        ((EditText) add.findViewById(R.id.topic_title)).setText("Diabet gestațional");
        ((EditText) add.findViewById(R.id.topic_body)).setText("Ce analize se fac în sarcină?");
        add.findViewById(R.id.btn_create_topic).performClick();
        waitForToast("Topicul a fost creat");
        JSONArray kept = kept("forum_subiecte", "titlu", "Diabet gestațional");
        assertEquals("8", kept.getJSONObject(0).getString("id_user"));
        assertEquals("12", kept.getJSONObject(0).getString("id_cat"));

        // After coming back, the topics list reloads and must now contain the new topic.
        comeBack(topics);
        RecyclerView rows = topics.findViewById(R.id.categories);
        TestSite.waitUntil(() -> texts(rows, R.id.topic_title).contains("Diabet gestațional"));
    }

    /** J59: MyMessagesFragment's tabs; a private message opened there is answered with the user's id. */
    @Test
    public void j59OlderMyMessagesTabs() throws Exception {
        logIn("9");
        ForumMainActivity main = open(ForumMainActivity.class, intent(ForumMainActivity.class));
        main.findViewById(R.id.tab_sent).performClick();
        TestSite.settle();
        // The bottom menu with the tabs shows once the messages button has been used.
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottom_menu).getVisibility());
        RecyclerView list = main.findViewById(R.id.list);
        // Message texts are compared with their HTML markup, as the list shows them raw.
        TestSite.waitUntil(() -> texts(list, R.id.txt_message).contains("<p>Simt palpitații după fiecare cafea de dimineață. Este grav?</p>"));

        main.findViewById(R.id.tab_comentarii).performClick();
        TestSite.settle();
        RecyclerView commented = main.findViewById(R.id.list);
        TestSite.waitUntil(() -> texts(commented, R.id.txt_message).contains("<p>Am 40 de ani și tensiunea mi-a ajuns la 160/95. Ce analize ar trebui să fac?</p>"));

        main.findViewById(R.id.tab_mesaje).performClick();
        TestSite.settle();
        RecyclerView messages = main.findViewById(R.id.list);
        TestSite.waitUntil(() -> texts(messages, R.id.from_message).contains("Ana Popescu"));
        // The private message is tapped by its sender's row, found by name rather than by
        // position.
        tap(messages, texts(messages, R.id.from_message).indexOf("Ana Popescu"), R.id.item_layout);
        ForumMessagesActivity message = follow(main, ForumMessagesActivity.class);
        ((EditText) message.findViewById(R.id.message_text)).setText("Mulțumesc pentru recomandare.");
        message.findViewById(R.id.send_reply).performClick();
        waitForToast("Mesajul a fost trimis cu succes!");
        // The reply is kept with the logged-in user 9 as its sender, id_exp.
        assertEquals("9", kept("forum_mesaje", "des", "Mulțumesc pentru recomandare.").getJSONObject(0).getString("id_exp"));
    }

    /** A tab of MyMessagesFragment chosen before the previous tab's list has come shows its own list. */
    @Test
    public void myMessagesTabChosenBeforeTheLastListCame() throws Exception {
        logIn("8");
        ForumMainActivity main = open(ForumMainActivity.class, intent(ForumMainActivity.class));
        // The server answers nothing while the test holds it, so the topics tab's list is still on its way.
        synchronized (server) {
            // While the test holds the server, both tab clicks run with the topics reply still
            // pending. The alerts tab must still end up with its own list.
            main.findViewById(R.id.tab_sent).performClick();
            TestSite.settle();
            main.findViewById(R.id.tab_alerte).performClick();
            TestSite.settle();
            TestSite.settle();
        }
        RecyclerView alerts = main.findViewById(R.id.list);
        TestSite.waitUntil(() -> texts(alerts, R.id.topic_title).contains("Tensiune arterială mare la 40 de ani"));
        // Gives the held topics reply time to arrive after the alerts list is shown.
        TestSite.idle(500);
    }

    /** J59: an alert swiped left shows its undo row, and after three seconds is removed on the server and from the list. */
    @Test
    public void j59OlderAlertSwipedAway() throws Exception {
        logIn("8");
        ForumMainActivity main = open(ForumMainActivity.class, intent(ForumMainActivity.class));
        main.findViewById(R.id.tab_sent).performClick();
        TestSite.settle();
        // The topics tab's list comes first; the alerts tab is chosen once it has.
        TestSite.waitUntil(() -> main.findViewById(R.id.mesaje_content).findViewById(R.id.loading_screen).getVisibility() == View.GONE);
        main.findViewById(R.id.tab_alerte).performClick();
        TestSite.settle();
        RecyclerView alerts = main.findViewById(R.id.list);
        TestSite.waitUntil(() -> texts(alerts, R.id.topic_title).contains("Tensiune arterială mare la 40 de ani"));
        int row = texts(alerts, R.id.topic_title).indexOf("Tensiune arterială mare la 40 de ani");
        int count = alerts.getAdapter().getItemCount();

        // The row is swiped at its vertical middle, so the touch falls inside it.
        View item = alerts.findViewHolderForAdapterPosition(row).itemView;
        float y = item.getTop() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The x positions run from 1000 down to 100, a leftward drag of 900 px.
        float[] xs = {1000, 980, 900, 700, 400, 100};
        // The down, move and up events share one down time and are spaced 20 ms apart, with the up
        // at 200 ms, so they read as a single fast swipe.
        alerts.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xs[0], y, 0));
        for (int i = 1; i < xs.length; i++) {
            alerts.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, xs[i], y, 0));
        }
        alerts.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, xs[xs.length - 1], y, 0));
        TestSite.settle();
        // Lays the list out again so that the swiped row's view reflects the undo state.
        layout(alerts);
        assertEquals(View.VISIBLE, alerts.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.undo_layout).getVisibility());

        // Several settles give the delayed removal its time to run.
        for (int i = 0; i < 7; i++) {
            TestSite.settle();
        }
        // The alert is removed from the server first, and the list then shrinks by exactly one
        // row.
        TestSite.waitUntil(() -> !follows("8", "101"));
        TestSite.waitUntil(() -> alerts.getAdapter().getItemCount() == count - 1);
    }

    /** When the server fails while the phone is online, the older lists show "not found", not "no connection". */
    @Test
    public void olderListsShowNotFoundWhenTheServerFails() throws Exception {
        SiteServer odd = SiteServer.start();
        // Every request for forum.php now fails on the server side, while the network itself stays
        // reachable.
        odd.file("forum.php", (p, r) -> {
            throw new JSONException("indisponibil");
        });
        String site = System.getProperty("app.server");
        // Screens opened from here on use the failing server; the usual address is restored in
        // finally.
        System.setProperty("app.server", odd.url());
        try {
            Intent section = intent(ForumCategoriesActivity.class).putExtra("id", "1").putExtra("name", "Boli și afecțiuni");
            ForumCategoriesActivity categories = open(ForumCategoriesActivity.class, section);
            // Once loading ends, the categories screen must show its "not found" view and keep "no
            // connection" hidden.
            TestSite.waitUntil(() -> categories.findViewById(R.id.loading_screen).getVisibility() == View.GONE);
            assertEquals(View.VISIBLE, categories.findViewById(R.id.not_found).getVisibility());
            assertEquals(View.GONE, categories.findViewById(R.id.no_connection).getVisibility());

            Intent category = intent(TopicsActivity.class).putExtra("id", "11").putExtra("idCat", "1").putExtra("name", "Cardiologie");
            TopicsActivity topics = open(TopicsActivity.class, category);
            // The topics screen is checked the same way, waiting until its "not found" view shows.
            TestSite.waitUntil(() -> topics.findViewById(R.id.not_found).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, topics.findViewById(R.id.no_connection).getVisibility());
        } finally {
            System.setProperty("app.server", site);
            odd.stop();
        }
    }

    /** The last comments of a long topic show in the order they were written, whatever order a page comes in. */
    @Test
    public void olderLongTopicShowsLastCommentsInOrder() throws Exception {
        logIn("8");
        // For 27 comments shown 10 to a page, the last page runs from comment 18 (27 - 10 + 1) to
        // comment 27.
        Intent extras = longTopic(27);
        TopicDetailsActivity topic = open(TopicDetailsActivity.class, extras);
        RecyclerView comments = topic.findViewById(R.id.topic_message_list);
        waitForRows(comments, 10);
        TestSite.idle(500);
        List<String> shown = texts(comments, R.id.msg_txt);
        assertTrue(shown.get(0).startsWith("Mesajul 18:"));
        assertTrue(shown.get(shown.size() - 1).startsWith("Mesajul 27:"));
        // Each comment's number must be no smaller than the one before it, using number to read
        // it.
        for (int i = 1; i < shown.size(); i++) {
            assertTrue(shown.toString(), number(shown.get(i - 1)) <= number(shown.get(i)));
        }
        // A page built out of order, 1020, 1018, 1027 and 1019, is passed straight to the screen's
        // sorted method.
        List<TopicDetails> page = new ArrayList<>();
        for (String id : new String[]{"1020", "1018", "1027", "1019"}) {
            page.add(new TopicDetails.TopicBuilder().id(id).build());
        }
        List<String> ids = new ArrayList<>();
        for (TopicDetails comment : topic.sorted(page)) {
            ids.add(comment.id);
        }
        // The sorted result is in ascending id order.
        assertEquals(Arrays.asList("1018", "1019", "1020", "1027"), ids);
    }

    /** A topic of 25 messages read from its first one keeps the topic's own text on top once its footer shows. */
    @Test
    public void olderTopicOf25MessagesKeepsItsTextOnTop() throws Exception {
        logIn("8");
        // With 25 messages, the list holds 26 items: the topic's own text plus the 25 comments.
        Intent extras = longTopic(25).putExtra("t_des", "<p>Am 40 de ani.</p>");
        TopicDetailsActivity topic = open(TopicDetailsActivity.class, extras);
        RecyclerView comments = topic.findViewById(R.id.topic_message_list);
        // The list is laid out on each check so the item count is read from a current adapter.
        TestSite.waitUntil(() -> { layout(comments); return comments.getAdapter().getItemCount() == 26; });
        TestSite.idle(300);
        List<String> shown = texts(comments, R.id.msg_txt);
        assertTrue(shown.get(0).contains("Am 40 de ani."));
        assertTrue(shown.get(1).startsWith("Mesajul 1:"));
    }

    /** Back from a reply to a long topic paged up once, paging up again brings the page right above the last one. */
    @Test
    public void olderLongTopicPagesUpAgainAfterAReply() throws Exception {
        logIn("8");
        Intent extras = longTopic(27);
        TopicDetailsActivity topic = open(TopicDetailsActivity.class, extras);
        RecyclerView comments = topic.findViewById(R.id.topic_message_list);
        waitForRows(comments, 10);
        // Paging up once loads the page above, taking the list from 10 to 20 rows.
        pageUp(comments);
        waitForRows(comments, 20);
        // After coming back, the list falls back to its last 10 rows, and paging up must again
        // load comments 8 to 17, the page right above 18 to 27.
        comeBack(topic);
        TestSite.waitUntil(() -> comments.getAdapter().getItemCount() == 10);
        TestSite.idle(300);
        pageUp(comments);
        TestSite.waitUntil(() -> comments.getAdapter().getItemCount() > 10);
        TestSite.idle(300);
        // Comment 8 must be the first shown, proving the earlier page-up did not move the paging
        // start.
        assertTrue(texts(comments, R.id.msg_txt).get(0).startsWith("Mesajul 8:"));
    }

    /** Scrolls the list, laid out 300 px high, a little down and back to its top, as a user paging up does. */
    private static void pageUp(RecyclerView list) {
        // Jumping to the top first means the scroll back up below ends at the list's first row.
        list.scrollToPosition(0);
        // Measuring and laying out at 1080 by 300 px gives the list a size, so the scrolls below
        // have something to move.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 300);
        // Scrolling down 100 px and back up reaches the top through a real upward scroll, the way
        // a user paging up does.
        list.scrollBy(0, 100);
        list.scrollBy(0, -100);
    }

    private static int number(String comment) {
        // Reads the number between "Mesajul " and the first colon; for example, "Mesajul 18: ..."
        // gives 18. Text without that shape throws.
        return Integer.parseInt(comment.substring("Mesajul ".length(), comment.indexOf(':')));
    }
}
