/*
 * Tests the practices and doctors screens, their map and mini-site, and the pocket entries for
 * them, against TestSite's server. The static helpers do the shared work. rows() lays a
 * RecyclerView out until its adapter holds an exact row count, and text() reads a bound row.
 * choose() waits for a filter dialog to list an entry and then clicks it. Most tests open a page
 * from the drawer, pick filters, press filtreaza, wait for rows and follow a click to the started
 * activity; pocketSect() reads back what the pocket table holds.
 */
package ro.dortevex.romedic.servicii;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.TestSite;
import ro.dortevex.romedic.base.ContentBaseActivity;
import ro.dortevex.romedic.base.PageManager;
import ro.dortevex.romedic.pocket.DBHandler;
import ro.dortevex.romedic.produse.DetaliiProdus;
import ro.dortevex.romedic.root.IndexActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiciiTest {

    /**
     * The practice's page URL serves both as the mini-site URL and as its id in the pocket table.
     */
    private static final String SANOMED = "https://www.medsite.example/cabinete/clinica-sanomed";

    @Before
    public void setUp() throws Exception {
        TestSite.server();
    }

    public static Fragment page(IndexActivity index) {
        return index.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** Lays the list out (so that it binds its rows and pages on) until it holds the count of rows. */
    public static RecyclerView rows(IndexActivity index, int id, int count) throws InterruptedException {
        // Measuring and laying out at a fixed 1080 by 4000 with EXACTLY specs on each poll makes
        // the RecyclerView bind its visible rows. Binding the last rows is what lets a paging list
        // ask for more.
        TestSite.waitUntil(() -> {
            RecyclerView list = page(index).getView().findViewById(id);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            // The wait ends only on an exact match: with count 5, a list holding 3 rows or one
            // that has overshot to 6 keeps it polling.
            return list.getAdapter() != null && list.getAdapter().getItemCount() == count;
        });
        // A further 300 ms lets any extra page or duplicate arrive, so the assertion after it
        // catches a list that grows past count.
        TestSite.idle(300);
        RecyclerView list = page(index).getView().findViewById(id);
        assertEquals(count, list.getAdapter().getItemCount());
        // The list is laid out again so each row, including rows added just before, has a view
        // holder for text() to read.
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    public static String text(RecyclerView list, int row, int id) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the row
        // must fit in the 4000-pixel layout made by rows().
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    /** The entries of the filter dialog that the view opens. */
    private static List<String> dialogEntries(IndexActivity index, int view) {
        // Clicking opens a fresh dialog. It is dismissed at once and read afterwards, so polling
        // this leaves no dialogs open.
        index.findViewById(view).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.dismiss();
        return entries(dialog);
    }

    /** Picks an entry of the filter dialog that the view opens, by its text, once the dialog has it. */
    private static void choose(IndexActivity index, int view, String entry) throws InterruptedException {
        // The entry's position is taken from a new dialog once the wait has seen the entry, since
        // the list may load after the view is first clicked.
        TestSite.waitUntil(() -> dialogEntries(index, view).contains(entry));
        index.findViewById(view).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(entries(dialog).indexOf(entry));
    }

    /** The dialog's entries; none while its list has not come. */
    private static List<String> entries(AlertDialog dialog) {
        List<String> out = new ArrayList<>();
        // The null check is part of the loop condition, so a dialog without a list view yields an
        // empty list instead of failing.
        for (int i = 0; dialog.getListView() != null && i < dialog.getListView().getAdapter().getCount(); i++) {
            out.add(dialog.getListView().getAdapter().getItem(i).toString());
        }
        return out;
    }

    @Test
    public void j27PracticesFilteredByCountySpecialtyAndTextOpenTheMiniSite() throws Exception {
        IndexActivity index = TestSite.openFromDrawer(R.id.nav_item_cabinete);
        choose(index, R.id.judet_tv, "Cluj");
        choose(index, R.id.specialitate_tv, "Cardiologie");
        ((EditText) index.findViewById(R.id.search_query)).setText("sano");
        // The query was set after both filters, so this search sends county, specialty and text
        // together.
        index.findViewById(R.id.filtreaza).performClick();
        // A short idle lets the search request go out before rows() starts polling.
        TestSite.idle(200);

        RecyclerView list = rows(index, R.id.servicii_recycler_view, 1);
        assertEquals("Clinica Sanomed", text(list, 0, R.id.titlu_clinica));
        assertEquals("Reducere: 10%", text(list, 0, R.id.discount));
        // A practice row with a mini-site opens Minisite with its URL, the section name, the
        // coordinates as "lat|lon" and the address.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent minisite = shadowOf(index).getNextStartedActivity();
        assertEquals(Minisite.class.getName(), minisite.getComponent().getClassName());
        assertEquals(SANOMED, minisite.getStringExtra("url"));
        assertEquals("Cabinete", minisite.getStringExtra("numeCat"));
        assertEquals("46.7712|23.6236", minisite.getStringExtra("map"));
        assertEquals("Str. Memorandumului 12, Cluj-Napoca", minisite.getStringExtra("Adress"));
    }

    /** All practices come page after page, once each; a basic card opens nothing; no match shows the not-found panel. */
    @Test
    public void practicesListPagesAndShowsNotFound() throws Exception {
        IndexActivity index = TestSite.openFromDrawer(R.id.nav_item_cabinete);
        // With no filters picked, all five practices come in server order over one or more pages;
        // rows() waiting for exactly 5 also rules out repeats.
        index.findViewById(R.id.filtreaza).performClick();
        TestSite.idle(200);
        RecyclerView list = rows(index, R.id.servicii_recycler_view, 5);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            names.add(text(list, i, R.id.titlu_clinica));
        }
        assertEquals(Arrays.asList("Clinica Sanomed", "Cabinet Stomatologic Dr. Pop", "Centrul Medical Cardiomed",
                "Sanomed Pediatrie", "Clinica Oftalmo Vision"), names);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Row 1 is a basic card, so its click starts nothing and the queue stays empty.
        assertNull(shadowOf(index).getNextStartedActivity());

        // Back returns from the results to the filter page, where a query that matches nothing is
        // then run.
        index.onBackPressed();
        TestSite.settle();
        ((EditText) index.findViewById(R.id.search_query)).setText("nimic");
        index.findViewById(R.id.filtreaza).performClick();
        // Passes only once the results fragment is in place and shows its not_found panel.
        TestSite.waitUntil(() -> page(index) instanceof ListCabineteFragment
                && page(index).getView().findViewById(R.id.not_found).getVisibility() == View.VISIBLE);
    }

    @Test
    public void j28DoctorsListAndProfileWithCallSharePocket() throws Exception {
        IndexActivity index = TestSite.openFromDrawer(R.id.nav_item_cabinete);
        index.findViewById(R.id.tab_medici).performClick();
        // The map button is hidden on the doctors tab.
        assertEquals(View.GONE, index.findViewById(R.id.showMap).getVisibility());
        // Timiş shows only once the doctors' county list has replaced the practices' list, which
        // holds Bucureşti, Cluj and Iaşi, so Cluj is then picked from the right list.
        TestSite.waitUntil(() -> dialogEntries(index, R.id.judet_tv).contains("Timiş"));
        choose(index, R.id.judet_tv, "Cluj");
        index.findViewById(R.id.filtreaza).performClick();
        TestSite.idle(200);

        RecyclerView list = rows(index, R.id.servicii_recycler_view, 2);
        assertEquals("Dr. Andrei Popescu", text(list, 0, R.id.nume_medic));
        assertEquals("Cluj-Napoca, Clinica Sanomed", text(list, 0, R.id.localitate_medic));
        assertEquals("Dr. Elena Stan", text(list, 1, R.id.nume_medic));
        // The click goes to layout_item_medici inside the row, not to the row view itself.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_item_medici).performClick();
        Intent profile = shadowOf(index).getNextStartedActivity();
        assertEquals(ContentBaseActivity.class.getName(), profile.getComponent().getClassName());

        // The profile is a ContentBaseActivity built from the row's intent; the wait ends when it
        // has filled the doctor's name.
        ContentBaseActivity activity = Robolectric.buildActivity(ContentBaseActivity.class, profile).setup().get();
        TestSite.waitUntil(() -> "Dr. Andrei Popescu".equals(((TextView) activity.findViewById(R.id.profil_medic_nume)).getText().toString()));
        assertEquals("Clinica Sanomed", ((TextView) activity.findViewById(R.id.profil_medic_cabinet)).getText().toString());
        // Once the profile is filled, the loading frame must be hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.content_loading_frame).getVisibility());
        TestSite.settle();
        activity.mToolbar.getMenu().performIdentifierAction(R.id.item_medic_phone, 0);
        // The phone item dials the doctor's number as a tel: URI.
        assertEquals("tel:0744 123 456", shadowOf(activity).getNextStartedActivity().getData().toString());
        activity.mToolbar.getMenu().performIdentifierAction(R.id.item_medic_share, 0);
        // The share goes through a chooser, so the shared text sits in the intent it wraps under
        // EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.medsite.example/medici/andrei-popescu", share.getStringExtra(Intent.EXTRA_TEXT));
        activity.mToolbar.getMenu().performIdentifierAction(R.id.item_medic_pocket, 0);
        // The pocket item stores the doctor under id "201" with section "Medici".
        assertEquals("Medici", pocketSect(activity, "201"));
    }

    /** A search after Back sends no filter that the page no longer shows: practices' county and specialty (J27), jobs' location (J34). */
    @Test
    public void searchAfterBackSendsNoHiddenFilter() throws Exception {
        IndexActivity index = TestSite.openFromDrawer(R.id.nav_item_cabinete);
        choose(index, R.id.judet_tv, "Cluj");
        choose(index, R.id.specialitate_tv, "Cardiologie");
        index.findViewById(R.id.filtreaza).performClick();
        TestSite.idle(200);
        // One row for Cluj and Cardiologie confirms that both filters were sent before Back.
        rows(index, R.id.servicii_recycler_view, 1);
        index.onBackPressed();
        TestSite.settle();
        ((EditText) index.findViewById(R.id.search_query)).setText("oftalmo");
        // After Back only the text is set. Cluj with Cardiologie matched just Clinica Sanomed in
        // j27, so finding Clinica Oftalmo Vision shows the earlier county and specialty were not
        // sent.
        index.findViewById(R.id.filtreaza).performClick();
        TestSite.idle(200);
        assertEquals("Clinica Oftalmo Vision", text(rows(index, R.id.servicii_recycler_view, 1), 0, R.id.titlu_clinica));

        IndexActivity ads = TestSite.openFromDrawer(R.id.nav_item_anunturi);
        ads.findViewById(R.id.tab_joburi).performClick();
        // Until the jobs' location list arrives, the dialog lookup throws NullPointerException,
        // which the wait treats as not yet.
        TestSite.waitUntil(() -> { // the location dialog is made once its list has come
            try { return dialogEntries(ads, R.id.judet_tv).contains("Cluj"); } catch (NullPointerException notYet) { return false; }
        });
        choose(ads, R.id.judet_tv, "Cluj");
        ads.findViewById(R.id.filtreaza).performClick();
        TestSite.idle(200);
        rows(ads, R.id.anunturi_recyclerview, 2);
        ads.onBackPressed();
        TestSite.settle();
        // After Back the location label is back to its default "Locatia", and the search for
        // "germania" is run without a location.
        assertEquals("Locatia", ((TextView) ads.findViewById(R.id.judet_tv)).getText().toString());
        ((EditText) ads.findViewById(R.id.search_query)).setText("germania");
        ads.findViewById(R.id.filtreaza).performClick();
        TestSite.idle(200);
        assertEquals("Asistent medical pentru o clinică din Germania", text(rows(ads, R.id.anunturi_recyclerview, 1), 0, R.id.title));
    }

    /** The practices tab after the doctors tab offers its own counties again, once each. */
    @Test
    public void practicesTabAfterDoctorsTabKeepsItsOwnFilterLists() throws Exception {
        IndexActivity index = TestSite.openFromDrawer(R.id.nav_item_cabinete);
        // Each tab switch gets 500 ms so its filter lists can load before the next switch.
        TestSite.idle(500);
        index.findViewById(R.id.tab_medici).performClick();
        TestSite.idle(500);
        index.findViewById(R.id.tab_cabinete).performClick();
        TestSite.idle(500);
        index.findViewById(R.id.judet_tv).performClick();
        // The exact lists, with no repeats and no doctors' entries, show that the practices tab
        // offers its own lists again.
        assertEquals(Arrays.asList("Bucureşti", "Cluj", "Iaşi"), entries(ShadowAlertDialog.getLatestAlertDialog()));
        index.findViewById(R.id.specialitate_tv).performClick();
        assertEquals(Arrays.asList("Cardiologie", "Stomatologie", "Pediatrie", "Oftalmologie"),
                entries(ShadowAlertDialog.getLatestAlertDialog()));
    }

    @Test
    public void j29MapShowsPracticesFiltersThemAndOpensTheMiniSite() throws Exception {
        IndexActivity index = TestSite.openFromDrawer(R.id.nav_item_cabinete);
        choose(index, R.id.judet_tv, "Cluj");
        // The map opens from the list page after Cluj was picked, and two markers then show.
        index.findViewById(R.id.showMap).performClick();
        Intent intent = shadowOf(index).getNextStartedActivity();
        HartaCabineteActivity harta = Robolectric.buildActivity(HartaCabineteActivity.class, intent).setup().get();
        // A one-element array lets the callback lambda hand the map out, since a lambda cannot
        // assign a local variable.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) harta.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        TestSite.waitUntil(() -> map[0] != null && map[0].getMarkers().size() == 2);
        assertEquals(Arrays.asList("Clinica Sanomed", "Sanomed Pediatrie"), titles(map[0]));

        harta.findViewById(R.id.toolbar_icon).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        Spinner specialitate = filter.findViewById(R.id.spinner_specialitate);
        // The filter dialog's specialty spinner fills asynchronously; all 5 entries must be there
        // before one is picked.
        TestSite.waitUntil(() -> specialitate.getAdapter().getCount() == 5);
        assertEquals("Toate", ((Spinner) filter.findViewById(R.id.spinner_locatie)).getSelectedItem());
        // With the location left at "Toate", selecting position 4 narrows the markers to Clinica
        // Oftalmo Vision alone, and the camera must move to its latitude within 0.001.
        specialitate.setSelection(4);
        filter.findViewById(R.id.filterButton).performClick();
        TestSite.waitUntil(() -> titles(map[0]).equals(Arrays.asList("Clinica Oftalmo Vision")));
        assertEquals(47.1585, map[0].getCameraPosition().target.latitude, 0.001);

        // Clicking the info window of the only marker opens its mini-site.
        map[0].performInfoWindowClick(map[0].getMarkers().get(0));
        Intent minisite = shadowOf(harta).getNextStartedActivity();
        assertEquals("https://www.medsite.example/cabinete/oftalmo-vision", minisite.getStringExtra("url"));
        // A practice on the map: the call dials the first number; there are no directions.
        Minisite site = Robolectric.buildActivity(Minisite.class, minisite).setup().get();
        assertEquals(View.GONE, site.findViewById(R.id.location).getVisibility());
        site.findViewById(R.id.call).performClick();
        assertEquals("tel:0232 200 300", shadowOf(site).getNextStartedActivity().getData().toString());
    }

    private static List<String> titles(GoogleMap map) {
        List<String> out = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            out.add(marker.getTitle());
        }
        return out;
    }

    @Test
    public void j30MiniSitePageCallDirectionsSharePocket() {
        // Phone holds two numbers split by ';', and map holds "lat|lon".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Minisite.class)
                .putExtra("url", SANOMED).putExtra("titlu", "Clinica Sanomed").putExtra("numeCat", "Cabinete")
                .putExtra("Phone", "0264 430 111;0744 111 222").putExtra("map", "46.7712|23.6236")
                .putExtra("Adress", "Str. Memorandumului 12, Cluj-Napoca");
        Minisite site = Robolectric.buildActivity(Minisite.class, intent).setup().get();
        assertEquals(SANOMED, shadowOf((WebView) site.findViewById(R.id.content_minisite)).getLastLoadedUrl());
        site.findViewById(R.id.call).performClick();
        // The call button dials the first number, the part before the ';'.
        assertEquals("tel:0264 430 111", shadowOf(site).getNextStartedActivity().getData().toString());
        site.findViewById(R.id.location).performClick();
        // The directions link turns "46.7712|23.6236" into daddr=46.7712,23.6236.
        assertEquals("http://maps.google.com/maps?daddr=46.7712,23.6236", shadowOf(site).getNextStartedActivity().getData().toString());
        site.findViewById(R.id.share_btn).performClick();
        assertEquals(SANOMED, shadowOf(site).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        // The pocket button toggles: the first click stores the URL under "Cabinete", and the
        // second removes it, so pocketSect then returns null.
        site.findViewById(R.id.pocket_btn).performClick();
        assertEquals("Cabinete", pocketSect(site, SANOMED));
        site.findViewById(R.id.pocket_btn).performClick();
        assertNull(pocketSect(site, SANOMED));

        // Links on the site stay in it; a link elsewhere leaves the app.
        Minisite.MinisiteWebViewClient client = site.new MinisiteWebViewClient();
        // MinisiteWebViewClient is an inner class, so it is created on the activity instance, with
        // null passed as the WebView. A URL under the practice's own address returns false, so the
        // WebView loads it and the activity stays open.
        assertFalse(client.shouldOverrideUrlLoading(null, "https://www.medsite.example/cabinete/clinica-sanomed/contact"));
        assertFalse(site.isFinishing());
        // A URL elsewhere returns true, is started as a view intent with that URL, and the
        // mini-site finishes.
        assertTrue(client.shouldOverrideUrlLoading(null, "https://www.facebook.example/sanomed"));
        assertEquals("https://www.facebook.example/sanomed", shadowOf(site).getNextStartedActivity().getData().toString());
        assertTrue(site.isFinishing());
    }

    /** A doctor the server does not know: only the error shows, nothing is filled or recorded. */
    @Test
    public void unknownDoctorShowsOnlyTheError() throws Exception {
        Bundle args = new Bundle();
        // "999" is an id the server has no doctor for; the page to open and its arguments travel
        // in ContentBaseActivity's extras.
        args.putString(ProfilMedicFragment.ARG_ID_PROFIL_MEDIC, "999");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentBaseActivity.class)
                .putExtra(ContentBaseActivity.ARG_PAGE_TO_OPEN, PageManager.PAGE_MEDIC_DETAILS_ID).putExtra(ContentBaseActivity.ARG_PAGE_TO_OPEN_ARGS, args);
        ContentBaseActivity activity = Robolectric.buildActivity(ContentBaseActivity.class, intent).setup().get();
        TestSite.waitUntil(() -> activity.findViewById(R.id.content_frame_error).getVisibility() == View.VISIBLE);
        // The extra 300 ms gives any late fill a chance to show before the checks.
        TestSite.idle(300);
        assertEquals(View.GONE, activity.findViewById(R.id.content_loading_frame).getVisibility());
        // The toolbar title stays empty, and the visited table gets no row.
        assertEquals("", activity.mToolbar.getTitle().toString());
        Cursor visited = new DBHandler(activity, null, null, 1).getFromVisited();
        assertEquals(0, visited.getCount());
    }

    /** What the practices, firms, products and doctors screens keep in pocket reopens on its own screen. */
    @Test
    public void pocketReopensPracticesFirmsProductsAndDoctors() throws Exception {
        DBHandler db = new DBHandler(RuntimeEnvironment.getApplication(), null, null, 1);
        // Seeds one pocket entry per section: practice and firm entries are stored by URL, product
        // and doctor entries by id.
        db.addToPocket(SANOMED, "Clinica Sanomed", "Cabinete", false);
        db.addToPocket("https://www.medsite.example/firme/medtech", "MedTech", "Firme", false);
        db.addToPocket("501", "Tensiometru", "Produse", false);
        db.addToPocket("201", "Dr. Andrei Popescu", "Medici", false);
        IndexActivity index = TestSite.openFromDrawer(R.id.nav_item_pocket);
        ListView list = index.findViewById(R.id.pocket_list);
        List<Intent> opened = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row's view comes from the adapter with no recycled view, and the intent each
            // click starts is collected in order.
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            opened.add(shadowOf(index).getNextStartedActivity());
        }
        int checked = 0;
        for (Intent intent : opened) {
            String screen = intent.getComponent().getClassName();
            // Practices and firms both reopen in Minisite and are told apart by numeCat.
            if (screen.equals(Minisite.class.getName())) {
                String url = intent.getStringExtra("url");
                assertEquals(url.equals(SANOMED) ? "Cabinete" : "Firme", intent.getStringExtra("numeCat"));
            } else if (screen.equals(DetaliiProdus.class.getName())) {
                assertEquals("501", intent.getStringExtra("id"));
            } else {
                assertEquals(ContentBaseActivity.class.getName(), screen);
                assertEquals("201", intent.getBundleExtra(ContentBaseActivity.ARG_PAGE_TO_OPEN_ARGS).getString(ProfilMedicFragment.ARG_ID_PROFIL_MEDIC));
            }
            checked++;
        }
        // Four checked intents mean each of the four rows started an activity.
        assertEquals(4, checked);
    }

    /** The section that pocket holds for the id, or null when it is not there. */
    public static String pocketSect(Context context, String id) {
        // Scans the pocket rows in order and returns the sect of the first row whose art_id equals
        // id.
        Cursor cursor = new DBHandler(context, null, null, 1).getFromPocket();
        for (boolean row = cursor.moveToFirst(); row; row = cursor.moveToNext()) {
            if (cursor.getString(cursor.getColumnIndexOrThrow("art_id")).equals(id)) {
                return cursor.getString(cursor.getColumnIndexOrThrow("sect"));
            }
        }
        return null;
    }
}
