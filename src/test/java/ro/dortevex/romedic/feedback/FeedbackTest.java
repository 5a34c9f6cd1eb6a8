/*
 * Tests the feedback screen in Robolectric, using the SiteServer that TestSite.server() returns
 * before each test. Each test counts the server's "feedback" list before sending, then checks
 * three things: an empty text is refused and nothing arrives, a text arrives as the next entry,
 * and a failed request leaves the screen open with the general error. Every read of that list is
 * done while holding the server's lock.
 */
package ro.dortevex.romedic.feedback;

import android.content.Intent;
import android.widget.Button;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.TestSite;
import ro.dortevex.romedic.root.IndexActivity;
import stubserver.SiteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    private SiteServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSite.server();
    }

    /** J12: the drawer opens feedback; an empty text is refused on the field, a text is sent and kept. */
    @Test
    public void j12FeedbackSentAndKept() throws Exception {
        IndexActivity index = TestSite.openFromDrawer(R.id.nav_item_feedback);
        // The drawer item starts FeedbackActivity as a new activity, and Robolectric builds it
        // from the captured intent.
        Intent next = shadowOf(index).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), next.getComponent().getClassName());
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class, next).setup().get();
        // The count is taken before any click, so the comparisons below measure only what this
        // test sends.
        int kept = kept();

        screen.findViewById(R.id.btn_send_feedback).performClick();
        assertEquals(screen.getString(R.string.feedback_no_message_error), ((TextInputLayout) screen.findViewById(R.id.feedback_input_layout)).getError().toString());
        // The pause gives any stray request time to reach the server before the count is compared.
        TestSite.idle(300);
        assertEquals(kept, kept());

        ((TextInputEditText) screen.findViewById(R.id.feedback_field)).setText("Aș vrea mai multe știri despre vaccinuri.");
        ((Button) screen.findViewById(R.id.btn_send_feedback)).performClick();
        // A successful send finishes the screen, so the test waits on isFinishing before checking
        // the toast and the server.
        TestSite.waitUntil(screen::isFinishing);
        assertEquals(screen.getString(R.string.feedback_sent_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(kept + 1, kept());
        synchronized (server) {
            // The new entry is expected at the index equal to the old count, which means it is
            // appended. For example, with 2 entries kept before, the text is in entry 2.
            assertEquals("Aș vrea mai multe știri despre vaccinuri.", server.list("feedback").getJSONObject(kept).getString("feedback"));
        }
    }

    /** When the request fails the screen says so and stays open with the text. */
    @Test
    public void failedFeedbackIsNotReportedSent() throws Exception {
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((TextInputEditText) screen.findViewById(R.id.feedback_field)).setText("Mesaj care nu ajunge");
        // The server property is switched only after the screen is set up, and the finally block
        // puts back server.url() so the following tests reach the site again.
        System.setProperty("app.server", "http://127.0.0.1:1");
        try {
            screen.findViewById(R.id.btn_send_feedback).performClick();
            // The wait ends on any toast, and the assertion below then checks that it is the
            // general error.
            TestSite.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            System.setProperty("app.server", server.url());
        }
        assertEquals(screen.getString(R.string.error_general), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    private int kept() throws Exception {
        synchronized (server) {
            return server.list("feedback").length();
        }
    }
}
