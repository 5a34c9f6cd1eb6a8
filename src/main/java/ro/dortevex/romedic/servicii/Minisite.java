/*
 * Shows a service page in a WebView, loaded from a URL in the launching Intent, with toolbar
 * buttons to call, navigate, share and save the page. onCreate reads the Intent extras. With a
 * connection it loads the page, parses optional coordinates and checks whether the URL is already
 * saved. The click handlers then use the captured extras and the lat, longit and isAdded fields.
 * Without a connection an error view is shown and all four buttons are hidden, so the handlers
 * that need db or mContent cannot be reached.
 */
package ro.dortevex.romedic.servicii;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.analytics.Analytics;
import ro.dortevex.romedic.pocket.DBHandler;
import ro.dortevex.romedic.utils.DataLoader;
import ro.dortevex.romedic.utils.Keys;
import ro.dortevex.romedic.utils.PhoneInfo;
import ro.dortevex.romedic.utils.Utils;

public class Minisite extends AppCompatActivity {

    @BindView(R.id.no_connection) LinearLayout mNoConnection;
    @BindView(R.id.not_found) LinearLayout mNotFound;
    /**
     * These toolbar buttons are looked up with findViewById in onCreate, not bound like the two
     * layouts above.
     */
    ImageView mPocket, mShare, mCall, mLocatie;
    public Context context;
    DBHandler db;
    /**
     * Mirrors whether url is saved in the pocket table. It is read from the database in onCreate
     * and flipped after each pocket click.
     */
    boolean isAdded;
    PhoneInfo info;
    /**
     * Coordinates parsed from the map extra. Both stay null when the extra is absent or the map is
     * hidden, which sends the location button to the address search instead.
     */
    String lat, longit;
    int screenSize;
    WebView mContent;
    /**
     * Non-empty only for the Cabinete category, and logAction stays silent while it is empty.
     */
    private String mAnalyticsComponent = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_minisite);
        context = this;

        // PhoneInfo is a shared instance, so this activity sets its context here and releases it
        // in onDestroy.
        info = PhoneInfo.getInstance();
        info.context = context;
        screenSize = info.screenSize;

        // Binding must follow setContentView, because it looks up views in the inflated layout.
        ButterKnife.bind(this);
        Toolbar toolbar  = (Toolbar) findViewById(R.id.appBar) ;
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        mPocket = (ImageView) findViewById(R.id.pocket_btn);
        mShare = (ImageView) findViewById(R.id.share_btn);
        mCall = (ImageView) findViewById(R.id.call);
        mLocatie = (ImageView) findViewById(R.id.location);

        final String url = getIntent().getStringExtra("url");
        final String titlu     =  getIntent().getStringExtra("titlu");
        final String categorie = getIntent().getStringExtra("numeCat");
        final String telefon = getIntent().getStringExtra("Phone");
        final String adresa = getIntent().getStringExtra("Adress");

        boolean ascundeHarta = getIntent().getBooleanExtra(String.valueOf(Keys.FROM_MAP), false);
        String harta = getIntent().getStringExtra("map");

        // The null check comes first because the category extra may be missing from the Intent.
        if (categorie != null && categorie.equals("Cabinete")){
            mAnalyticsComponent = "cabinete__";
            Analytics.logPage(mAnalyticsComponent, "detaliu");
        }

        if (!DataLoader.isConnection((Activity) context)){
            Utils.handleContentErrorAlt(mNoConnection, screenSize);
            mPocket.setVisibility(View.GONE);
            mShare.setVisibility(View.GONE);
            mCall.setVisibility(View.GONE);
            mLocatie.setVisibility(View.GONE);

        }
        else {
            mContent = (WebView) findViewById(R.id.content_minisite);
            mContent.setWebViewClient(new MinisiteWebViewClient());
            WebSettings mySettings = mContent.getSettings();
            // JavaScript is enabled for the page. Pages loaded from file URLs may not reach other
            // origins or other files.
            mySettings.setJavaScriptEnabled(true);
            mySettings.setAllowUniversalAccessFromFileURLs(false);
            mySettings.setAllowFileAccessFromFileURLs(false);
            mContent.loadUrl(url);

            if (!ascundeHarta) {
                // "map" extra has the form "lat|long"
                if (harta != null && !harta.isEmpty()) {
                    try {
                        // Example: "45.1|25.2" gives lat 45.1 and longit 25.2. A value without a
                        // bar splits into one element, so reading index 1 throws and the location
                        // button is hidden.
                        String[] HArray = harta.split("\\|");
                        lat = HArray[0];
                        longit = HArray[1];
                    } catch (IndexOutOfBoundsException e) {
                        mLocatie.setVisibility(View.GONE);
                    }
                }
            } else mLocatie.setVisibility(View.GONE);

            // checkArticle tells whether url is already in the pocket, and that picks the filled
            // or the empty bookmark icon.
            db  = new DBHandler(context, null, null, 1);
            isAdded = db.checkArticle(url);

            if(isAdded){
                mPocket.setImageDrawable(getResources().getDrawable(R.drawable.ic_turned_in_white_24dp));
            }else {
                mPocket.setImageDrawable(getResources().getDrawable(R.drawable.ic_turned_in_not_white_24dp));
            }

            // Visited history records every category except Cabinete. A missing category is not
            // recorded.
            if (categorie != null && !categorie.equals("Cabinete"))
                db.addToVisited(url, titlu, categorie, false);
        }

        mCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logAction("detaliu_apel");
                if(telefon != null){
                    String[] telefon1 ;

                    // Separators are tried in the order ';', '|', '/', and only the first number
                    // is dialled: "0211;0222" calls 0211. The bar is escaped because split takes a
                    // regular expression.
                    if(telefon.contains(";"))
                        telefon1 = telefon.split(";");
                    else if(telefon.contains("|"))
                        telefon1 = telefon.split("\\|");
                    else if(telefon.contains("/"))
                        telefon1 = telefon.split("\\/");
                    else
                        telefon1 = new String[]{telefon};



                    Utils.tryMakePhoneCall(Minisite.this, telefon1[0]);
                }
            }
        });

        mLocatie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logAction("detaliu_harta");
                // Coordinates win and open directions to that point. Otherwise the address is
                // URL-encoded into a map search, and with neither a toast is shown.
                if (lat != null && longit != null){
                    String geoUri = "http://maps.google.com/maps?daddr=" + lat + "," + longit;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(geoUri));
                    startActivity(intent);
                }

               else if (adresa != null){
                   String geoUri = "http://maps.google.co.in/maps?q=" + Uri.encode(adresa);
                   Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(geoUri));
                   startActivity(intent);
               }
               else
                    Toast.makeText(context, "Adresa nu este disponibilă pentru navigare", Toast.LENGTH_SHORT).show();

            }
        });

        mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logAction("detaliu_share");
                // Shares only the page URL, as plain text, through a chooser.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Share");

                sendIntent.putExtra(Intent.EXTRA_TEXT, url);
                startActivity(Intent.createChooser(sendIntent, "Share"));
            }
        });

        mPocket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logAction("detaliu_pocket");
                // The database and the icon are updated before isAdded is flipped, so the flag
                // matches the last action taken.
                if(isAdded){
                    db.deleteFromPocket(url);
                    mPocket.setImageDrawable(getResources().getDrawable(R.drawable.ic_turned_in_not_white_24dp));
                    Toast.makeText(context, "Articolul a fost eliminat de la PocketFragment",Toast.LENGTH_SHORT).show();
                }
                else {
                    db.addToPocket(url, titlu, categorie, false);
                    mPocket.setImageDrawable(getResources().getDrawable(R.drawable.ic_turned_in_white_24dp));
                    Toast.makeText(context, "Articolul a fost salvat la PocketFragment", Toast.LENGTH_SHORT).show();
                }
                isAdded = !isAdded;

            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home){
            finish();
            // After finish, the slide-back animation replaces the default transition, the same as
            // for the back key.
            overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // finish is called again after super, and then the slide-back animation replaces the
        // default transition.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's history. Only when there is no history left does
        // it reach onBackPressed and close the activity. mContent is null when the activity
        // started offline.
        if (keyCode == KeyEvent.KEYCODE_BACK && mContent != null && mContent.canGoBack()){
            mContent.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the context that onCreate stored in the shared PhoneInfo.
        info.release(context);
    }

    /**
     * Keeps links on one fixed host inside this WebView. Any other link is handed to an external
     * ACTION_VIEW handler, and this activity is closed.
     */
    public class MinisiteWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri host = Uri.parse(url);
            if ("www.medsite.example".equals(host.getHost())) {
                // This is my web site, so do not override; let my WebView load the page
                return false;
            } else {

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                finish();


                // Otherwise, the link is not for a page on my site, so launch another Activity that handles URLs
                return true;
            }
        }
    }

    /**
     * Logs only when mAnalyticsComponent was set, which happens only for the Cabinete category.
     */
    private void logAction(String action){
        if (!TextUtils.isEmpty(mAnalyticsComponent)){
            Analytics.logAction(mAnalyticsComponent, action);
        }
    }

}
