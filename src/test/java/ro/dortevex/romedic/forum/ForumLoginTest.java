package ro.dortevex.romedic.forum;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForumLoginTest extends ForumTestBase {

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @After
    public void forgetAccounts() {
        System.clearProperty("facebook.account");
        System.clearProperty("google.account");
    }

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
        TestSite.waitUntil(login::isFinishing);
        assertTrue(prefs().getBoolean("LogInForumActivity", false));
        assertEquals("7", prefs().getString("fuid", ""));
        follow(login, ForumBaseActivity.class);
        // Logged in, the login screen hands straight on to the forum.
        LogInForumActivity again = open(LogInForumActivity.class, new Intent());
        assertTrue(again.isFinishing());

        prefs().edit().clear().commit();
        System.setProperty("facebook.account", "mihai.ionescu@exemplu.ro|Mihai Ionescu");
        LogInForumActivity facebook = open(LogInForumActivity.class, new Intent());
        facebook.findViewById(R.id.facebook_login_button).performClick();
        TestSite.waitUntil(facebook::isFinishing);
        assertEquals("8", prefs().getString("fuid", ""));

        prefs().edit().clear().commit();
        System.setProperty("google.account", "maria.nou@exemplu.ro");
        LogInForumActivity google = open(LogInForumActivity.class, new Intent());
        google.findViewById(R.id.google_sign_in).performClick();
        Intent signInIntent = shadowOf(google).getNextStartedActivityForResult().intent;
        shadowOf(google).receiveResult(signInIntent, Activity.RESULT_OK, new Intent());
        TestSite.waitUntil(google::isFinishing);
        Intent register = shadowOf(google).getNextStartedActivity();
        assertEquals(SimpleBaseActivity.class.getName(), register.getComponent().getClassName());
        assertEquals(1, register.getIntExtra("arg.extra.page", 0));
        assertEquals("maria.nou@exemplu.ro", register.getStringExtra("arg.extra.register.email"));
        assertFalse(prefs().getBoolean("LogInForumActivity", false));
    }

    /** A wrong password and a reply without a user id (W6) both leave the user out. */
    @Test
    public void wrongPasswordAndEmptyReplyDoNotLogIn() throws Exception {
        LogInForumActivity login = signIn("ana.popescu@exemplu.ro", "gresita");
        waitForToast("Datele introduse nu sunt corecte");
        assertFalse(login.isFinishing());

        SiteServer odd = SiteServer.start();
        odd.call("forum_login", (p, r) -> "");
        String site = System.getProperty("app.server");
        System.setProperty("app.server", odd.url());
        try {
            ShadowToast.reset();
            LogInForumActivity empty = signIn("ana.popescu@exemplu.ro", "parola123");
            waitForToast("Datele introduse nu sunt corecte");
            assertFalse(empty.isFinishing());
            assertFalse(prefs().getBoolean("LogInForumActivity", false));
            assertFalse(prefs().contains("fuid"));
        } finally {
            System.setProperty("app.server", site);
            odd.stop();
        }
    }
}
