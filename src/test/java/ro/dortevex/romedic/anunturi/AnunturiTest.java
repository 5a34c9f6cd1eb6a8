/*
 * Robolectric tests for ads and jobs. They cover search and filters on the ads page in
 * IndexActivity, the ad and job detail screens, the contact and application forms, and the visited
 * and pocket lists. They read what the server from TestSite returns, and after a form is sent they
 * check the record it stored under a key. The helpers at the end wait for the page and result
 * list, read titles by scrolling each row into view, answer list dialogs by entry text, open
 * detail screens by id and fill form fields. A system property points the CV file chooser at a
 * temporary folder.
 */
package ro.dortevex.romedic.anunturi;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;


import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.TestSite;
import ro.dortevex.romedic.anunturi.ui.AnunturiFragment;
import ro.dortevex.romedic.anunturi.ui.ContentAnunt;
import ro.dortevex.romedic.anunturi.ui.ContentJob;
import ro.dortevex.romedic.anunturi.ui.ListAnunturi;
import ro.dortevex.romedic.root.IndexActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnunturiTest {

    /**
     * Holds the files the CV chooser lists. JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        TestSite.server();
    }

    @After
    public void tearDown() {
        // Cleared so the folder set in the job application test does not steer the chooser in
        // later tests.
        System.clearProperty("filechooser.dir");
    }

    /** J34: ads and jobs searched by text (jobs over two pages), opened from the list; jobs abroad filtered by country and category. */
    @Test
    public void j34SearchAndFilterAdsAndJobs() throws Exception {
        IndexActivity index = TestSite.openFromDrawer(R.id.nav_item_anunturi);
        // page() waits for the location and category lists before the view is used.
        View page = page(index).getView();
        ((EditText) page.findViewById(R.id.search_query)).setText("vând");
        page.findViewById(R.id.filtreaza).performClick();
        RecyclerView list = list(index);
        // Results come in the order the server returns them, and are compared as whole lists.
        assertEquals(Arrays.asList("Vând ecograf portabil Mindray DP-10", "Vând scaun stomatologic Sirona", "Vând tensiometru digital nou"), rows(list));
        // Row dates are shown in the dd.MM.yyyy form.
        assertEquals("20.11.2026", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.date)).getText().toString());
        assertOpens(index, list, 0, ContentAnunt.class, "201");

        index.onBackPressed();
        // The page is looked up again after back rather than reusing the earlier view.
        page = page(index).getView();
        page.findViewById(R.id.tab_joburi).performClick();
        // Gives the tab change time to finish before the query is typed.
        TestSite.idle(300);
        ((EditText) page.findViewById(R.id.search_query)).setText("asistent");
        page.findViewById(R.id.filtreaza).performClick();
        list = list(index);
        // Seven jobs match over two result pages. list() runs the looper long enough for the
        // second page to load as the list is laid out.
        assertEquals(7, rows(list).size());
        assertEquals("Asistent medical pentru o clinică din Germania", rows(list).get(6));
        // The last row, which comes from the second page, still opens its own job, 307.
        assertOpens(index, list, 6, ContentJob.class, "307");

        index.onBackPressed();
        page = page(index).getView();
        page.findViewById(R.id.tab_joburi).performClick();
        TestSite.idle(300);
        page.findViewById(R.id.judet_tv).performClick();
        // Picking Străinătate makes a second list, of countries, appear. The idle lets it load
        // before Germania is chosen.
        choose("Străinătate");
        TestSite.idle(300);
        choose("Germania");
        page.findViewById(R.id.categorie_tv).performClick();
        choose("Asistenţi medicali");
        page.findViewById(R.id.filtreaza).performClick();
        // Country and category together leave a single job.
        assertEquals(Arrays.asList("Asistent medical pentru o clinică din Germania"), rows(list(index)));
    }

    /** With a location or category chosen the list is filtered, the search text is ignored, and the whole list comes unpaged. */
    @Test
    public void filterModeIgnoresTextAndIsNotPaged() throws Exception {
        IndexActivity index = TestSite.openFromDrawer(R.id.nav_item_anunturi);
        View page = page(index).getView();
        page.findViewById(R.id.tab_joburi).performClick();
        TestSite.idle(300);
        ((EditText) page.findViewById(R.id.search_query)).setText("radiologie");
        page.findViewById(R.id.categorie_tv).performClick();
        choose("Asistenţi medicali");
        page.findViewById(R.id.filtreaza).performClick();
        // The category alone gives seven rows, whatever text is typed.
        assertEquals(7, rows(list(index)).size());

        index.onBackPressed();
        page = page(index).getView();
        // On the ads tab the Cluj filter gives three ads, in the server's order.
        page.findViewById(R.id.tab_anunturi).performClick();
        TestSite.idle(300);
        page.findViewById(R.id.judet_tv).performClick();
        choose("Cluj");
        page.findViewById(R.id.filtreaza).performClick();
        assertEquals(Arrays.asList("Vând ecograf portabil Mindray DP-10", "Închiriez cabinet medical în centrul oraşului",
                "Vând tensiometru digital nou"), rows(list(index)));
    }

    /** J35: the ad's texts, call (first number), share, and a message to the advertiser that the site keeps. */
    @Test
    public void j35AdDetailAndContact() throws Exception {
        ContentAnunt ad = openAd("201");
        assertEquals("Vând ecograf portabil Mindray DP-10", text(ad.findViewById(R.id.title_anunt)));
        assertEquals("Andrei Pop", text(ad.findViewById(R.id.txt_publicat)));
        assertEquals("20.11.2026", text(ad.findViewById(R.id.txt_data)));
        assertEquals("Cluj-Napoca", text(ad.findViewById(R.id.txt_locatie)));
        assertEquals("Stare foarte bună, garanţie 6 luni", text(ad.findViewById(R.id.txt_detalii)));
        assertEquals(ad.getString(R.string.anunt), text(ad.findViewById(R.id.toolbar_title)));
        ad.findViewById(R.id.call).performClick();
        Intent call = shadowOf(ad).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // Only the first of the ad's numbers is dialled, with its spaces kept.
        assertEquals("tel:0744 123 456", call.getData().toString());
        ad.findViewById(R.id.share_btn).performClick();
        // The started activity is the chooser, so the shared text is read from the intent it
        // wraps.
        Intent share = shadowOf(ad).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.medsite.example/anunturi/vand-ecograf-portabil-201.html", share.getStringExtra(Intent.EXTRA_TEXT));

        View form = contactForm(ad);
        assertEquals("Trimite un mesaj către Andrei Pop", text(form.findViewById(R.id.title_dialog)));
        fill(form, R.id.send_nume, "Ion Popescu", R.id.send_telefon, "0740 111 222", R.id.send_email, "ion.popescu@mail.example",
                R.id.send_titlu, "Ecograf", R.id.send_mesaj, "Mai este disponibil ecograful?");
        form.findViewById(R.id.send_order).performClick();
        // The contact dialog's removal is the sign that the send has finished.
        TestSite.waitUntil(() -> ad.getFragmentManager().findFragmentByTag("contact") == null);
        // Polls the server until it holds a message with this phone number, then checks that
        // record's fields.
        JSONObject sent = kept("mesaje_contact", "tel", "0740 111 222");
        assertEquals("51", sent.getString("id_user"));
        assertEquals("Ecograf", sent.getString("subiect"));
        assertEquals("Mai este disponibil ecograful?", sent.getString("des"));
        assertEquals("Mesajul a fost trimis cu succes!", ShadowToast.getTextOfLatestToast());
    }

    /** A single number written with dashes is dialled whole. */
    @Test
    public void callDialsADashedNumberWhole() throws Exception {
        ContentAnunt ad = openAd("204");
        ad.findViewById(R.id.call).performClick();
        // Dashes are not taken as separators between numbers, so the whole number is dialled.
        assertEquals("tel:0753-666-777", shadowOf(ad).getNextStartedActivity().getData().toString());
    }

    /** J36: the job's texts, share, and an application with a CV picked from the folder that the site keeps. */
    @Test
    public void j36JobDetailAndApplication() throws Exception {
        ContentJob job = openJob("301");
        assertEquals("Asistent medical generalist în secţia de chirurgie", text(job.findViewById(R.id.title_job)));
        assertEquals("5.500 lei net", text(job.findViewById(R.id.salariu)));
        assertEquals(View.VISIBLE, job.findViewById(R.id.salariu_layout).getVisibility());
        assertTrue(text(job.findViewById(R.id.cerinte)).startsWith("Diplomă de asistent medical"));
        assertEquals(job.getString(R.string.job), text(job.findViewById(R.id.toolbar_title)));
        job.findViewById(R.id.share_btn).performClick();
        Intent share = shadowOf(job).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.medsite.example/joburi/job-301.html", share.getStringExtra(Intent.EXTRA_TEXT));

        // Both a PDF and a JPG are created, and the chooser must list only the PDF, as checked
        // below.
        File cv = folder.newFile("cv-ion-popescu.pdf");
        Files.write(cv.toPath(), "CV Ion Popescu, asistent medical".getBytes(StandardCharsets.UTF_8));
        folder.newFile("poza.jpg");
        System.setProperty("filechooser.dir", folder.getRoot().getPath());

        View form = applicationForm(job);
        assertEquals("Aplică pentru jobul: Asistent medical generalist în secţia de chirurgie", text(form.findViewById(R.id.title_dialog)));
        fill(form, R.id.send_nume, "Ion Popescu", R.id.send_telefon, "0740111222", R.id.send_email, "ion.aplicant@mail.example",
                R.id.send_mesaj, "Am cinci ani de experienţă în chirurgie.");
        form.findViewById(R.id.send_byear).performClick();
        // Counted back from the current year, so the same entry exists whenever the test runs. It
        // must come back unchanged in the field an.
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 30);
        choose(year);
        form.findViewById(R.id.send_cv).performClick();
        // A short real-time idle lets the chooser dialog open.
        TestSite.idle(100);
        assertEquals(Arrays.asList("cv-ion-popescu.pdf"), items(ShadowAlertDialog.getLatestAlertDialog()));
        choose("cv-ion-popescu.pdf");
        // After a choice, the field shows the file's absolute path.
        assertEquals(cv.getAbsolutePath(), text(form.findViewById(R.id.send_cv)));
        form.findViewById(R.id.send_aplication).performClick();
        // This form sits in the support FragmentManager, unlike the ad's contact form.
        TestSite.waitUntil(() -> job.getSupportFragmentManager().findFragmentByTag("aplica") == null);
        assertEquals("Formular trimis cu succes!", ShadowToast.getTextOfLatestToast());
        JSONObject sent = kept("aplicatii_cv", "email", "ion.aplicant@mail.example");
        assertEquals("301", sent.getString("id"));
        assertEquals(year, sent.getString("an"));
        assertEquals("pdf", sent.getString("format"));
        // The file arrives Base64-encoded. The MIME decoder also accepts line breaks, and the
        // decoded bytes must equal the CV's text.
        assertEquals("CV Ion Popescu, asistent medical", new String(Base64.getMimeDecoder().decode(sent.getString("file")), StandardCharsets.UTF_8));
        assertEquals("Am cinci ani de experienţă în chirurgie.", sent.getString("mesaj"));
    }

    /** The contact and application forms refuse a missing or short phone, a bad email and missing fields, each with its error, and send nothing. */
    @Test
    public void contactAndApplicationRefuseBadFields() throws Exception {
        // The number of stored messages before the test, used at the end to show nothing new was
        // sent.
        int messages = TestSite.server().list("mesaje_contact").length();
        ContentAnunt ad = openAd("203");
        View form = contactForm(ad);
        // Name and subject are left empty, the phone is too short and the email has no domain.
        fill(form, R.id.send_telefon, "0740 11", R.id.send_email, "ion.popescu@", R.id.send_mesaj, "Bună ziua");
        form.findViewById(R.id.send_order).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.error_name).getVisibility());
        assertEquals(" *Nu aţi introdus un număr de telefon valid", text(form.findViewById(R.id.error_phone)));
        assertEquals(" *Adresa de email nu este validă", text(form.findViewById(R.id.error_mail)));
        assertEquals(View.VISIBLE, form.findViewById(R.id.error_subject).getVisibility());
        // The message text was given, so its error stays hidden.
        assertEquals(View.GONE, form.findViewById(R.id.error_content).getVisibility());

        ContentJob job = openJob("302");
        View application = applicationForm(job);
        // Only name and email are filled, and both are valid. Phone, birth year and CV are
        // missing.
        fill(application, R.id.send_nume, "Ion Popescu", R.id.send_email, "ion.popescu@mail.example");
        application.findViewById(R.id.send_aplication).performClick();
        assertEquals(View.GONE, application.findViewById(R.id.error_name).getVisibility());
        assertEquals(View.VISIBLE, application.findViewById(R.id.error_phone).getVisibility());
        assertEquals("Nu aţi introdus numărul de telefon", text(application.findViewById(R.id.error_phone)));
        assertEquals(View.GONE, application.findViewById(R.id.error_mail).getVisibility());
        assertEquals("Nu aţi selectat anul naşterii", text(application.findViewById(R.id.error_byear)));
        assertEquals(View.VISIBLE, application.findViewById(R.id.error_cv).getVisibility());

        // Waits long enough that a send, had one started, would reach the server before the count
        // is compared.
        TestSite.idle(300);
        assertEquals(messages, TestSite.server().list("mesaje_contact").length());
        // A refused application leaves its form open.
        assertTrue(job.getSupportFragmentManager().findFragmentByTag("aplica") != null);
    }

    /** Ads and jobs seen or put in the pocket reopen on their own screens from the visited and pocket lists. */
    @Test
    public void visitedAndPocketReopenAdsAndJobs() throws Exception {
        ContentAnunt ad = openAd("205");
        // Ad 205 and job 308 are both viewed and pocketed, so each list should hold both.
        ad.findViewById(R.id.pocket_btn).performClick();
        ContentJob job = openJob("308");
        job.findViewById(R.id.pocket_btn).performClick();
        Map<String, String> expected = new HashMap<>();
        expected.put("205", ContentAnunt.class.getName());
        expected.put("308", ContentJob.class.getName());
        // The same check runs for the visited list and for the pocket list.
        for (int item : new int[]{R.id.nav_item_vizualizate, R.id.nav_item_pocket}) {
            IndexActivity index = TestSite.openFromDrawer(item);
            ListView list = index.findViewById(R.id.pocket_list);
            Map<String, String> opened = new HashMap<>();
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // Each entry is clicked in turn. The map from id to screen class records which
                // screen it reopens on.
                list.performItemClick(null, i, i);
                Intent next = shadowOf(index).getNextStartedActivity();
                opened.put(next.getStringExtra("artId"), next.getComponent().getClassName());
            }
            // Because the maps must be equal, the list also opened no other ids.
            assertEquals(expected, opened);
        }
    }

    /** A job put in the pocket after another job was opened is kept under its own id. */
    @Test
    public void pocketKeepsTheJobOfItsOwnScreen() throws Exception {
        ContentJob job = openJob("303");
        // Job 304 is opened after 303. The pocket button on 303's screen must still keep 303.
        openJob("304");
        job.findViewById(R.id.pocket_btn).performClick();
        IndexActivity index = TestSite.openFromDrawer(R.id.nav_item_pocket);
        ListView list = index.findViewById(R.id.pocket_list);
        // Exactly one pocketed entry, the one from that button.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertEquals("303", shadowOf(index).getNextStartedActivity().getStringExtra("artId"));
    }

    /** The ads page, once its location and category lists have come. */
    private static AnunturiFragment page(IndexActivity index) throws Exception {
        // Gives the page's location and category requests time to complete.
        TestSite.idle(300);
        return (AnunturiFragment) index.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** The result list, once it has loaded all it will (the search pages as it is laid out). */
    private static RecyclerView list(IndexActivity index) throws Exception {
        // Waits for the result fragment to replace the page in R.id.content.
        TestSite.waitUntil(() -> index.getSupportFragmentManager().findFragmentById(R.id.content) instanceof ListAnunturi);
        Fragment list = index.getSupportFragmentManager().findFragmentById(R.id.content);
        // Five rounds of 200 ms in real time plus settle let each result page load as the list is
        // laid out and asks for the next.
        for (int i = 0; i < 5; i++) {
            TestSite.idle(200);
            TestSite.settle();
        }
        return list.getView().findViewById(R.id.anunturi_recyclerview);
    }

    private static List<String> rows(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Rows off screen have no view holder. Scrolling and settling binds row i before its
            // title is read.
            list.scrollToPosition(i);
            TestSite.settle();
            titles.add(text(list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.title)));
        }
        // Scrolls back so later steps find the first rows bound.
        list.scrollToPosition(0);
        TestSite.settle();
        return titles;
    }

    private static void assertOpens(IndexActivity index, RecyclerView list, int row, Class<?> screen, String id) {
        list.scrollToPosition(row);
        TestSite.settle();
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        Intent next = shadowOf(index).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("artId"));
    }

    /** Taps the entry with this text in the latest list dialog. */
    private static void choose(String entry) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The entry is looked up by its text, and its position in the dialog's item list is what
        // gets clicked.
        shadowOf(dialog).clickOnItem(items(dialog).indexOf(entry));
        TestSite.settle();
    }

    private static List<String> items(AlertDialog dialog) {
        List<String> items = new ArrayList<>();
        for (CharSequence item : shadowOf(dialog).getItems()) {
            items.add(item.toString());
        }
        return items;
    }

    private static ContentAnunt openAd(String id) throws Exception {
        // Only the artId extra is set, the same extra the lists pass.
        ContentAnunt ad = Robolectric.buildActivity(ContentAnunt.class, new Intent().putExtra("artId", id)).setup().get();
        // layout_content becomes visible once the ad has loaded.
        TestSite.waitUntil(() -> ad.findViewById(R.id.layout_content).getVisibility() == View.VISIBLE);
        return ad;
    }

    private static ContentJob openJob(String id) throws Exception {
        ContentJob job = Robolectric.buildActivity(ContentJob.class, new Intent().putExtra("artId", id)).setup().get();
        TestSite.waitUntil(() -> job.findViewById(R.id.layout_content).getVisibility() == View.VISIBLE);
        return job;
    }

    private static View contactForm(ContentAnunt ad) {
        ad.findViewById(R.id.trimite_mesaj).performClick();
        TestSite.settle();
        // The contact form is a platform DialogFragment with the tag contact.
        return ad.getFragmentManager().findFragmentByTag("contact").getView();
    }

    private static View applicationForm(ContentJob job) {
        job.findViewById(R.id.trimite_mesaj).performClick();
        TestSite.settle();
        // The application form is in the support FragmentManager under the tag aplica.
        return job.getSupportFragmentManager().findFragmentByTag("aplica").getView();
    }

    /** Types the texts into the fields: id, text, id, text... */
    private static void fill(View form, Object... fields) {
        // Arguments come in pairs: fields[i] is an Integer view id and fields[i + 1] is its String
        // text.
        for (int i = 0; i < fields.length; i += 2) {
            ((EditText) form.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        }
    }

    /** The record the site kept under the key whose field has the value. */
    private static JSONObject kept(String key, String field, String value) throws Exception {
        // Polls the server while the main looper runs until a record matches. The supplier cannot
        // throw checked exceptions, so lookup failures are rethrown as assertion errors.
        TestSite.waitUntil(() -> {
            try {
                return find(key, field, value) != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Looked up once more after the wait, to return the record itself.
        return find(key, field, value);
    }

    private static JSONObject find(String key, String field, String value) throws Exception {
        JSONArray records = TestSite.server().list(key);
        for (int i = 0; i < records.length(); i++) {
            // optString does not throw when a record lacks the field, so such records are simply
            // passed over.
            if (records.getJSONObject(i).optString(field).equals(value)) {
                return records.getJSONObject(i);
            }
        }
        return null;
    }

    private static String text(View view) {
        // Casts any view to TextView, so it serves labels and buttons alike.
        return ((TextView) view).getText().toString();
    }
}
