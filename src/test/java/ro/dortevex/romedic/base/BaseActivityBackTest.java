/*
 * Robolectric tests that Back in the two base hosts pops one page off the screen's fragment stack
 * and, once only the first page is left, finishes the activity. Each test builds the host from an
 * intent naming its first page, moves on to a second page, then presses Back twice. The main
 * looper is drained between steps so that fragment transactions are committed before the content
 * frame is inspected.
 */
package ro.dortevex.romedic.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.TestSite;
import ro.dortevex.romedic.agreements.AgreementsFragment;
import ro.dortevex.romedic.forum.ui.fragments.ForumRegisterFragment;
import ro.dortevex.romedic.servicii.ProfilMedicFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityBackTest {

    @Before
    public void setUp() throws Exception {
        // Gets the shared test server before each test, so it is in place before any screen below
        // is built.
        TestSite.server();
    }

    /** Back on the forum sign-up form returns to the agreements page; Back there closes the screen. */
    @Test
    public void simpleBaseBackReturnsToFirstPage() {
        // The intent asks for the forum sign-up page, but the host shows the agreements page
        // first; the form only appears after the agreements are accepted.
        Intent signUp = new Intent(RuntimeEnvironment.getApplication(), SimpleBaseActivity.class)
                .putExtra(SimpleBaseActivity.ARG_EXTRA_PAGE, SimpleBaseActivity.ARG_PAGE_REGISTER_FORUM)
                .putExtra(SimpleBaseActivity.ARG_EXTRA_REGISTER_EMAIL, "ana.pop@exemplu.ro");
        SimpleBaseActivity screen = Robolectric.buildActivity(SimpleBaseActivity.class, signUp).setup().get();
        idle();
        // Each agreement row holds its own item_checkbox, so the lookup goes from row to box. All
        // three boxes are ticked before next is tapped.
        for (int row : new int[]{R.id.legal_terms_agreement, R.id.legal_terms_privacy, R.id.legal_terms_age}) {
            screen.findViewById(row).findViewById(R.id.item_checkbox).performClick();
        }
        screen.findViewById(R.id.agreement_next_button).performClick();
        // Drains the looper so the replace transaction to the sign-up form is committed before the
        // content frame is read.
        idle();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ForumRegisterFragment);

        // The first Back pops the form and leaves the activity open.
        screen.onBackPressed();
        idle();
        assertFalse(screen.isFinishing());
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof AgreementsFragment);
        // With only the first page left, Back finishes the activity instead of popping.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    /** The same in the content host: Back on a second page returns to the first. */
    @Test
    public void contentBaseBackReturnsToFirstPage() {
        // The profile id travels as a string argument, and the same Bundle is reused for the
        // second page pushed below.
        Bundle medic = new Bundle();
        medic.putString(ProfilMedicFragment.ARG_ID_PROFIL_MEDIC, "5");
        Intent profile = new Intent(RuntimeEnvironment.getApplication(), ContentBaseActivity.class)
                .putExtra(ContentBaseActivity.ARG_PAGE_TO_OPEN, PageManager.PAGE_MEDIC_DETAILS_ID)
                .putExtra(ContentBaseActivity.ARG_PAGE_TO_OPEN_ARGS, medic);
        ContentBaseActivity screen = Robolectric.buildActivity(ContentBaseActivity.class, profile).setup().get();
        idle();
        // A reference to the first fragment is kept so the later check proves Back restores that
        // same instance, not an equal new one.
        ProfilMedicFragment first = (ProfilMedicFragment) screen.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // Pushes a second profile page on top of the first.
        screen.openFragment(new ProfilMedicFragment(), medic);
        idle();

        screen.onBackPressed();
        idle();
        assertFalse(screen.isFinishing());
        assertEquals(first, screen.getSupportFragmentManager().findFragmentById(R.id.content_frame));
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    /**
     * Runs every task queued on the paused main looper; fragment commits and posted UI work only
     * happen here.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
