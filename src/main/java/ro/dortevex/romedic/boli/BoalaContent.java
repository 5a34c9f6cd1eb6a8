/*
 * Shows one disease article. It reads the article id from the launching intent, posts it to the
 * server and fills the title, author, update date, visit count, two HTML WebViews, picture and
 * bibliography from the JSON reply. init() gathers the views into a ViewHolder and ButterKnife
 * binds the loading and message layouts; loadData runs after both, because it uses both. The local
 * DBHandler records the article as saved when the bookmark button is toggled on, and as visited
 * each time its content parses. A failed request or bad JSON brings up a no-connection or
 * not-found message and hides the share and bookmark buttons.
 */
package ro.dortevex.romedic.boli;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.pocket.DBHandler;
import ro.dortevex.romedic.root.RomedicApplication;
import ro.dortevex.romedic.utils.AnalyticsUtils;
import ro.dortevex.romedic.utils.DataLoader;
import ro.dortevex.romedic.utils.Display;
import ro.dortevex.romedic.utils.PhoneInfo;
import ro.dortevex.romedic.utils.Utils;

/**
 * Fields are filled in stages: holder and context by init(), the bound layouts by ButterKnife, and
 * titlu and link only once the server reply is parsed.
 */
public class BoalaContent extends AppCompatActivity {

    // Contextul, accesat din diverse locuri
    private Context context;
    // View-urile articolului
    private ViewHolder holder;
    // Dimensiunea ecranului
    int screenSize;
    // Declararea clasei informatii despre dispozitiv,
    // singleton
    // contine variabilele ecranului, ce versiune de android
    // detine telefonul
    PhoneInfo info;
    // Loading screen
    @BindView(R.id.loading_screen)
    FrameLayout mLoading;

    /* Fullscreen messages */
    // Mesaj informatie nu exista conexiune
    @BindView(R.id.no_connection) LinearLayout mNoConnection;
    // Mesaj informatie nu s-a gasit articolul
    @BindView(R.id.not_found) LinearLayout mNotFound;


    // Variabila de stocare a titlului
    String titlu;
    // Baza de date
    DBHandler db;
    // Idul boalei
    String idBoala;
    // link-ul de share
    private String link;
    // Variabila de stocarea a categoriei
    private String categorie;
    // Bool daca exista in baza de date sau nu
    boolean isAdded = false;

    /**
     * Order matters here: the layout must be set before init() looks up views, and ButterKnife
     * must bind mLoading before loadData shows the loading screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boala_content);

        // init() has to run before the bookmark icon is chosen below, because holder is created
        // there.
        init();
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.appBar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // Dam posibilitatea sa afisam back button
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        Intent intent = getIntent();

        // Preluam idul articolului pe care vrem sa-l accesam
        idBoala = intent.getStringExtra("boala_id");
        // The analytics label joins the prefix and the id, so id 42 gives "boli 42", and a missing
        // extra gives "boli null".
        AnalyticsUtils.sendAnalyticsData(context, "boli " + idBoala);
        // Fixed category tag stored with every pocket and visited entry this screen writes.
        categorie = "BoliFragment";

        db = new DBHandler(context, null, null, 1);
        // isAdded mirrors whether the article is already saved and picks the filled or empty
        // bookmark icon; the click listener keeps the flag, the database and the icon in step
        // afterwards.
        isAdded = db.checkArticle(idBoala);
        if (isAdded) {
            holder.mPocketButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_turned_in_white_24dp));
        } else {
            holder.mPocketButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_turned_in_not_white_24dp));
        }

        // The response arrives later on the main thread. Until then titlu and link are null, and
        // the pocket and share listeners below neither save nor share.
        loadData(idBoala);

        holder.mPocketButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing needs only the id, so it works even before the reply arrives; adding
                // also needs the title from the reply.
                if (isAdded) {
                    db.deleteFromPocket(idBoala);
                    isAdded = false;
                    holder.mPocketButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_turned_in_not_white_24dp));
                    Toast.makeText(context, "Articolul a fost eliminat de la PocketFragment", Toast.LENGTH_SHORT).show();
                } else if (titlu != null) {
                    db.addToPocket(idBoala, titlu, categorie, false);
                    isAdded = true;
                    holder.mPocketButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_turned_in_white_24dp));
                    Toast.makeText(context, "Articolul a fost salvat la PocketFragment", Toast.LENGTH_SHORT).show();
                }
            }
        });

        holder.mShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (link == null) {
                    return;
                }
                // Shares the article's web link as plain text through the system chooser.
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Share");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, link);
                startActivity(Intent.createChooser(sharingIntent, "Share"));
            }
        });
    }

    /**
     * Se initializeaza variabilele
     *
     */
    public void init() {
        // holder is created here, so every holder field is null until init() has run.
        holder = new ViewHolder();
        context = BoalaContent.this;
        info = PhoneInfo.getInstance();
        screenSize = info.screenSize;
        // The shared PhoneInfo instance gets this activity as its context; onDestroy hands the
        // same context to release().
        info.context = context;
        holder.mArticlePicture = findViewById(R.id.article_picture);
        holder.mTitlu = findViewById(R.id.article_title);
        holder.mAutor = findViewById(R.id.txt_articol_autor);
        holder.mActualizare = findViewById(R.id.txt_data_actualizare);
        holder.mContent1 = findViewById(R.id.txt_articol_content);
        holder.mContent2 = findViewById(R.id.txt_articol_content2);
        holder.mVizite = findViewById(R.id.vizite);
        holder.mBibliografie = findViewById(R.id.bibliografie);
        holder.mBibliografieContent = findViewById(R.id.bibliografie_content);
        holder.mShareButton = findViewById(R.id.share_btn);
        holder.mPocketButton = findViewById(R.id.pocket_btn);
        holder.mLayout = findViewById(R.id.layout_content);
        holder.mTitle = findViewById(R.id.toolbar_title);

        // Toggles the bibliography. Opening makes it visible at zero alpha, then slides it down by
        // the header's height while fading it in. Closing animates translation and alpha back to
        // zero and sets it to GONE at once.
        holder.mBibliografie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if (holder.mBibliografieContent.getVisibility() == View.GONE){
                        holder.mBibliografieContent.setVisibility(View.VISIBLE);
                        holder.mBibliografieContent.setAlpha(0);
                        holder.mBibliografieContent
                                .animate()
                                .translationY(holder.mBibliografie.getHeight())
                                .alpha(1);
                    } else {
                        holder.mBibliografieContent
                                .animate()
                                .translationY(0)
                                .alpha(0);
                        holder.mBibliografieContent.setVisibility(View.GONE);
                    }
            }
        });
    }

    /**
     * Se incarca datele din server: se face request la server, se parseaza
     * informatiile si se seteaza in textview-uri. In caz de eroare se verifica
     * daca exista conexiune la internet si se afiseaza mesajul potrivit.
     */
    public void loadData(final String boalaId){
        // The loading screen stays up until one of the two listeners hides it.
        handleLoading(true);
        String url = "https://www.health-portal.example/android/app/get_boli_content.php";
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        // response
                        JSONArray array;
                        try {
                            // A reply that is not a JSON array jumps to the outer catch. An empty
                            // array fills no views but still reveals the content layout below.
                            array = new JSONArray(response);
                            for (int i = 0; i < array.length(); i++) {
                                try {
                                    // Each element writes into the same views, so with several
                                    // elements the last one is what stays on screen. A bad element
                                    // shows the not-found message, and the loop goes on.
                                    JSONObject object = array.getJSONObject(i);

                                    // Se verifica daca exista un url valid pentru afisarea imaginii
                                    String url = "https://www.health-portal.example/uploadart/boli/" + boalaId + object.getString("filename");
                                    // The URL is the upload folder plus the article id plus the
                                    // file name. For example, id 7 and file "x.png" give
                                    // ".../boli/7x.png", which contains ".png", so the picture is
                                    // shown. A name with none of the three extensions hides the
                                    // picture.
                                    if (url.contains(".jpg") || url.contains(".png") || url.contains(".gif")) {
                                        // The picture is a square as wide as the screen: the view
                                        // height and Picasso's target size both use the screen
                                        // width. onlyScaleDown keeps smaller images from being
                                        // enlarged, and centerCrop trims the overflow.
                                        int size = Display.getScreenWidth(context);
                                        holder.mArticlePicture.getLayoutParams().height = size;
                                        Picasso.with(context)
                                                .load(url)
                                                .placeholder(R.drawable.grey)
                                                .error(R.drawable.ic_error_outline_white_24dp)
                                                .resize(size, size)
                                                .onlyScaleDown()
                                                .centerCrop()
                                                .into(holder.mArticlePicture);
                                        holder.mArticlePicture.setVisibility(View.VISIBLE);
                                    } else {
                                        holder.mArticlePicture.setVisibility(View.GONE);
                                    }

                                    // Kept in the field so the bookmark listener can save the
                                    // entry with its title.
                                    titlu = object.getString("titlu");

                                    holder.mTitlu.setText(titlu);
                                    holder.mAutor.setText("Autor: " + object.getString("autor"));
                                    holder.mActualizare.setText("Data actualizare: " + Utils.mFormatDate(object.getString("data_modificare")));
                                    holder.mVizite.setText("Vizite: " + object.getString("vizite"));

                                    // The stylesheet link is relative, so with the asset base URL
                                    // used below it loads style.css from the app's assets folder.
                                    String webData1 = "<link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\" />" + object.getString("des");

                                    holder.mContent1.loadDataWithBaseURL
                                            ("file:///android_asset/.", webData1, "text/html", "UTF-8", null);

                                    String webData2 = "<link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\" />" + object.getString("des_jos");

                                    holder.mContent2.loadDataWithBaseURL
                                            ("file:///android_asset/.", webData2, "text/html", "UTF-8", null);

                                    Log.d("DebugTest", "Bibliografie:" +
                                            object.getString("bibliografie"));

                                    // The raw bibliography is reformatted by Utils and then
                                    // rendered as HTML in a plain TextView.
                                    String formatBibliografie = Utils.formatBibliografie(object.getString("bibliografie"));

                                    holder.mBibliografieContent.setText(Html.fromHtml(formatBibliografie));
                                    holder.mTitle.setText(object.getString("cat_titlu"));
                                    // link becomes non-null only here, which lets the share button
                                    // act.
                                    link = "https://www.health-portal.example/" + object.getString("metalink");

                                    // Ultimele vizite
                                    db.addToVisited(idBoala, titlu, categorie, false);


                                } catch (JSONException e) {
                                    // Eroare in parsare
                                    Utils.handleContentErrorAlt(mNotFound, screenSize);
                                    // Hiding share and bookmark stops the user from acting on an
                                    // article whose data failed to parse.
                                    holder.mShareButton.setVisibility(View.GONE);
                                    holder.mPocketButton.setVisibility(View.GONE);
                                }
                            }
                        } catch (JSONException e) {
                            // Eroare in parsare
                            Utils.handleContentErrorAlt(mNotFound, screenSize);
                            holder.mShareButton.setVisibility(View.GONE);
                            holder.mPocketButton.setVisibility(View.GONE);
                        }

                        // Runs after either parse outcome: it reveals the content layout and then
                        // hides the loading screen.
                        holder.mLayout.setVisibility(View.VISIBLE);
                        handleLoading(false);
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error

                        // Verifica daca exista conexiune la internet
                        boolean isConnection = DataLoader.isConnection((Activity) context);

                        // With no connection the no-connection layout is shown; any other Volley
                        // failure, such as a server error or timeout, gets the not-found layout
                        // plus a toast.
                        if (!isConnection) {

                            // Nu exista conexiune, apelam functia ce afiseaza mesajul de lipsa conexiune
                            Utils.handleContentErrorAlt(mNoConnection, screenSize);

                        } else {

                            // A aparut o eroare, afisam acest mesaj
                            Utils.handleContentErrorAlt(mNotFound, screenSize);

                            // Afisam un Toast cu eroarea
                            Toast.makeText(context, "A apărut o eroare", Toast.LENGTH_SHORT).show();

                        }

                        // On this path the content layout is left as it was, and share and
                        // bookmark are hidden in both cases.
                        holder.mShareButton.setVisibility(View.GONE);
                        holder.mPocketButton.setVisibility(View.GONE);

                        handleLoading(false);
                    }
                }
        ) {
            // The article id is sent as the POST form field "id".
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("id", boalaId);
                return params;
            }
        };
        // Queued on the app-wide Volley queue; the listeners above handle the result.
        RomedicApplication.addToRequestQueue(postRequest);
    }

    // Daca se apasa butonul de back, se revine la activitatea anterioara
    @Override
    public void onBackPressed() {
        // finish() follows the default back handling so that the slide-back animation applies to
        // this exit.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's up arrow is handled. It leaves with the same slide-back animation as
        // the back key, and the call still reaches the superclass.
        switch (item.getItemId()) {
            // Butonul acesta pentru back
            case android.R.id.home:
                // app icon in upper left corner
                finish();
                overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Releases this activity from the shared PhoneInfo, matching the context set in init().
        PhoneInfo.getInstance().release(context);
        super.onDestroy();
    }

    /**
     * Afiseaza/Ascunde mesajul ce arata ca se incarca continutul
     *
     * @param show boolean afiseaza/ascunde
     */
    private void handleLoading(boolean show) {
        if (show) // Afisam
            mLoading.setVisibility(View.VISIBLE);
        else // Ascundem
            mLoading.setVisibility(View.GONE);
    }

    /**
     * Static holder for the article views. init() fills it once, and the click listeners and the
     * reply handler read it.
     */
    private static class ViewHolder {
        TextView mTitlu;
        TextView mAutor;
        TextView mActualizare;
        TextView mVizite;
        WebView mContent1;
        WebView mContent2;
        ImageView mArticlePicture;
        ImageView mShareButton;
        ImageView mPocketButton;
        TextView mTitle;
        LinearLayout mBibliografie;
        TextView mBibliografieContent;
        LinearLayout mLayout;
    }
}
