/*
 * Robolectric tests that drive the care-home screens end to end against the test site: the search
 * form and its result list, the map with its county filter, and the detail page with its gallery,
 * call and share actions. Each test opens a screen, feeds it input through views, dialogs or menu
 * items, then polls with TestSite.waitUntil until the asynchronous load shows, before asserting on
 * views, toasts, markers or the next started intent. The system property app.server is shared
 * state: some tests point it at an unreachable address to force failures, and tearDown writes the
 * saved URL back. The private helpers at the end pick dialog items, lay out list rows, open the
 * detail page, fetch the map and read texts.
 */
package ro.dortevex.romedic.azile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.TestSite;
import ro.dortevex.romedic.azile.view.AzileFullscreenGalleryActivity;
import ro.dortevex.romedic.azile.view.AzileIndexFragment;
import ro.dortevex.romedic.azile.view.ListAzileFragment;
import ro.dortevex.romedic.azile.view.MapAzileActivity;
import ro.dortevex.romedic.base.ContentBaseActivity;
import ro.dortevex.romedic.data.AppDataHandler;
import ro.dortevex.romedic.root.IndexActivity;
import synetia.eu.gallerylib.ClickableViewPager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs under Robolectric, so activities are built in the JVM and started intents are only
 * recorded, which is why every navigation check reads getNextStartedActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class AzileTest {

    /**
     * The test site's URL, read before each test so tearDown can restore app.server after a test
     * redirects it.
     */
    private String server;

    /**
     * Runs before each test so that every county picker already holds the counties to choose from.
     */
    @Before
    public void setUp() throws Exception {
        server = TestSite.server().url();
        // The counties the app loads at start, which the pickers offer.
        TestSite.waitUntil(() -> AppDataHandler.getInstance().getJudete().size() > 1);
    }

    /**
     * Needed because mapEmptyAndErrorShowOneMessageEach and callBeforeDetailLoadsDoesNothing point
     * app.server at a closed port, and the second never restores it; without this, later tests
     * would load nothing.
     */
    @After
    public void tearDown() {
        System.setProperty("app.server", server);
    }

    /** J37: a name and a county from the picker -> the matching care homes -> a tap opens the detail page. */
    @Test
    public void j37SearchByNameAndCountyOpensDetail() throws Exception {
        // The search form of the care homes page, reached through the drawer.
        IndexActivity index = azileIndex();
        ((TextView) index.findViewById(R.id.field_nume_camin)).setText("sfânt");
        pickCounty(index.findViewById(R.id.field_locatie), "Cluj");
        RecyclerView list = search(index);

        // The list fills asynchronously, so the test polls until exactly one row exists; asserting
        // earlier would see an empty adapter.
        TestSite.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        View row = row(list, 0);
        assertEquals("Căminul Sfântul Nicolae", text(row, R.id.tvAzilTitle));
        assertEquals("Cluj-Napoca, Cluj", text(row, R.id.tvAzilLocation));
        assertEquals("Locuri: 50", text(row, R.id.tvAzilLocuri));
        assertEquals("Preţ: 3100 lei/lună", text(row, R.id.tvAzilPret));
        assertEquals("0744333444", text(row, R.id.tvAzilTelefon));

        // Robolectric does not start the next activity; it records the intent, which the following
        // lines inspect.
        row.findViewById(R.id.itemLayout).performClick();
        Intent next = shadowOf(index).getNextStartedActivity();
        assertEquals(ContentBaseActivity.class.getName(), next.getComponent().getClassName());
        // The detail page is chosen by the number 2 in this extra, the same value the detail
        // helper passes.
        assertEquals(2, next.getIntExtra("arg.content.page.to.open", 0));
        Bundle args = next.getBundleExtra("arg.content.page.to.open.args");
        assertEquals("4", args.getString("azil.id"));
        assertEquals("Căminul Sfântul Nicolae", args.getString("azil.name"));
    }

    /** "Toate" clears the county, so every care home comes, page by page, each once; an empty last page shows no message. */
    @Test
    public void toateSearchesAllCountiesPageByPage() throws Exception {
        IndexActivity index = azileIndex();
        TextView county = index.findViewById(R.id.field_locatie);
        // A county is picked first so that choosing "Toate" afterwards has something to clear,
        // which the empty text then proves.
        pickCounty(county, "Iaşi");
        pickCounty(county, "Toate");
        assertEquals("", county.getText().toString());
        // Counts only the toasts shown from here on, so the zero below covers just the search and
        // its paging.
        ShadowToast.reset();
        RecyclerView list = search(index);

        // Seven is the total over all counties; reaching it means every page has arrived.
        TestSite.waitUntil(() -> list.getAdapter().getItemCount() == 7);
        // Gives any further page request time to finish, so a duplicate row or a toast from an
        // empty last page would show up before the checks.
        TestSite.idle(500);
        // Collecting every title in order checks both that each care home comes and that none
        // comes twice.
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(text(row(list, i), R.id.tvAzilTitle));
        }
        assertEquals(Arrays.asList("Căminul Sfânta Maria", "Rezidența Trandafirilor", "Casa Bunicilor Floreasca",
                "Căminul Sfântul Nicolae", "Vila Seniorilor Feleac", "Centrul Rezidențial Tâmpa", "Căminul Copou"), titles);
        // No toast means the empty last page ended the paging silently instead of reporting no
        // result.
        assertEquals(0, ShadowToast.shownToastCount());
        // A care home without price or capacity shows neither.
        assertEquals(View.GONE, row(list, 6).findViewById(R.id.tvAzilPret).getVisibility());
        // Row 6 is Căminul Copou, the care home with no price and no capacity.
        assertEquals(View.GONE, row(list, 6).findViewById(R.id.tvAzilLocuri).getVisibility());
    }

    /** A search with no result says so and shows an empty list. */
    @Test
    public void searchWithoutResultShowsNoResultMessage() throws Exception {
        IndexActivity index = azileIndex();
        ((TextView) index.findViewById(R.id.field_nume_camin)).setText("Copou");
        pickCounty(index.findViewById(R.id.field_locatie), "Cluj");
        ShadowToast.reset();
        RecyclerView list = search(index);

        // The item count stays zero whether or not the search has finished, so the hidden loading
        // screen is the sign to assert.
        TestSite.waitUntil(() -> index.findViewById(R.id.loading_screen).getVisibility() == View.GONE);
        assertEquals(index.getString(R.string.azile_error_no_result), ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** J38: the map button opens the county's care homes; the filter reloads them; an info window opens the detail. */
    @Test
    public void j38MapOfCountyFilterAndInfoWindow() throws Exception {
        IndexActivity index = azileIndex();
        pickCounty(index.findViewById(R.id.field_locatie), "Bucureşti");
        // The map button passes the picked county to the map activity in its intent.
        index.findViewById(R.id.btn_map_azile).performClick();
        Intent intent = shadowOf(index).getNextStartedActivity();
        assertEquals(MapAzileActivity.class.getName(), intent.getComponent().getClassName());

        // The recorded intent is replayed by hand, and setup runs the activity through its
        // lifecycle so the map fragment is created.
        MapAzileActivity map = Robolectric.buildActivity(MapAzileActivity.class, intent).setup().get();
        GoogleMap googleMap = googleMap(map);
        TestSite.waitUntil(() -> googleMap.getMarkers().size() == 3);
        Marker first = googleMap.getMarkers().get(0);
        assertEquals("Căminul Sfânta Maria", first.getTitle());
        // Each marker's tag holds the care home id as a string, the value later passed on to the
        // detail page.
        assertEquals("1", first.getTag());
        assertEquals(44.4512, first.getPosition().latitude, 1e-6);

        // The filter menu item opens a county dialog, which pickInDialog reads as the latest
        // dialog.
        shadowOf(map).clickMenuItem(R.id.action_filter);
        pickInDialog("Cluj");
        // Cluj has two care homes, so the count switching from three to two shows the old markers
        // were replaced, not added to.
        TestSite.waitUntil(() -> googleMap.getMarkers().size() == 2);
        Marker feleac = googleMap.getMarkers().get(1);
        assertEquals("Vila Seniorilor Feleac", feleac.getTitle());
        // After a reload the camera goes to the first care home.
        assertEquals(46.7551, googleMap.getCameraPosition().target.latitude, 1e-6);
        assertEquals(View.GONE, map.findViewById(R.id.loading_screen).getVisibility());

        // Triggers the info window listener for this marker, which should open the detail with the
        // marker's id and title.
        googleMap.performInfoWindowClick(feleac);
        Intent next = shadowOf(map).getNextStartedActivity();
        assertEquals(ContentBaseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("arg.content.page.to.open", 0));
        assertEquals("5", next.getBundleExtra("arg.content.page.to.open.args").getString("azil.id"));
        assertEquals("Vila Seniorilor Feleac", next.getBundleExtra("arg.content.page.to.open.args").getString("azil.name"));

        // A care home whose latitude comes empty still loads with the others of its county.
        shadowOf(map).clickMenuItem(R.id.action_filter);
        // Căminul Copou's latitude comes empty, yet it must still appear as the county's single
        // marker.
        pickInDialog("Iaşi");
        TestSite.waitUntil(() -> googleMap.getMarkers().size() == 1);
        assertEquals("Căminul Copou", googleMap.getMarkers().get(0).getTitle());
    }

    /** A failed load says only that it failed, keeping the markers; a county without care homes says so once and clears them. */
    @Test
    public void mapEmptyAndErrorShowOneMessageEach() throws Exception {
        // The map is started directly with a county extra instead of through the search form;
        // Braşov has one care home.
        MapAzileActivity map = Robolectric.buildActivity(MapAzileActivity.class,
                new Intent().putExtra(MapAzileActivity.ARG_EXTRA_MAP_LOCATION, "Braşov")).setup().get();
        GoogleMap googleMap = googleMap(map);
        TestSite.waitUntil(() -> googleMap.getMarkers().size() == 1);
        // Drops the toasts from the first load so the counts below hold only the error and the
        // empty result.
        ShadowToast.reset();

        // Nothing listens on port 1 of the loopback address, so the next load fails to connect.
        System.setProperty("app.server", "http://127.0.0.1:1");
        shadowOf(map).clickMenuItem(R.id.action_filter);
        pickInDialog("Cluj");
        TestSite.waitUntil(() -> map.findViewById(R.id.loading_screen).getVisibility() == View.GONE);
        // Exactly one toast shows that a failed load reports only the general error and not also
        // the no-result message.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(map.getString(R.string.error_general), ShadowToast.getTextOfLatestToast());
        // The earlier Braşov marker is still there, so a failure keeps what was shown.
        assertEquals("Centrul Rezidențial Tâmpa", googleMap.getMarkers().get(0).getTitle());

        System.setProperty("app.server", server);
        shadowOf(map).clickMenuItem(R.id.action_filter);
        pickInDialog("Alba");
        // Waits for the second toast, the first coming from the failure above.
        TestSite.waitUntil(() -> ShadowToast.shownToastCount() > 1);
        // Exactly two toasts in all means the empty county reported once.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(map.getString(R.string.azile_error_no_result), ShadowToast.getTextOfLatestToast());
        assertEquals(0, googleMap.getMarkers().size());
    }

    /** J39: the detail binds the care home; the gallery opens full screen at the tapped image; the menu calls and shares. */
    @Test
    public void j39DetailGalleryCallAndShare() throws Exception {
        Activity detail = detail("1", "Căminul Sfânta Maria");
        assertEquals("Preţ: 3500 lei/lună", text(detail, R.id.tvAzilPret));
        assertEquals("Str. Viitorului 12, Sector 2", text(detail, R.id.tvAzilLocatie));
        assertEquals("0721000111; 0213004050", text(detail, R.id.tvAzilTelefon));
        assertEquals("https://www.medsite.example/azile/caminul-sfanta-maria", text(detail, R.id.tvAzilLink));
        assertEquals("Capacitate: 40 locuri", text(detail, R.id.tvAzilCapacitate));
        assertEquals("Camere cu 3 paturi: 2", text(detail, R.id.tvAzilCamera3));
        // Hidden because this care home gives no count for four-bed rooms.
        assertEquals(View.GONE, detail.findViewById(R.id.tvAzilCamera4).getVisibility());
        assertEquals("Patru mese pe zi, meniu adaptat regimului fiecăruia.", text(detail, R.id.tvMasaDes).trim());
        assertEquals("Zilnic între 10:00 și 18:00.", text(detail, R.id.tvProgramViziteDes).trim());
        LinearLayout utilitati = detail.findViewById(R.id.azilUtilitatiLayoutDes);
        assertEquals(3, utilitati.getChildCount());
        assertEquals("Grădină", ((TextView) utilitati.getChildAt(1)).getText().toString());
        // The map section becomes visible only after the asynchronous map setup, so it is polled
        // instead of asserted at once.
        TestSite.waitUntil(() -> detail.findViewById(R.id.azilMapLocation).getVisibility() == View.VISIBLE);

        ClickableViewPager pager = detail.findViewById(R.id.galleryView).findViewById(R.id.pagerLayout);
        assertEquals(3, pager.getAdapter().getCount());
        // Jumping without smooth scrolling makes page 2 current at once, so the tap below opens
        // the gallery at that image.
        pager.setCurrentItem(2, false);
        tap(pager);
        Intent gallery = shadowOf(detail).getNextStartedActivity();
        assertEquals(AzileFullscreenGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(2, gallery.getIntExtra("azile.gallery.selected.position", 0));
        // Building the full-screen gallery from the recorded intent checks that it reads the
        // position and opens at the same image.
        AzileFullscreenGalleryActivity full = Robolectric.buildActivity(AzileFullscreenGalleryActivity.class, gallery).setup().get();
        ClickableViewPager fullPager = full.findViewById(R.id.galleryView).findViewById(R.id.pagerLayout);
        assertEquals(3, fullPager.getAdapter().getCount());
        assertEquals(2, fullPager.getCurrentItem());

        // The phone text holds two numbers separated by "; ", and the call dials only the first.
        shadowOf(detail).clickMenuItem(R.id.itm_azil_call);
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:0721000111", call.getDataString());
        shadowOf(detail).clickMenuItem(R.id.itm_azil_share);
        // The share intent is wrapped in a chooser, whose EXTRA_INTENT holds the intent that
        // carries the link.
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.medsite.example/azile/caminul-sfanta-maria", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The call in the menu does nothing while no care home has loaded. */
    @Test
    public void callBeforeDetailLoadsDoesNothing() throws Exception {
        // With the server unreachable the detail never gets a care home to bind.
        System.setProperty("app.server", "http://127.0.0.1:1");
        Bundle args = new Bundle();
        args.putString("azil.id", "1");
        Activity detail = Robolectric.buildActivity(ContentBaseActivity.class, new Intent()
                .putExtra("arg.content.page.to.open", 2).putExtra("arg.content.page.to.open.args", args)).setup().get();
        // The loading frame hides once the failed load has ended, so the menu click below happens
        // after it.
        TestSite.waitUntil(() -> detail.findViewById(R.id.content_loading_frame).getVisibility() == View.GONE);

        shadowOf(detail).clickMenuItem(R.id.itm_azil_call);
        // A null next intent means the call item started nothing.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /** The binding hides the sections a care home leaves empty, and the zero counts, and shows the others. */
    @Test
    public void detailHidesEmptySections() throws Exception {
        Activity some = detail("2", "Rezidența Trandafirilor");
        assertEquals(View.VISIBLE, some.findViewById(R.id.azilLayoutMasa).getVisibility());
        assertEquals(View.VISIBLE, some.findViewById(R.id.azilSanatateLayout).getVisibility());
        assertEquals(View.GONE, some.findViewById(R.id.azilViataSocialLayout).getVisibility());
        assertEquals(View.GONE, some.findViewById(R.id.azilConditiiAcceptareLayout).getVisibility());
        assertEquals(View.GONE, some.findViewById(R.id.azilTarifeLayout).getVisibility());
        assertEquals(View.VISIBLE, some.findViewById(R.id.tvAzilCamera2).getVisibility());
        assertEquals(View.GONE, some.findViewById(R.id.tvAzilCamera3).getVisibility());

        // This one's latitude comes empty, so it also has no map.
        Activity none = detail("7", "Căminul Copou");
        // Every section that Căminul Copou leaves empty must be hidden, its map included because
        // its latitude is empty.
        for (int id : new int[]{R.id.galleryView, R.id.tvAzilPret, R.id.tvUtilitatiDes,
                R.id.azilLayoutCazare, R.id.azilLayoutUtilitatiDes, R.id.azilLayoutMasa, R.id.azilViataSocialLayout,
                R.id.azilSanatateLayout, R.id.azilConditiiAcceptareLayout, R.id.azilTarifeLayout, R.id.azilProgramViziteLayout,
                R.id.azilMapLocation}) {
            // The view's resource name is the failure message, so a failing case says which view
            // stayed visible.
            assertEquals(none.getResources().getResourceEntryName(id), View.GONE, none.findViewById(id).getVisibility());
        }
        assertEquals("Bd. Carol I 45", text(none, R.id.tvAzilLocatie));
        // A single phone is dialled straight away.
        none.findViewById(R.id.tvAzilTelefon).performClick();
        assertEquals("tel:0232111222", shadowOf(none).getNextStartedActivity().getDataString());
    }

    // The care homes page, opened from the drawer.
    private IndexActivity azileIndex() {
        // The drawer item must put AzileIndexFragment into the content container, or the helpers'
        // view lookups would fail.
        IndexActivity index = TestSite.openFromDrawer(R.id.nav_item_azile);
        assertTrue(index.getSupportFragmentManager().findFragmentById(R.id.content) instanceof AzileIndexFragment);
        return index;
    }

    /**
     * Clicking the county field opens a dialog listing counties, from which the named one is
     * picked.
     */
    private static void pickCounty(TextView field, String name) {
        field.performClick();
        pickInDialog(name);
    }

    /**
     * Works on whichever dialog opened last, so it must be called right after the click that opens
     * it.
     */
    private static void pickInDialog(String item) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView items = ((AlertDialog) dialog).getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Items are matched by their toString text, so the name must be spelled exactly as in
            // the list, diacritics included.
            if (item.equals(items.getAdapter().getItem(i).toString())) {
                items.performItemClick(items.getChildAt(i), i, i);
                // Lets the click's handler and any work it queued run before the caller goes on.
                TestSite.settle();
                return;
            }
        }
        // Fails the test with the missing item's name, instead of letting a later assertion fail
        // without saying why.
        throw new AssertionError("no " + item + " in the dialog");
    }

    private static RecyclerView search(IndexActivity index) {
        // The list button replaces the form with ListAzileFragment in the same content container,
        // which the search then fills.
        index.findViewById(R.id.btn_list_azile).performClick();
        TestSite.settle();
        Fragment page = index.getSupportFragmentManager().findFragmentById(R.id.content);
        assertTrue(page instanceof ListAzileFragment);
        return page.getView().findViewById(R.id.mListAzile);
    }

    /**
     * Without a measure and layout pass the RecyclerView creates no view holders, and
     * findViewHolderForAdapterPosition returns null.
     */
    private static View row(RecyclerView list, int position) {
        // The exact 10000-pixel height leaves room to lay out all seven rows of the longest list
        // here, so any position asked for has a holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    // The detail page as the list and the map open it.
    private static Activity detail(String id, String name) throws InterruptedException {
        Bundle args = new Bundle();
        args.putString("azil.id", id);
        args.putString("azil.name", name);
        Intent intent = new Intent().putExtra("arg.content.page.to.open", 2).putExtra("arg.content.page.to.open.args", args);
        Activity detail = Robolectric.buildActivity(ContentBaseActivity.class, intent).setup().get();
        // The title is bound once the care home has loaded, so a matching title marks the end of
        // the load.
        TestSite.waitUntil(() -> name.equals(text(detail, R.id.tvAzilTitle)));
        // A short extra wait lets the rest of the binding finish after the title.
        TestSite.idle(100);
        return detail;
    }

    /**
     * getMapAsync delivers the map through a callback, so a one-element array carries it out of
     * the lambda and settle lets the callback run first.
     */
    private static GoogleMap googleMap(MapAzileActivity map) {
        GoogleMap[] found = new GoogleMap[1];
        ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.azile_map)).getMapAsync(m -> found[0] = m);
        TestSite.settle();
        return found[0];
    }

    private static void tap(View view) {
        // Both events share the same down time and land at the same point 50 milliseconds apart,
        // so the pager sees a tap and not a drag.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        TestSite.settle();
    }

    /**
     * Returns null when the view holds no text, so assertions against a string fail on a value
     * instead of throwing.
     */
    private static String text(View parent, int id) {
        CharSequence text = ((TextView) parent.findViewById(id)).getText();
        return text == null ? null : text.toString();
    }

    /**
     * Searches from the decor view so texts in any part of the activity's window are found.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }
}
