/*
 * Robolectric tests that drive the forum's sign-in, sign-up and sign-out screens against the stub
 * site server, then check the result in the app's default shared preferences and in the records
 * the server keeps. Login state is read back through two keys: the boolean "LogInForumActivity"
 * flag and the "fuid" user id. signIn fills the e-mail and password fields and clicks sign-in.
 * registerForm opens the agreements page, ticks its boxes and moves on to the registration
 * fragment. Social accounts reach the app through the "facebook.account" and "google.account"
 * system properties, and tests that need another server swap "app.server" and restore it in a
 * finally block.
 */
package ro.dortevex.romedic.forum;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.TestSite;
import ro.dortevex.romedic.base.SimpleBaseActivity;
import ro.dortevex.romedic.forum.ui.LogInForumActivity;
import ro.dortevex.romedic.forum.ui.base.ForumBaseActivity;
import ro.dortevex.romedic.forum.ui.fragments.ForumRegisterFragment;
import stubserver.SiteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForumLoginTest extends ForumTestBase {

    /**
     * Reads the application's default preferences, where the login screens store the login flag
     * and the "fuid" user id that these tests assert on.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Runs after every test so that a social account set by one test cannot make a later test's
     * Facebook or Google login succeed.
     */
    @After
    public void forgetAccounts() {
        System.clearProperty("facebook.account");
        System.clearProperty("google.account");
    }

    /**
     * Returns as soon as the click is made, before the server has answered, so callers wait for
     * the outcome with waitUntil or waitForToast.
     */
    private LogInForumActivity signIn(String email, String password) {
        LogInForumActivity login = open(LogInForumActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.cont_mail)).setText(email);
        ((EditText) login.findViewById(R.id.cont_passwd)).setText(password);
        login.findViewById(R.id.sign_in_button).performClick();
        return login;
    }

    /** J48: a known user goes in by e-mail and password, by Facebook and by Google; an unknown Google e-mail goes to sign-up. */
    @Test
    public void j48ForumLogin() throws Exception {
        LogInForumActivity login = signIn("ana.popescu@exemplu.ro", "parola123");
        // The screen finishing marks an accepted login, so the preferences are only read once it
        // has.
        TestSite.waitUntil(login::isFinishing);
        assertTrue(prefs().getBoolean("LogInForumActivity", false));
        // The stub server knows this e-mail as user 7. The "" default makes a missing id fail the
        // assertion instead of passing as null.
        assertEquals("7", prefs().getString("fuid", ""));
        follow(login, ForumBaseActivity.class);
        // Logged in, the login screen hands straight on to the forum.
        LogInForumActivity again = open(LogInForumActivity.class, new Intent());
        // Opening the login screen again while logged in finishes it at once instead of showing
        // the form.
        assertTrue(again.isFinishing());

        // Clearing the stored login is needed because, with the login left in place, the next
        // login screen would finish at once and the Facebook button could not be tested.
        prefs().edit().clear().commit();
        // The value holds the e-mail and the display name separated by "|". The server answers
        // this account as user 8.
        System.setProperty("facebook.account", "mihai.ionescu@exemplu.ro|Mihai Ionescu");
        LogInForumActivity facebook = open(LogInForumActivity.class, new Intent());
        facebook.findViewById(R.id.facebook_login_button).performClick();
        TestSite.waitUntil(facebook::isFinishing);
        assertEquals("8", prefs().getString("fuid", ""));

        prefs().edit().clear().commit();
        System.setProperty("google.account", "elena.noua@exemplu.ro");
        LogInForumActivity google = open(LogInForumActivity.class, new Intent());
        google.findViewById(R.id.google_sign_in).performClick();
        // The Google button starts an activity for a result. The test takes that request and
        // answers it with RESULT_OK and an empty intent, so the account comes only from the
        // "google.account" property.
        Intent signInIntent = shadowOf(google).getNextStartedActivityForResult().intent;
        shadowOf(google).receiveResult(signInIntent, Activity.RESULT_OK, new Intent());
        TestSite.waitUntil(google::isFinishing);
        // An e-mail the server does not know makes the login screen hand on to
        // SimpleBaseActivity's page 1, carrying the e-mail along. This is the same intent that
        // registerForm builds by hand.
        Intent register = shadowOf(google).getNextStartedActivity();
        assertEquals(SimpleBaseActivity.class.getName(), register.getComponent().getClassName());
        assertEquals(1, register.getIntExtra("arg.extra.page", 0));
        assertEquals("elena.noua@exemplu.ro", register.getStringExtra("arg.extra.register.email"));
        // The flag stays false because no account exists yet for this e-mail.
        assertFalse(prefs().getBoolean("LogInForumActivity", false));
    }

    /** A wrong password and a reply without a user id both leave the user out. */
    @Test
    public void wrongPasswordAndEmptyReplyDoNotLogIn() throws Exception {
        // A wrong password is rejected with a toast, and the login screen stays open.
        LogInForumActivity login = signIn("ana.popescu@exemplu.ro", "gresita");
        waitForToast("Datele introduse nu sunt corecte");
        assertFalse(login.isFinishing());

        // A second server whose forum_login answers with an empty body, which is a reply with no
        // user id in it.
        SiteServer odd = SiteServer.start();
        odd.call("forum_login", (p, r) -> "");
        // The current server address is kept so it can be put back in the finally block, even if
        // an assertion fails, leaving later tests on the usual server.
        String site = System.getProperty("app.server");
        System.setProperty("app.server", odd.url());
        try {
            // Clears the toast shown for the wrong password, so that the wait below can only be
            // satisfied by the toast for the empty reply.
            ShadowToast.reset();
            LogInForumActivity empty = signIn("ana.popescu@exemplu.ro", "parola123");
            waitForToast("Datele introduse nu sunt corecte");
            assertFalse(empty.isFinishing());
            assertFalse(prefs().getBoolean("LogInForumActivity", false));
            // Beyond the flag, no user id may have been stored at all.
            assertFalse(prefs().contains("fuid"));
        } finally {
            System.setProperty("app.server", site);
            odd.stop();
        }
    }

    /** The sign-up form, opened from the agreements page as after an unknown Google e-mail. */
    private SimpleBaseActivity registerForm(String email) {
        // The page number and e-mail extras match what the Google flow passes for an unknown
        // e-mail.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleBaseActivity.class);
        intent.putExtra("arg.extra.page", 1).putExtra("arg.extra.register.email", email);
        SimpleBaseActivity page = open(SimpleBaseActivity.class, intent);
        // Each agreement row holds its own checkbox, found by item_checkbox inside the row. All
        // three are ticked because the next button is expected to be enabled only then.
        for (int box : new int[]{R.id.legal_terms_agreement, R.id.legal_terms_privacy, R.id.legal_terms_age}) {
            page.findViewById(box).findViewById(R.id.item_checkbox).performClick();
        }
        assertTrue(page.findViewById(R.id.agreement_next_button).isEnabled());
        page.findViewById(R.id.agreement_next_button).performClick();
        // Lets the fragment transaction run before checking which fragment fills content_frame.
        TestSite.settle();
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ForumRegisterFragment);
        return page;
    }

    /**
     * Sets the text without touching focus. The password checks below are set off separately by
     * requestFocus calls.
     */
    private static void type(Activity page, int field, String text) {
        ((EditText) page.findViewById(field)).setText(text);
    }

    /** J49: after the agreements, a free username, a password typed twice, a birth date and a gender make a forum account. */
    @Test
    public void j49ForumRegistration() throws Exception {
        SimpleBaseActivity page = registerForm("maria.nou@exemplu.ro");
        assertText("maria.nou@exemplu.ro", page.findViewById(R.id.forum_register_field_email));
        type(page, R.id.forum_register_field_username, "maria_n");
        type(page, R.id.forum_register_field_passwd, "sanatate1");
        type(page, R.id.forum_register_field_conf_passwd, "sanatate1");
        // Focusing the birth date field opens a date picker, which the test then reads as the
        // latest dialog.
        page.findViewById(R.id.forum_register_birthdate_field).requestFocus();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month argument is zero-based, so 4 means May. The field then shows "20/5/1990": day,
        // one-based month and year, with no zero padding.
        picker.updateDate(1990, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSite.settle();
        assertText("20/5/1990", page.findViewById(R.id.forum_register_birthdate_field));
        ((Spinner) page.findViewById(R.id.forum_register_gender)).setSelection(1);
        ((CheckBox) page.findViewById(R.id.checkbox_anonimity)).setChecked(true);
        // Spinner position 1 is expected to be saved as "feminin", and the ticked anonymity box as
        // lock_profil "1".
        page.findViewById(R.id.btn_create_account).performClick();

        TestSite.waitUntil(page::isFinishing);
        // The id is whatever the server assigned, and it is used to read back the record it kept.
        String uid = prefs().getString("fuid", "");
        assertTrue(prefs().getBoolean("LogInForumActivity", false));
        JSONObject user = keptUser(uid);
        assertEquals("maria_n", user.getString("username"));
        assertEquals("maria.nou@exemplu.ro", user.getString("email"));
        // Only the year of the birth date is sent; it is stored as an_nastere.
        assertEquals("1990", user.getString("an_nastere"));
        assertEquals("feminin", user.getString("sex"));
        assertEquals("1", user.getString("lock_profil"));
        follow(page, ForumBaseActivity.class);
    }

    /** The form's checks: a short password, a different confirmation and a taken username are refused. */
    @Test
    public void registrationRefusesShortPasswordMismatchAndTakenUsername() throws Exception {
        SimpleBaseActivity page = registerForm("ion.nou@exemplu.ro");
        type(page, R.id.forum_register_field_passwd, "abc");
        // Focusing the password field and then the confirmation field makes the password field
        // lose focus, which runs its length check on "abc".
        page.findViewById(R.id.forum_register_field_passwd).requestFocus();
        page.findViewById(R.id.forum_register_field_conf_passwd).requestFocus();
        assertEquals(page.getString(R.string.forum_register_error_password_too_short),
                ((TextInputLayout) page.findViewById(R.id.forum_register_layout_passwd)).getError().toString());
        // A confirmation that differs from "abc" is flagged when focus moves away from it, here
        // onto the username field.
        type(page, R.id.forum_register_field_conf_passwd, "abcdefg");
        page.findViewById(R.id.forum_register_field_username).requestFocus();
        assertEquals(page.getString(R.string.forum_register_error_password_not_match),
                ((TextInputLayout) page.findViewById(R.id.forum_register_layout_conf_passwd)).getError().toString());

        // The user count is taken first, so the invalid submission can be shown to add nobody. The
        // idle gives any stray request time to reach the server.
        int users = server.list("forum_users").length();
        page.findViewById(R.id.btn_create_account).performClick();
        TestSite.idle(500);
        assertEquals(users, server.list("forum_users").length());

        // The fields are now valid except that the username is already taken on the server. The
        // birth date is typed straight into its field instead of going through the picker.
        type(page, R.id.forum_register_field_passwd, "abcdefg");
        type(page, R.id.forum_register_field_username, "ana_p");
        type(page, R.id.forum_register_birthdate_field, "1/1/1980");
        page.findViewById(R.id.btn_create_account).performClick();
        TextInputLayout username = page.findViewById(R.id.forum_register_layout_username);
        // The "taken" error only appears after the server has answered, so the test waits for a
        // non-empty error.
        TestSite.waitUntil(() -> username.getError() != null && username.getError().length() > 0);
        assertEquals(page.getString(R.string.forum_register_error_username_not_available), username.getError().toString());
        assertEquals(users, server.list("forum_users").length());
        assertFalse(page.isFinishing());
    }

    /** J58: logging out from the sections' menu tells the server the token "1", clears the login and opens the login screen. */
    @Test
    public void j58ForumLogout() throws Exception {
        // Opening the forum sets user 9's token on the server to "0". Waiting for that first means
        // the later "1" can only have come from the logout.
        logIn("9");
        ForumBaseActivity forum = open(ForumBaseActivity.class, new Intent());
        TestSite.waitUntil(() -> "0".equals(keptUser("9").optString("token")));
        RecyclerView menu = forum.findViewById(R.id.forum_index_menu);
        // The first row of the index menu opens the sections, where the logout menu action is
        // available.
        tap(menu, 0, R.id.item_layout);
        TestSite.settle();
        shadowOf(forum).clickMenuItem(R.id.action_logout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the confirmed logout run, so the screen finishing and the cleared preferences can
        // be checked.
        TestSite.settle();
        assertTrue(forum.isFinishing());
        // The default is true, so a missing key fails the assertion just as a true flag would.
        assertFalse(prefs().getBoolean("LogInForumActivity", true));
        // The "fuid" value is set to "-1" at logout rather than removed.
        assertEquals("-1", prefs().getString("fuid", ""));
        // The token goes to the server asynchronously, so the test waits for the kept record to
        // change.
        TestSite.waitUntil(() -> "1".equals(keptUser("9").optString("token")));
        // After logging out, the next screen started is the login screen.
        assertEquals(LogInForumActivity.class.getName(), shadowOf(forum).getNextStartedActivity().getComponent().getClassName());
    }
}
