/*
 * Covers the products area. The drawer page drills from category to subcategory to a product list,
 * and a product opens DetaliiProdus. Its buttons share, call, save to pocket and either open an
 * order form or, for a product sold through a seller's site, open that site in Minisite. Lists and
 * pocket rows are read with helpers from ServiciiTest, and expected values are checked against
 * fixed text and against the stub server's own records. The order test sends a form, then finds
 * the message among the server's stored contact messages by a code made for that run.
 */
package ro.dortevex.romedic.produse;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.TestSite;
import ro.dortevex.romedic.root.IndexActivity;
import ro.dortevex.romedic.servicii.Minisite;
import stubserver.SiteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ro.dortevex.romedic.TestSite.openFromDrawer;
import static ro.dortevex.romedic.servicii.ServiciiTest.page;
import static ro.dortevex.romedic.servicii.ServiciiTest.pocketSect;
import static ro.dortevex.romedic.servicii.ServiciiTest.rows;
import static ro.dortevex.romedic.servicii.ServiciiTest.text;

@RunWith(RobolectricTestRunner.class)
public class ProduseTest {

    @Before
    public void setUp() throws Exception {
        TestSite.server();
    }

    /** Taps the row of the page's list that shows the text, once the list has it. */
    private static void tapRow(IndexActivity index, String text) throws InterruptedException {
        // The list is looked up inside the polled condition on each check, since a tap swaps the
        // page and with it the ListView.
        TestSite.waitUntil(() -> {
            ListView list = page(index).getView().findViewById(R.id.lista_categorii);
            return list.getAdapter() != null && list.getAdapter().getCount() > 0;
        });
        ListView list = page(index).getView().findViewById(R.id.lista_categorii);
        // Rows are matched by their adapter item, not by position, and a missing text fails with
        // the text in the message.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).equals(text)) {
                // performItemClick gets a view built by the adapter, so the click runs through the
                // list's listener as a tap would.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                TestSite.settle();
                return;
            }
        }
        throw new AssertionError(text + " is not listed");
    }

    private static DetaliiProdus detail(Intent intent) throws InterruptedException {
        DetaliiProdus detail = Robolectric.buildActivity(DetaliiProdus.class, intent).setup().get();
        // scroll_container turns visible once the product has loaded.
        TestSite.waitUntil(() -> detail.findViewById(R.id.scroll_container).getVisibility() == View.VISIBLE);
        return detail;
    }

    private static DetaliiProdus detail(String id) throws InterruptedException {
        // Opens a product straight by id, without going through the list.
        return detail(new Intent(RuntimeEnvironment.getApplication(), DetaliiProdus.class).putExtra("id", id));
    }

    private static String shown(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void j31CategoriesSubcategoriesListAndDetail() throws Exception {
        IndexActivity index = openFromDrawer(R.id.nav_item_produse);
        tapRow(index, "Aparatură medicală");
        tapRow(index, "Tensiometre");
        // The subcategory shows four products; rows 0 and 3 are read for title and price.
        RecyclerView list = rows(index, R.id.produse_recycler_view, 4);
        assertEquals("Tensiometru de braţ Omron M3", text(list, 0, R.id.prod_title));
        assertEquals("189 lei", text(list, 0, R.id.prod_pret));
        assertEquals("Tensiometru mecanic cu stetoscop", text(list, 3, R.id.prod_title));
        // The tap goes to the row's inner layout_item_produs, which starts DetaliiProdus with id
        // "501".
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_item_produs).performClick();
        Intent intent = shadowOf(index).getNextStartedActivity();
        assertEquals("501", intent.getStringExtra("id"));

        DetaliiProdus detail = detail(intent);
        // Visits are compared with the server's own record for product 501, not with a fixed
        // number.
        JSONObject produs = SiteServer.byId(TestSite.server().list("produse"), "501");
        assertEquals("Tensiometru de braţ Omron M3", shown(detail.findViewById(R.id.titlu_prod)));
        assertEquals("Producător: Omron", shown(detail.findViewById(R.id.prod_detalii_producator)));
        assertEquals("Vizite:" + produs.getString("vizite"), shown(detail.findViewById(R.id.vizite)));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.gallery_images)).getAdapter().getItemCount());
        detail.findViewById(R.id.share_btn).performClick();
        // The share text is unwrapped from the chooser's EXTRA_INTENT.
        assertEquals("https://www.medsite.example/produse/501", shadowOf(detail).getNextStartedActivity()
                .<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        detail.findViewById(R.id.call).performClick();
        // The call button starts an intent whose data is a tel: URI with the seller's number.
        assertEquals("tel:0264 777 888", shadowOf(detail).getNextStartedActivity().getData().toString());
        detail.findViewById(R.id.pocket_btn).performClick();
        // The pocket row is stored under the "Produse" section.
        assertEquals("Produse", pocketSect(detail, "501"));
    }

    @Test
    public void j31SearchFromCategoriesAndFromTheList() throws Exception {
        IndexActivity index = openFromDrawer(R.id.nav_item_produse);
        // An empty query shows a toast and starts no search.
        index.findViewById(R.id.search_img).performClick();
        assertEquals("Nu aţi introdus niciun criteri de căutare", ShadowToast.getTextOfLatestToast());
        ((EditText) index.findViewById(R.id.search_query)).setText("tensiometru");
        // A search from the categories page opens the product list with four results and copies
        // the query into that page's own box.
        index.findViewById(R.id.search_img).performClick();
        TestSite.settle();
        rows(index, R.id.produse_recycler_view, 4);

        EditText box = page(index).getView().findViewById(R.id.search_query);
        assertEquals("tensiometru", box.getText().toString());
        box.setText("glucometru");
        // The keyboard search action in the list page's box replaces the results with the single
        // match.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = rows(index, R.id.produse_recycler_view, 1);
        assertEquals("Glucometru Accu-Chek Instant", text(list, 0, R.id.prod_title));
    }

    /**
     * Returns the "order" fragment the send-message button shows, or null when it shows none;
     * executePendingTransactions makes a just-committed dialog findable.
     */
    private static Order order(DetaliiProdus detail) {
        detail.findViewById(R.id.trimite_mesaj).performClick();
        detail.getFragmentManager().executePendingTransactions();
        return (Order) detail.getFragmentManager().findFragmentByTag("order");
    }

    @Test
    public void j32OrderSendsTheMessageToTheSeller() throws Exception {
        DetaliiProdus detail = detail("501");
        Order order = order(detail);
        View form = order.getView();
        assertEquals("Tensiometru de braţ Omron M3", shown(form.findViewById(R.id.title_dialog)));
        // The nanoTime code makes the message unique, so it can be picked out from any other
        // stored contact messages.
        String code = String.valueOf(System.nanoTime());
        String message = "Doresc două bucăţi, comanda " + code;
        ((EditText) form.findViewById(R.id.send_nume)).setText("Ana Pop");
        ((EditText) form.findViewById(R.id.send_telefon)).setText("0740123456");
        ((EditText) form.findViewById(R.id.send_email)).setText("ana@example.com");
        ((EditText) form.findViewById(R.id.send_loc)).setText("Cluj-Napoca");
        ((EditText) form.findViewById(R.id.send_titlu)).setText("Comandă tensiometru");
        ((EditText) form.findViewById(R.id.send_mesaj)).setText(message);
        form.findViewById(R.id.send_order).performClick();
        // The outcome is told once the server has answered.
        assertNull(ShadowToast.getTextOfLatestToast());

        // The test waits first for the code to reach the server's stored messages, then for the
        // success toast.
        JSONArray kept = TestSite.server().list("mesaje_contact");
        TestSite.waitUntil(() -> kept.toString().contains(code));
        TestSite.waitUntil(() -> "Mesajul a fost trimis cu succes".equals(ShadowToast.getTextOfLatestToast()));
        // The stored row is found by its message text, and its fields are compared with the
        // form's.
        JSONObject sent = SiteServer.where(kept, "des", message).getJSONObject(0);
        assertEquals("71", sent.getString("id_user"));
        assertEquals("Ana Pop", sent.getString("nume"));
        assertEquals("Comandă tensiometru", sent.getString("subiect"));
        assertEquals("Cluj-Napoca", sent.getString("localitate"));
        // The link field holds a fixed app label, not a page address.
        assertEquals("Aplicaţia Android ROmedic", sent.getString("link"));
    }

    /** A product the site no longer has (one kept in pocket, say) shows an empty page whose order button opens nothing. */
    @Test
    public void orderOnAProductTheSiteNoLongerHas() throws Exception {
        // Product 599 is absent from the site, so the order button shows no form and order()
        // returns null.
        assertNull(order(detail("599")));
    }

    /** The subject's hide-keyboard icon hides the keyboard; a tap on the subject itself does not. */
    @Test
    public void orderSubjectHideKeyboardIcon() throws Exception {
        View form = order(detail("503")).getView();
        EditText subject = form.findViewById(R.id.send_titlu);
        InputMethodManager keyboard = (InputMethodManager) RuntimeEnvironment.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focusing the subject shows its hide-keyboard icon.
        subject.requestFocus();
        assertEquals(View.VISIBLE, form.findViewById(R.id.hide_keyboard_titlu_msg).getVisibility());
        keyboard.showSoftInput(subject, 0);
        // A tap on the field itself leaves the keyboard shown; only the icon hides it.
        subject.performClick();
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        form.findViewById(R.id.hide_keyboard_titlu_msg).performClick();
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    /** A product sold through its seller's site opens that site as a firm's, and pocket reopens it. */
    @Test
    public void sellerSiteOfAProductIsKeptAsAFirm() throws Exception {
        DetaliiProdus detail = detail("502");
        // For product 502 the send-message button opens the seller's site in Minisite instead of
        // the order form.
        detail.findViewById(R.id.trimite_mesaj).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(Minisite.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://www.medsite.example/firme/medtech", intent.getStringExtra("url"));
        Minisite site = Robolectric.buildActivity(Minisite.class, intent).setup().get();
        site.findViewById(R.id.pocket_btn).performClick();
        // Saving that site from Minisite stores it under "Firme", keyed by its address.
        assertEquals("Firme", pocketSect(site, "https://www.medsite.example/firme/medtech"));

        IndexActivity index = openFromDrawer(R.id.nav_item_pocket);
        ListView pocket = index.findViewById(R.id.pocket_list);
        // Row 0, the newest, is that site, and tapping it reopens Minisite with its address and
        // "Firme" in numeCat.
        pocket.performItemClick(pocket.getAdapter().getView(0, null, pocket), 0, 0);
        Intent reopened = shadowOf(index).getNextStartedActivity();
        assertEquals(Minisite.class.getName(), reopened.getComponent().getClassName());
        assertEquals("https://www.medsite.example/firme/medtech", reopened.getStringExtra("url"));
        assertEquals("Firme", reopened.getStringExtra("numeCat"));
    }
}
