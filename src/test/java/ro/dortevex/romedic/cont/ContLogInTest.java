/*
 * Tests email and Google sign-in, forgotten password and the sign-up chain, plus the email and
 * password helpers these rest on. Each screen is built with Robolectric and driven through its
 * views and dialogs. The next screen is built from the intent the previous one started, so type,
 * plan, agreements, first step and second step run in the order the app passes them along. Results
 * are checked in default preferences, in the DataPool singleton and in the stub server's account
 * list, read under the server's lock. The google.account property, written "email|name", picks the
 * account a Google sign-in yields; left unset, the sign-in acts as cancelled.
 */
package ro.dortevex.romedic.cont;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.TestSite;
import ro.dortevex.romedic.base.SimpleBaseActivity;
import ro.dortevex.romedic.cont.content.MenuItem;
import ro.dortevex.romedic.cont.sign_up.AccountTypeFirstStep;
import ro.dortevex.romedic.cont.sign_up.AccountTypeSecondStep;
import ro.dortevex.romedic.cont.sign_up.ContMenuAdapter;
import ro.dortevex.romedic.cont.sign_up.DataPool;
import ro.dortevex.romedic.cont.sign_up.IndexMainPage;
import ro.dortevex.romedic.cont.sign_up.InfoSignUpFirstStep;
import ro.dortevex.romedic.cont.sign_up.InfoSignUpSecondStep;
import ro.dortevex.romedic.utils.Keys;
import ro.dortevex.romedic.utils.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account's logins, forgotten password and sign-up (J40-J43), and the checks they rest on. */
@RunWith(RobolectricTestRunner.class)
public class ContLogInTest {

    /**
     * The application's default preferences, where a login stores loggedIn, user_id, tip_cont and
     * token.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // Gets the shared test server before each test, so it is in place before any screen is
        // built.
        TestSite.server();
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Clears the property so the next test starts with a cancelled Google sign-in.
        System.clearProperty("google.account");
    }

    @Test
    public void j40EmailLoginOpensTheAccountOrSaysTheDataIsWrong() throws Exception {
        ContLogIn login = Robolectric.buildActivity(ContLogIn.class).setup().get();
        Dialog dialog = openSignIn(login);
        // A known email with the wrong password gets the error toast and stores no login.
        submit(dialog, "clinica.sanatatea@exemplu.ro", "gresita");
        waitForToast("Datele introduse nu sunt corecte");
        assertFalse(prefs.getBoolean("loggedIn", false));

        // The right password logs in user 1 with type 4, opens IndexMainPage and finishes the
        // login screen.
        submit(dialog, "clinica.sanatatea@exemplu.ro", "Sanatate2020");
        TestSite.waitUntil(login::isFinishing);
        assertTrue(prefs.getBoolean("loggedIn", false));
        assertEquals("1", prefs.getString("user_id", null));
        assertEquals(4, prefs.getInt("tip_cont", 0));
        assertEquals(IndexMainPage.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** The sign-in dialog refuses empty or malformed fields. */
    @Test
    public void loginDialogRefusesEmptyOrMalformedFields() throws Exception {
        ContLogIn login = Robolectric.buildActivity(ContLogIn.class).setup().get();
        Dialog dialog = openSignIn(login);
        // The loading screen only shows once a request is sent, so seeing it GONE after each
        // submit means nothing was sent.
        View loading = login.findViewById(R.id.loading_screen);

        submit(dialog, "", "");
        assertEquals(View.GONE, loading.getVisibility());
        // An address with no domain shows the email error under the field.
        submit(dialog, "clinica.sanatatea@", "Sanatate2020");
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.error_email).getVisibility());
        // A valid email hides that error again, but the empty password still stops the request.
        submit(dialog, "clinica.sanatatea@exemplu.ro", "");
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.error_email).getVisibility());
    }

    @Test
    public void j41GoogleLoginLetsAKnownAccountInAndSendsAnUnknownOneToSignUp() throws Exception {
        ContLogIn login = Robolectric.buildActivity(ContLogIn.class).setup().get();
        googleSignIn(login);
        // Drains the looper so the result is handled before the screen is checked.
        ShadowLooper.idleMainLooper();
        assertFalse("a cancelled sign-in stays on the screen", login.isFinishing());

        // The property is written as email and display name joined by a bar.
        System.setProperty("google.account", "ion.popa@exemplu.ro|Ion Popa");
        googleSignIn(login);
        TestSite.waitUntil(login::isFinishing);
        assertEquals(IndexMainPage.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The email matches user 3, so that account's id and type 1 are stored.
        assertEquals("3", prefs.getString("user_id", null));
        assertEquals(1, prefs.getInt("tip_cont", 0));

        // Clears only the logged-in flag, so the next login screen starts logged out.
        prefs.edit().putBoolean("loggedIn", false).apply();
        System.setProperty("google.account", "vizitator.nou@exemplu.ro|Vizitator Nou");
        ContLogIn again = Robolectric.buildActivity(ContLogIn.class).setup().get();
        googleSignIn(again);
        TestSite.waitUntil(again::isFinishing);
        assertEquals(AccountTypeFirstStep.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // An email with no account goes to the first sign-up step, and the email is kept in
        // DataPool for the sign-up.
        assertEquals("vizitator.nou@exemplu.ro", DataPool.getInstance().getFromPool(Keys.EMAIL));
    }

    @Test
    public void j42ForgotPasswordSendsAValidEmailOnly() throws Exception {
        ContLogIn login = Robolectric.buildActivity(ContLogIn.class).setup().get();
        // The forgot link in the sign-in dialog opens a panel inside the login activity.
        openSignIn(login).findViewById(R.id.forgot_passwd).performClick();
        ShadowLooper.idleMainLooper();
        TextView mail = login.findViewById(R.id.forgot_pass_mail);

        mail.setText("elena.marin@exemplu");
        login.findViewById(R.id.forgot_pass_btn).performClick();
        // An address without a dot in its domain is refused at once with a toast, before any
        // request.
        assertEquals("Adresa de email introdusă nu este validă", ShadowToast.getTextOfLatestToast());

        mail.setText("elena.marin@exemplu.ro");
        login.findViewById(R.id.forgot_pass_btn).performClick();
        waitForToast("A fost un trimis un email cu noua parolă");
        // A valid address makes the server replace that account's password.
        assertNotEquals("Marin2468", account("elena.marin@exemplu.ro").getString("parola"));

        // Back closes the panel, not the screen.
        login.onBackPressed();
        ShadowLooper.idleMainLooper();
        // Back empties the panel's back stack, and the activity stays open.
        assertEquals(0, login.getFragmentManager().getBackStackEntryCount());
        assertFalse(login.isFinishing());
    }

    @Test
    public void j43PracticeSignUpGoesThroughPlanAgreementsAndBothSteps() throws Exception {
        // The sign-up email is taken from DataPool, as after an unknown Google sign-in.
        DataPool.getInstance().addToPool(Keys.EMAIL, "cabinet.nou@exemplu.ro");
        AccountTypeFirstStep type = Robolectric.buildActivity(AccountTypeFirstStep.class).setup().get();
        type.findViewById(R.id.account_cabinet).performClick();
        AccountTypeSecondStep plan = Robolectric.buildActivity(AccountTypeSecondStep.class, next(type, AccountTypeSecondStep.class)).setup().get();
        // The firm section is hidden for a practice account.
        assertEquals(View.GONE, plan.findViewById(R.id.layout_firma).getVisibility());
        plan.findViewById(R.id.account_gold).performClick();

        // Choosing the gold plan starts the agreements page, which here also needs the contract
        // box.
        InfoSignUpFirstStep first = Robolectric.buildActivity(InfoSignUpFirstStep.class, agree(next(plan, SimpleBaseActivity.class), true)).setup().get();
        // "Continuare" means a second step follows; the general account's button reads "Crează
        // contul" instead.
        assertEquals("Continuare", ((TextView) first.findViewById(R.id.next_step)).getText().toString());
        fill(first, R.id.contact_name, "Dr. Vlad Petrescu", R.id.contact_phone, "0740111222", R.id.judet, "Timiş", R.id.localitate, "Timişoara");
        first.findViewById(R.id.next_step).performClick();

        InfoSignUpSecondStep second = Robolectric.buildActivity(InfoSignUpSecondStep.class, next(first, InfoSignUpSecondStep.class)).setup().get();
        // The second step is pre-filled with the county chosen in the first.
        assertEquals("Timiş", ((TextView) second.findViewById(R.id.judet)).getText().toString());
        fill(second, R.id.den_cabinet, "Cabinet Dr. Petrescu", R.id.adresa_cabinet, "Str. Mărăşeşti 5", R.id.tel_cabinet, "0256111222");
        second.findViewById(R.id.sign_up_button).performClick();
        TestSite.waitUntil(second::isFinishing);

        JSONObject account = account("cabinet.nou@exemplu.ro");
        // The new account is stored with type "4", the contact name and the practice name as firm.
        assertEquals("4", account.getString("tipcont"));
        assertEquals("Dr. Vlad Petrescu", account.getString("nume"));
        assertEquals("Cabinet Dr. Petrescu", account.getString("firma"));
        // The stored user id is the id the server gave the new account.
        assertEquals(account.getString("id"), prefs.getString("user_id", null));
        assertEquals(4, prefs.getInt("tip_cont", 0));
        assertNotNull(next(second, IndexMainPage.class));
    }

    /** J43: a county not in the list is refused at both steps with its error label, whatever the focus left. */
    @Test
    public void signUpRefusesACountyNotInTheList() throws Exception {
        AccountTypeFirstStep type = Robolectric.buildActivity(AccountTypeFirstStep.class).setup().get();
        type.findViewById(R.id.account_cabinet).performClick();
        AccountTypeSecondStep plan = Robolectric.buildActivity(AccountTypeSecondStep.class, next(type, AccountTypeSecondStep.class)).setup().get();
        plan.findViewById(R.id.account_gold).performClick();
        InfoSignUpFirstStep first = Robolectric.buildActivity(InfoSignUpFirstStep.class, agree(next(plan, SimpleBaseActivity.class), true)).setup().get();
        // "Ardeal" is not in the county list, so next starts nothing and shows the location error.
        fill(first, R.id.contact_name, "Dr. Vlad Petrescu", R.id.contact_phone, "0740111222", R.id.judet, "Ardeal", R.id.localitate, "Timişoara");
        first.findViewById(R.id.next_step).performClick();
        assertNull(shadowOf(first).getNextStartedActivity());
        assertEquals(View.VISIBLE, first.findViewById(R.id.error_location).getVisibility());

        // Only the county is corrected; the other fields keep their text.
        fill(first, R.id.judet, "Timiş");
        first.findViewById(R.id.next_step).performClick();
        InfoSignUpSecondStep second = Robolectric.buildActivity(InfoSignUpSecondStep.class, next(first, InfoSignUpSecondStep.class)).setup().get();
        // Editing the county to an unknown one at the second step is refused before any request,
        // so loading stays hidden.
        fill(second, R.id.judet, "Ardeal", R.id.den_cabinet, "Cabinet Dr. Petrescu", R.id.adresa_cabinet, "Str. Mărăşeşti 5", R.id.tel_cabinet, "0256111222");
        second.findViewById(R.id.sign_up_button).performClick();
        assertEquals(View.GONE, second.findViewById(R.id.loading_screen).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.error_location).getVisibility());
    }

    /** The general account needs no contract box, registers from the first step, and only once per email. */
    @Test
    public void generalSignUpRegistersFromTheFirstStepOncePerEmail() throws Exception {
        DataPool.getInstance().addToPool(Keys.EMAIL, "general.nou@exemplu.ro");
        AccountTypeFirstStep type = Robolectric.buildActivity(AccountTypeFirstStep.class).setup().get();
        type.findViewById(R.id.account_general).performClick();
        // The general account's agreements page hides the contract box, so three ticks enable
        // next.
        Intent info = agree(next(type, SimpleBaseActivity.class), false);

        InfoSignUpFirstStep first = Robolectric.buildActivity(InfoSignUpFirstStep.class, info).setup().get();
        assertEquals("Crează contul", ((TextView) first.findViewById(R.id.next_step)).getText().toString());
        // An empty contact name stops the request before it starts.
        fill(first, R.id.contact_name, "", R.id.contact_phone, "0740333444", R.id.judet, "Cluj", R.id.localitate, "Dej");
        first.findViewById(R.id.next_step).performClick();
        assertEquals(View.GONE, first.findViewById(R.id.loading_screen).getVisibility());
        fill(first, R.id.contact_name, "Laura Dinu");
        first.findViewById(R.id.next_step).performClick();
        TestSite.waitUntil(first::isFinishing);
        // Registration happens from the first step, with account type 1 on the server and in
        // preferences.
        assertEquals("1", account("general.nou@exemplu.ro").getString("tipcont"));
        assertEquals(1, prefs.getInt("tip_cont", 0));

        // The same intent is replayed, so the same email registers a second time; the server
        // refuses it, and the screen stays open with the failure toast.
        InfoSignUpFirstStep twice = Robolectric.buildActivity(InfoSignUpFirstStep.class, info).setup().get();
        fill(twice, R.id.contact_name, "Laura Dinu", R.id.contact_phone, "0740333444", R.id.judet, "Cluj", R.id.localitate, "Dej");
        twice.findViewById(R.id.next_step).performClick();
        waitForToast("\u00cenregistrare nereu\u015fit\u0103");
        assertFalse(twice.isFinishing());
    }

    @Test
    public void checkEmailAddressAcceptsWholeAddressesOnly() {
        assertTrue(Utils.checkEmailAddress("ana.popescu@exemplu.ro"));
        // Rejects null and empty input, a missing @, a missing domain, a domain without a dot, a
        // missing local part and a space.
        for (String bad : new String[]{null, "", "ana", "ana@", "ana@exemplu", "@exemplu.ro", "ana popescu@exemplu.ro"}) {
            assertFalse(bad, Utils.checkEmailAddress(bad));
        }
    }

    /** The token that the app stored at its start is in the first menu's links, and a log-in after a log-out sends it again. */
    @Test
    public void logInSendsTheAppsTokenAndTheFirstMenuCarriesIt() throws Exception {
        ContLogIn login = Robolectric.buildActivity(ContLogIn.class).setup().get();
        submit(openSignIn(login), "clinica.sanatatea@exemplu.ro", "Sanatate2020");
        TestSite.waitUntil(login::isFinishing);
        IndexMainPage page = Robolectric.buildActivity(IndexMainPage.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // The token the app stored when it started; the first menu's links must end with it.
        String token = prefs.getString("token", "");
        assertFalse(token.isEmpty());
        for (MenuItem item : ((ContMenuAdapter) ((RecyclerView) page.findViewById(R.id.menu_list)).getAdapter()).dataset) {
            if (item.label.equals("Setări generale cont")) {
                assertTrue(item.url, item.url.endsWith("&token=" + token));
            }
        }
        // Opening the menu page sends that token to the server.
        TestSite.waitUntil(() -> token.equals(serverToken()));

        ContLogIn again = Robolectric.buildActivity(ContLogIn.class, new Intent().putExtra("back", true)).setup().get();
        again.findViewById(R.id.log_out_btn).performClick();
        // Logging out sets the server's token to "1".
        TestSite.waitUntil(() -> "1".equals(serverToken()));
        submit(openSignIn(again), "clinica.sanatatea@exemplu.ro", "Sanatate2020");
        TestSite.waitUntil(again::isFinishing);
        Robolectric.buildActivity(IndexMainPage.class, shadowOf(again).getNextStartedActivity()).setup();
        // After logging in again, opening the menu page sends the same stored token once more.
        TestSite.waitUntil(() -> token.equals(serverToken()));
    }

    @Test
    public void generatePasswordGivesEightNewLettersOrDigits() {
        String one = Utils.generatePassword();
        // Eight ASCII letters or digits; two calls giving different results shows they are not
        // fixed.
        assertTrue(one, one.matches("[A-Za-z0-9]{8}"));
        assertNotEquals(one, Utils.generatePassword());
    }

    private static Dialog openSignIn(ContLogIn login) {
        // Tapping the log-in button shows the sign-in dialog, the newest dialog on record.
        login.findViewById(R.id.log_in_btn).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static void submit(Dialog dialog, String mail, String password) {
        ((TextView) dialog.findViewById(R.id.cont_mail)).setText(mail);
        ((TextView) dialog.findViewById(R.id.cont_passwd)).setText(password);
        // Fills the dialog's email and password fields, then taps sign-in.
        dialog.findViewById(R.id.sign_in_button).performClick();
    }

    private static void googleSignIn(ContLogIn login) {
        // The Google button starts an activity for result; the test answers with RESULT_OK and an
        // empty intent, so the account comes from the google.account property.
        login.findViewById(R.id.google_sign_in).performClick();
        Intent request = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).receiveResult(request, Activity.RESULT_OK, new Intent());
    }

    /** Ticks the agreements page opened by the intent and taps next; returns the intent it starts. */
    private static Intent agree(Intent agreements, boolean withContract) {
        // The intent must ask SimpleBaseActivity for page 2, the agreements page this helper
        // drives.
        assertEquals(2, agreements.getIntExtra(SimpleBaseActivity.ARG_EXTRA_PAGE, 0));
        SimpleBaseActivity base = Robolectric.buildActivity(SimpleBaseActivity.class, agreements).setup().get();
        TestSite.settle();
        View next = base.findViewById(R.id.agreement_next_button);
        int[] boxes = withContract ? new int[]{R.id.legal_terms_agreement, R.id.legal_terms_privacy, R.id.legal_terms_age, R.id.legal_terms_extra}
                : new int[]{R.id.legal_terms_agreement, R.id.legal_terms_privacy, R.id.legal_terms_age};
        // Next stays disabled before each tick and is enabled only once every required box is
        // ticked.
        for (int box : boxes) {
            assertFalse(next.isEnabled());
            ((CheckBox) base.findViewById(box).findViewById(R.id.item_checkbox)).setChecked(true);
        }
        // The contract box shows only when a contract is required.
        assertEquals(withContract ? View.VISIBLE : View.GONE, base.findViewById(R.id.legal_terms_extra).getVisibility());
        assertTrue(next.isEnabled());
        next.performClick();
        return next(base, InfoSignUpFirstStep.class);
    }

    private static Intent next(Activity from, Class<?> expected) {
        // Takes the next started intent and checks it targets the expected class.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void fill(Activity activity, Object... idsAndTexts) {
        // Takes arguments in id, text pairs and sets each view's text in turn.
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((TextView) activity.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    private static void waitForToast(String text) throws InterruptedException {
        // Polls until the newest toast has exactly this text.
        TestSite.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String serverToken() {
        try {
            // Wraps the checked JSON exceptions in AssertionError, so the lookup can be used
            // inside waitUntil lambdas.
            return account("clinica.sanatatea@exemplu.ro").getString("token");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static JSONObject account(String email) throws Exception {
        // Searches the server's account list by email under the server's lock; if no account
        // matches, the test fails.
        synchronized (TestSite.server()) {
            for (int i = 0; i < TestSite.server().list("cont_conturi").length(); i++) {
                JSONObject account = TestSite.server().list("cont_conturi").getJSONObject(i);
                if (account.getString("email").equals(email)) {
                    return account;
                }
            }
        }
        throw new AssertionError("no account " + email);
    }
}
