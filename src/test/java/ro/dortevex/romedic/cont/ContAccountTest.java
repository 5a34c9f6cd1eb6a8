/*
 * Tests the logged-in account area: the menu per account type, the support screen, the message
 * centre and logout from three places. Each test fakes a login by writing the preferences a real
 * login leaves and putting a known token on the stub server's account. It then builds
 * IndexMainPage, MessageCenter, HelpActivity or ContLogIn directly. Lists are measured and laid
 * out by hand so RecyclerView binds rows that can be found by adapter position and clicked.
 * Server-side effects are read from the stub server's lists while holding a lock on the server
 * object, the same lock the helpers take.
 */
package ro.dortevex.romedic.cont;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.TestSite;
import ro.dortevex.romedic.cont.content.MenuItem;
import ro.dortevex.romedic.cont.sign_up.ContMenuAdapter;
import ro.dortevex.romedic.cont.sign_up.ContentAdminActivity;
import ro.dortevex.romedic.cont.sign_up.DataPool;
import ro.dortevex.romedic.cont.sign_up.IndexMainPage;
import ro.dortevex.romedic.utils.Keys;
import stubserver.SiteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The logged-in account: menu, support, message centre and logout (J44-J47). */
@RunWith(RobolectricTestRunner.class)
public class ContAccountTest {

    /**
     * The application's default preferences, the store the screens read loggedIn, user_id and
     * tip_cont from.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // Gets the shared test server before each test, so it is in place before any screen is
        // built.
        TestSite.server();
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void j44MenuRowOpensItsAdminPage() throws Exception {
        // User 1 is logged in with account type 4.
        logIn("1", 4);
        RecyclerView list = menu(open());
        // Rows are found by label rather than position, because the menu's rows change with the
        // account type.
        click(list, labels(list).indexOf("Album foto"));
        Intent admin = shadowOf(activityOf(list)).getNextStartedActivity();
        assertEquals(ContentAdminActivity.class.getName(), admin.getComponent().getClassName());
        // The admin link carries the user id and "token-local", the token the app stored, not the
        // "tok-test" that logIn put on the server.
        String url = "https://www.health-portal.example/admin-cont/album.php?id_android=1&token=token-local";
        assertEquals(url, admin.getStringExtra("admin_url"));

        ContentAdminActivity screen = Robolectric.buildActivity(ContentAdminActivity.class, admin).setup().get();
        assertEquals("Album foto", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        // The admin screen shows the row's label as its title and loads the same URL in its
        // WebView.
        assertEquals(url, shadowOf(screen.<android.webkit.WebView>findViewById(R.id.web_content)).getLastLoadedUrl());

        // The same laid-out list is reused; the message centre row starts MessageCenter.
        click(list, labels(list).indexOf("Centrul de Mesaje"));
        assertEquals(MessageCenter.class.getName(), shadowOf(activityOf(list)).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuRowsFollowTheAccountType() throws Exception {
        // Expected row counts for account types 1 to 7, read as rows[type - 1]; for example, type
        // 4 expects rows[3] = 18.
        int[] rows = {7, 10, 13, 18, 8, 10, 14};
        for (int type = 1; type <= 7; type++) {
            // User 3 is reused for every type, and only tip_cont changes, so each count depends on
            // the stored type alone.
            logIn("3", type);
            assertEquals("type " + type, rows[type - 1], labels(menu(open())).size());
        }
        logIn("3", 7);
        // Type 7's labels in order; the 14 entries match rows[6].
        assertEquals("[Introducere și ghid de utilizare, Prezentare și date de contact, Poziționare pe hartă, Design minisite, "
                + "Album foto, Categorii de produse, Produsele dvs, Oferte speciale (Medical Discount), Articole și informații utile, "
                + "Anunțurile dvs, Joburile dvs, Centrul de Mesaje, Setări generale cont, Logout]", labels(menu(open())).toString());
        logIn("3", 1);
        // Type 1's labels in order; the 7 entries match rows[0].
        assertEquals("[Introducere și ghid de utilizare, Anunțurile dvs, Joburile dvs, Alte înscrieri în Catalog, "
                + "Centrul de Mesaje, Setări generale cont, Logout]", labels(menu(open())).toString());
    }

    @Test
    public void j45SupportShowsThePersonDialsAndSendsAMessage() throws Exception {
        // Clears the support name in the shared pool, so the wait below only passes once this page
        // has fetched it again.
        DataPool.getInstance().addToPool(Keys.NUME_SUPPORT, null);
        logIn("1", 4);
        IndexMainPage page = open();
        // The page fetches the support contact into DataPool, and the help screen reads its intro
        // from there.
        TestSite.waitUntil(() -> DataPool.getInstance().getFromPool(Keys.NUME_SUPPORT) != null);
        // The page's toolbar icon opens HelpActivity.
        page.findViewById(R.id.toolbar_icon).performClick();
        Intent help = shadowOf(page).getNextStartedActivity();
        HelpActivity screen = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
        assertTrue(((TextView) screen.findViewById(R.id.intro_text)).getText().toString().contains("mă numesc Ana Popescu"));

        screen.findViewById(R.id.phoneButton).performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        // The phone button opens the dialer with the number filled in; it does not place the call
        // itself.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0213104455", dial.getDataString());

        TextView message = screen.findViewById(R.id.message);
        message.setText("Cum adaug un medic nou în cabinet?");
        screen.findViewById(R.id.send_button).performClick();
        TestSite.waitUntil(() -> "Mesajul a fost trimis".equals(ShadowToast.getTextOfLatestToast()));
        // Once the send succeeds, the message field is cleared.
        assertEquals("", message.getText().toString());
        JSONArray kept = TestSite.server().list("cont_mesaje_suport");
        // The newest entry in the server's support messages is the one just sent, with the
        // sender's id and account email and the support contact as recipient.
        JSONObject sent = kept.getJSONObject(kept.length() - 1);
        assertEquals("Cum adaug un medic nou în cabinet?", sent.getString("mesaj"));
        assertEquals("1", sent.getString("id_user"));
        assertEquals("clinica.sanatatea@exemplu.ro", sent.getString("email_user"));
        assertEquals("ana.popescu@medportal.example", sent.getString("destinatar"));
    }

    @Test
    public void j46MessageCentreReadsRepliesAndDeletes() throws Exception {
        // User 2 is logged in with account type 7.
        logIn("2", 7);
        // Built without extras; the centre takes the user from the preferences.
        MessageCenter centre = Robolectric.buildActivity(MessageCenter.class).setup().get();
        RecyclerView list = centre.findViewById(R.id.message_list);
        // Waits for the loading screen to go, then lays the list out so its rows are bound.
        loaded(centre);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("cristina.vlad@exemplu.ro", text(list, 0, R.id.from_message));
        assertEquals("14.03.2024", text(list, 0, R.id.message_date));
        assertEquals("Program de sâmbătă", text(list, 0, R.id.message_subject));
        // Unread received messages show their subject in bold.
        assertTrue("unread in bold", bold(list, 0));
        assertFalse(bold(list, 1));

        click(list, 0);
        Intent open = shadowOf(centre).getNextStartedActivity();
        // Opening a received message passes "0" as its type extra.
        assertEquals("0", open.getStringExtra("type"));
        MessageDetails details = Robolectric.buildActivity(MessageDetails.class, open).setup().get();
        // The details screen hides its loading screen once the message has loaded.
        TestSite.waitUntil(() -> details.findViewById(R.id.loading_screen).getVisibility() == View.GONE);
        assertEquals("Cristina Vlad", ((TextView) details.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("Expeditor: Cristina Vlad", ((TextView) details.findViewById(R.id.expeditor_value)).getText().toString());
        assertTrue(((TextView) details.findViewById(R.id.semnatura_value)).getText().toString().contains("Farmacia Verde SRL"));
        ((TextView) details.findViewById(R.id.message_text)).setText("Sâmbăta suntem deschişi între 9 şi 14.");
        details.findViewById(R.id.send_reply).performClick();
        TestSite.waitUntil(() -> "Mesajul a fost trimis".equals(ShadowToast.getTextOfLatestToast()));

        // The sent tab lists the reply first, with the same correspondent and subject.
        centre.findViewById(R.id.tab_sent).performClick();
        loaded(centre);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("cristina.vlad@exemplu.ro", text(list, 0, R.id.from_message));
        assertEquals("Program de sâmbătă", text(list, 0, R.id.message_subject));

        centre.findViewById(R.id.tab_received).performClick();
        loaded(centre);
        // Opening the message marked it read on the server, so after the reload its subject is no
        // longer bold.
        assertFalse("read on the server", bold(list, 0));
        // A long press asks for confirmation; the positive button deletes the message, leaving one
        // row.
        holder(list, 0).itemView.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSite.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("andrei.stan@exemplu.ro", text(list, 0, R.id.from_message));
        // Both tabs tapped before either reply: only the last tab's messages are listed.
        centre.findViewById(R.id.tab_sent).performClick();
        // Both taps go out before either list answers; after the load and an extra 500 ms, the
        // received tab must still show one row, so a late answer for the sent tab must not replace
        // it.
        centre.findViewById(R.id.tab_received).performClick();
        loaded(centre);
        TestSite.idle(500);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void j47LogoutFromEachPlaceClearsTheLoginAndTellsTheServer() throws Exception {
        // User 3 is logged in with account type 1.
        logIn("3", 1);
        RecyclerView list = menu(open());
        // Waits for the page to send the app's token, replacing "tok-test". The "1" that loggedOut
        // waits for then can only come from the logout.
        TestSite.waitUntil(() -> "token-local".equals(token("3")));
        click(list, labels(list).indexOf("Logout"));
        // Logout from the menu starts ContLogIn without the back flag and finishes the page.
        loggedOut(activityOf(list), false);
        // Logout leaves the stored account type in place.
        assertEquals(1, prefs.getInt("tip_cont", 0));

        logIn("3", 1);
        MessageCenter centre = Robolectric.buildActivity(MessageCenter.class).setup().get();
        centre.findViewById(R.id.toolbar_icon).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        loggedOut(centre, true);

        logIn("3", 1);
        // With back set and a login stored, ContLogIn shows the logged-in layout with a logout
        // button.
        ContLogIn login = Robolectric.buildActivity(ContLogIn.class, new Intent().putExtra("back", true)).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.logged_in_layout).getVisibility());
        login.findViewById(R.id.log_out_btn).performClick();
        // Logging out from ContLogIn starts no activity, so only the stored values and the server
        // token are checked.
        loggedOut(null, false);
        // The same screen switches back to its log-in button.
        assertEquals(View.VISIBLE, login.findViewById(R.id.log_in_btn).getVisibility());
    }

    /** Stores a login as ContLogIn does, once the app's start has stored its push token, and a token on the server. */
    private void logIn(String userId, int type) throws Exception {
        // Lets work queued by the app's start, such as storing its push token, run before the
        // login values are written.
        ShadowLooper.idleMainLooper();
        // commit() writes synchronously, so the screens built right after see the login.
        prefs.edit().putBoolean("loggedIn", true).putString("user_id", userId).putInt("tip_cont", type).commit();
        // Locks the server object while editing its account list, the same lock token() holds when
        // reading it.
        synchronized (TestSite.server()) {
            SiteServer.byId(TestSite.server().list("cont_conturi"), userId).put("token", "tok-test");
        }
    }

    private static IndexMainPage open() {
        // Builds a fresh IndexMainPage that has been created, started and resumed.
        return Robolectric.buildActivity(IndexMainPage.class).setup().get();
    }

    private void loggedOut(Activity from, boolean back) throws Exception {
        // Logout is complete once the server's token for user 3 reads "1"; the stored login is
        // then cleared, with user_id set to "-1".
        TestSite.waitUntil(() -> "1".equals(token("3")));
        assertFalse(prefs.getBoolean("loggedIn", true));
        assertEquals("-1", prefs.getString("user_id", null));
        // A null activity skips the navigation checks; otherwise ContLogIn must have been started
        // with the expected back flag, and the caller must be finishing.
        if (from != null) {
            Intent next = shadowOf(from).getNextStartedActivity();
            assertEquals(ContLogIn.class.getName(), next.getComponent().getClassName());
            assertEquals(back, next.getBooleanExtra("back", false));
            assertTrue(from.isFinishing());
        }
    }

    /**
     * Wraps the checked JSON exceptions in AssertionError, so the lookup can be used inside
     * waitUntil lambdas.
     */
    private static String token(String userId) {
        try {
            synchronized (TestSite.server()) {
                return SiteServer.byId(TestSite.server().list("cont_conturi"), userId).getString("token");
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static RecyclerView menu(Activity page) {
        RecyclerView list = page.findViewById(R.id.menu_list);
        // An exact 480 by 4000 layout gives the RecyclerView a tall viewport, so rows further down
        // the menu are bound and can be found by position.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    private static List<String> labels(RecyclerView menu) {
        List<String> out = new ArrayList<>();
        // Reads the adapter's dataset directly, so it reports every item whether or not its row is
        // bound.
        for (MenuItem item : ((ContMenuAdapter) menu.getAdapter()).dataset) {
            out.add(item.label);
        }
        return out;
    }

    private static Activity activityOf(View view) {
        return (Activity) view.getContext();
    }

    private static void loaded(MessageCenter centre) throws InterruptedException {
        // The list is laid out only after loading ends, so the rows bound are those of the
        // finished list.
        TestSite.waitUntil(() -> centre.findViewById(R.id.loading_screen).getVisibility() == View.GONE);
        RecyclerView list = centre.findViewById(R.id.message_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
    }

    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        // Returns null for a position that has not been laid out.
        return list.findViewHolderForAdapterPosition(position);
    }

    private static void click(RecyclerView list, int position) {
        holder(list, position).itemView.performClick();
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) holder(list, position).itemView.findViewById(id)).getText().toString();
    }

    private static boolean bold(RecyclerView list, int position) {
        Typeface face = ((TextView) holder(list, position).itemView.findViewById(R.id.message_subject)).getTypeface();
        // A null typeface counts as not bold; testing the BOLD bit also accepts bold italic.
        return face != null && (face.getStyle() & Typeface.BOLD) != 0;
    }
}
