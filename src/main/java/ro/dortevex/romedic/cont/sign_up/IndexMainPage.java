/*
 * Builds the signed-in account's main menu. onCreate reads the user id and account type from
 * default shared preferences and the notification token from ContManager. It then adds menu rows
 * whose admin page addresses carry the id and token, and the account type decides which rows
 * appear. A POST request started alongside loads support contact data into the shared DataPool.
 * Taps go through ContMenuAdapter, whose log-out callback resets the stored login keys and returns
 * to ContLogIn.
 */
package ro.dortevex.romedic.cont.sign_up;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.cont.ContLogIn;
import ro.dortevex.romedic.cont.ContManager;
import ro.dortevex.romedic.cont.HelpActivity;
import ro.dortevex.romedic.cont.content.MenuItem;
import ro.dortevex.romedic.notification.NotificationsRepository;
import ro.dortevex.romedic.root.RomedicApplication;
import ro.dortevex.romedic.utils.DataLoader;
import ro.dortevex.romedic.utils.Keys;

public class IndexMainPage extends AppCompatActivity {

    @BindView(R.id.appBar)
    Toolbar     toolbar;
    @BindView(R.id.toolbar_title)
    TextView    toolbarText;

    /**
     * Both are set once in onCreate and read by buildUrl, so they must be set before any menu row
     * is built.
     */
    private String userToken,userId;
    /**
     * Account type read from "tip_cont"; it alone decides which menu rows appear.
     */
    private int tipCont;
    private RecyclerView.Adapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private SharedPreferences sharedPreferences;
    @BindView(R.id.test)
    Button testButton;
    @BindView(R.id.menu_list)
    RecyclerView menuList;
    @BindView(R.id.toolbar_icon)
    ImageView helpButton;
    private Unbinder unbinder;

    private Context context;

    /**
     * Rows in display order; the adapter receives this same list.
     */
    private List<MenuItem> menuItems = new ArrayList<>();

    /**
     * Labels shown to the user; the message and log-out rows are recognised by their url, not by
     * these labels.
     */
    private final String
            LABEL_INDEX = "Introducere și ghid de utilizare",
            LABEL_PREZENTARE = "Prezentare și date de contact",
            LABEL_HARTA = "Poziționare pe hartă",
            LABEL_DESIGN_MINISITE = "Design minisite",
            LABEL_ALBUM = "Album foto",
            LABEL_SPECIALITATI = "Lista de specialități",
            LABEL_SPEC_DETALII = "Prezentarea specialităților",
            LABEL_SPEC_SERVICII = "Catalogul de servicii",
            LABEL_CATEGORII_PROD = "Categorii de produse",
            LABEL_PRODUSE = "Produsele dvs",
            LABEL_OFERTE = "Oferte speciale (Medical Discount)",
            LABEL_MEDICI = "Medici & terapeuți",
            LABEL_ARTICOLE = "Articole și informații utile",
            LABEL_ANUNTURI = "Anunțurile dvs",
            LABEL_JOBURI = "Joburile dvs",
            LABEL_CATALOG = "Alte înscrieri în Catalog",
            LABEL_FEEDBACK = "Chestionare satisfacție / feedback pacienți",
            LABEL_SETARI_GENERALE = "Setări generale cont",
            LABEL_MESAJE = "Centrul de Mesaje",
            LABEL_LOG_OUT = "Logout";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_main_page);

        context = this;
        // Binding needs the content view set above, or the required view lookups throw.
        unbinder = ButterKnife.bind(this);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The token, stored since the app's start, goes into every admin page URL; this sends it
        // to the server for the account that logged in.
        ContManager.getInstance().ensureNotificationsToken();
        // The defaults "-1" and 1 are also what log-out writes back, so a logged-out account and
        // one never stored look the same here.
        userId = sharedPreferences.getString("user_id", "-1");
        userToken = ContManager.getInstance().getNotificationToken();
        tipCont = sharedPreferences.getInt("tip_cont", 1);

        Log.d("Cont", "User Id:" + userId);
        Log.d("Cont", "TipCont:" + String.valueOf(tipCont));

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbarText.setText("Contul meu");

        // Starts the support data request before the menu exists. Its response arrives later on
        // its own and only touches DataPool.
        getSupportData();

        helpButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_help_white_24dp));

        mLayoutManager = new LinearLayoutManager(context);
        menuList.setLayoutManager(mLayoutManager);
        // Opens the admin page screen with no "admin_url" or "t_title" extras, unlike a menu row.
        testButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ContentAdminActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
            }
        });

        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HelpActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
            }
        });

        // Menu entries depend on the account type
        menuItems.add(new MenuItem(LABEL_INDEX,buildUrl("https://www.health-portal.example/admin-cont/index.php")));
        // Rows are appended in a fixed order, each guarded by the account types that get it. For
        // tipCont 1 only the unguarded rows and the catalog row remain: introduction, ads, jobs,
        // catalog, messages, settings and log-out, 7 rows. For tipCont 4 every check except the
        // product ones passes, giving 18 rows. A value outside 1 to 7, such as 0, still gets the
        // presentation row, because only type 1 is excluded there.
        if (!(tipCont==1)) {menuItems.add(new MenuItem(LABEL_PREZENTARE,buildUrl("https://www.health-portal.example/admin-cont/prezentare.php")));}
        if (tipCont==3 || tipCont==4 || tipCont==6 || tipCont==7) {
            menuItems.add(new MenuItem(LABEL_HARTA,buildUrl("https://www.health-portal.example/admin-cont/harta.php")));
            menuItems.add(new MenuItem(LABEL_DESIGN_MINISITE,buildUrl("https://www.health-portal.example/admin-cont/design.php")));
        }
        if (tipCont==4 || tipCont==7) {menuItems.add(new MenuItem(LABEL_ALBUM,buildUrl("https://www.health-portal.example/admin-cont/album.php")));}
        if (tipCont==2 || tipCont==3 || tipCont==4) {menuItems.add(new MenuItem(LABEL_SPECIALITATI,buildUrl("https://www.health-portal.example/admin-cont/specialitati.php")));}
        if (tipCont==4) {
            menuItems.add(new MenuItem(LABEL_SPEC_DETALII,buildUrl("https://www.health-portal.example/admin-cont/specialitati-detalii.php")));
            menuItems.add(new MenuItem(LABEL_SPEC_SERVICII,buildUrl("https://www.health-portal.example/admin-cont/specialitati-servicii.php")));
        }
        // Product rows go only to types 5 to 7. Type 7 gets both the categories and the products
        // rows, which gives it 14 rows in all.
        if (tipCont==5 || tipCont==6 || tipCont==7) {menuItems.add(new MenuItem(LABEL_CATEGORII_PROD,buildUrl("https://www.health-portal.example/admin-cont/produse-categorii.php")));}
        if (tipCont==7) {menuItems.add(new MenuItem(LABEL_PRODUSE,buildUrl("https://www.health-portal.example/admin-cont/produse.php")));}
        if (tipCont==4 || tipCont==7) {menuItems.add(new MenuItem(LABEL_OFERTE,buildUrl("https://www.health-portal.example/admin-cont/oferte.php")));}
        if (tipCont==2 || tipCont==3 || tipCont==4) {menuItems.add(new MenuItem(LABEL_MEDICI,buildUrl("https://www.health-portal.example/admin-cont/medici.php")));}
        if (tipCont==4 || tipCont==7) {menuItems.add(new MenuItem(LABEL_ARTICOLE,buildUrl("https://www.health-portal.example/admin-cont/articole.php")));}
        menuItems.add(new MenuItem(LABEL_ANUNTURI,buildUrl("https://www.health-portal.example/admin-cont/anunturi.php")));
        menuItems.add(new MenuItem(LABEL_JOBURI,buildUrl("https://www.health-portal.example/admin-cont/joburi.php")));
        if (tipCont==1 || tipCont==2 || tipCont==3 || tipCont==4) {menuItems.add(new MenuItem(LABEL_CATALOG,buildUrl("https://www.health-portal.example/admin-cont/catalog.php")));}
        if (tipCont==3 || tipCont==4) {menuItems.add(new MenuItem(LABEL_FEEDBACK,buildUrl("https://www.health-portal.example/admin-cont/feedback.php")));}
        // "App" is not a page address; the adapter matches this exact string to open MessageCenter
        // instead of a web page.
        menuItems.add(new MenuItem(LABEL_MESAJE,"App"));
        menuItems.add(new MenuItem(LABEL_SETARI_GENERALE,buildUrl("https://www.health-portal.example/admin-cont/datecont.php")));
        // Likewise, "LogOut" makes the adapter call the listener below rather than open a page.
        menuItems.add(new MenuItem(LABEL_LOG_OUT,"LogOut"));

        mAdapter = new ContMenuAdapter(menuItems, context, new ContMenuAdapter.OnLogOutListener() {
            @Override
            public void onLogOut() {
                // Reads the id from ContManager, not the userId field taken from preferences.
                String userId = ContManager.getInstance().getUserId();
                // Skips the server call when that id is empty or "0".
                if (!TextUtils.isEmpty(userId) && !"0".equals(userId)) {
                    NotificationsRepository.sendRegistrationToServer("1", userId);
                }

                // Writes back the same keys and defaults that onCreate reads, so the next start of
                // this screen sees no user; apply() saves without waiting.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("loggedIn", false);
                editor.putString("user_id", "-1");
                editor.putInt("tip_cont",1);
                editor.apply();
                Intent intent = new Intent(context, ContLogIn.class);
                // Finishing first keeps this menu off the back stack, so going back from the login
                // screen does not return here.
                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
            }
        });
        menuList.setAdapter(mAdapter);
    }

    private void getSupportData() {
        final DataPool pool = DataPool.getInstance();
        StringRequest request = new StringRequest(Request.Method.POST, "https://www.health-portal.example/android/ROmedic/cont/help.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The response must be a JSON array; otherwise the outer catch only
                            // logs and the pool is left as it was.
                            JSONArray jsonArray = new JSONArray(response);

                            // Every element writes the same six keys, so when the array holds
                            // several objects the last one's values win; an empty array stores
                            // nothing.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = null;
                                try {

                                    // If a field is missing, the keys already put for this element
                                    // stay set and the loop moves on to the next element.
                                    jsonObject = jsonArray.getJSONObject(i);

                                    pool.addToPool(Keys.NUME_SUPPORT, jsonObject.getString("nume"));
                                    pool.addToPool(Keys.TELEFON_SUPPORT, jsonObject.getString("telefon"));
                                    pool.addToPool(Keys.EMAIL_SUPPORT, jsonObject.getString("email"));
                                    pool.addToPool(Keys.PICTURE_SUPPORT, jsonObject.getString("support_picture"));
                                    pool.addToPool(Keys.EMAIL, jsonObject.getString("user_email"));
                                    // Stores the userId field as read in onCreate, next to the
                                    // support data.
                                    pool.addToPool(Keys.ACCOUNT_ID, userId);

                                } catch (JSONException e) {
                                    Logger.d("Parsing JSON error");
                                }
                            }
                        } catch (JSONException e) {
                            Logger.d("Transformint JSON error");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // context is this activity, so the cast holds; the toast tells a missing
                // connection apart from any other failure.
                if (!DataLoader.isConnection((Activity) context)) {
                    Toast.makeText(context, "Nu există conexiune la internet", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "A apărut o eroare", Toast.LENGTH_SHORT).show();
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // Sent as the form field "id_cont"; the value is the id read from preferences,
                // "-1" when none is stored.
                map.put("id_cont", userId);
                return map;
            }
        };

        // The request runs through the application's shared queue, so nothing here waits for it.
        RomedicApplication app = (RomedicApplication) getApplication();
        app.addToRequestQueue(request);
    }

    private String buildUrl(String baseUrl) {
        // Appends the id and token as query parameters: with id "42" and token "abc",
        // ".../index.php" becomes ".../index.php?id_android=42&token=abc". A null token is written
        // as the text "null".
        return baseUrl + "?id_android=" + userId + "&token=" + userToken;
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {

        // The toolbar's up arrow closes this screen with the reverse slide, and the call still
        // falls through to the superclass afterwards.
        switch (item.getItemId()) {
            case android.R.id.home:

                finish();
                overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
        }
        return super.onOptionsItemSelected(item);


    }

    @Override
    public void onBackPressed() {
        // Back does the same as the up arrow, closing with the reverse slide instead of the
        // default transition.
        finish();
        overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
    }

}
