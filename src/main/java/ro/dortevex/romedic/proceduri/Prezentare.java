/*
 * Shows one procedure presentation, fetched by the id passed in the launching intent, with a
 * picture, HTML body, source, date, visit count, gallery, and share and save buttons. onCreate
 * binds the views and calls init, which builds the view holder and reads the saved state from
 * DBHandler. It then calls loadData, which posts the id and fills the views from the JSON reply.
 * init must run before loadData and before the button listeners are attached, because both use
 * holder and db. The pocket button adds or removes the article in the database and flips isAdded,
 * and the share button sends the link from the last parsed reply.
 */
package ro.dortevex.romedic.proceduri;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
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
import ro.dortevex.romedic.utils.GalleryAdapter;
import ro.dortevex.romedic.utils.PhoneInfo;
import ro.dortevex.romedic.utils.Utils;

public class Prezentare extends AppCompatActivity {

    /**
     * Set from the reply's link field and stays null until a response has been parsed.
     */
    private String link;

    private Context context;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    /**
     * Replaced by a fixed-size list from Arrays.asList each time parseGalleryUrls finds links.
     */
    List<String> mGalleryPics;
    /**
     * Whether the article is saved in the pocket table; it is read from the database in init and
     * toggled by each pocket tap.
     */
    boolean isAdded;

    DBHandler db;
    FragmentManager fm;
    int screenSize;
    PhoneInfo info;
    /**
     * idStire comes from the intent extra "id" and keys every request and database call. titlu is
     * filled from the reply and stored with the pocket and visit entries.
     */
    String idStire, categorie, titlu;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.loading_screen)
    FrameLayout mLoading;
    private ViewHolder holder;

    @BindView(R.id.no_connection)
    LinearLayout mNoConnection;
    @BindView(R.id.not_found)
    LinearLayout mNotFound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prezentare);

        isAdded = false;
        mGalleryPics = new ArrayList<>();

        context = this;
        ButterKnife.bind(this);
        info = PhoneInfo.getInstance();
        screenSize = info.screenSize;
        // The same context is handed back to info.release in onDestroy.
        info.context = context;

        Toolbar toolbar = findViewById(R.id.appBar);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        idStire = getIntent().getStringExtra("id");
        categorie = getIntent().getStringExtra("numeSect");
        toolbarTitle.setText(categorie);
        AnalyticsUtils.sendAnalyticsData(context, "proceduri " + idStire);

        // The framework FragmentManager, handed to GalleryAdapter when a gallery is built.
        fm = getFragmentManager();

        // init creates holder and db; the request below and the two button listeners would meet a
        // null holder if it ran later.
        init();

        loadData(idStire);

        holder.mShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Share");
                sendIntent.putExtra(Intent.EXTRA_TEXT, link);
                startActivity(Intent.createChooser(sendIntent, "Share"));
            }
        });

        holder.mPocketButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chooses add or remove from the isAdded state read in init(); each tap flips it.
                if(!isAdded) {
                    db.addToPocket(idStire, titlu, "ProceduriFragment", false);
                    holder.mPocketButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_turned_in_white_24dp));
                    Toast.makeText(context, "Articolul a fost salvat la PocketFragment", Toast.LENGTH_SHORT).show();
                } else {
                    db.deleteFromPocket(idStire);
                    holder.mPocketButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_turned_in_not_white_24dp));
                    Toast.makeText(context, "Articolul a fost eliminat de la PocketFragment", Toast.LENGTH_SHORT).show();
                }
                isAdded = !isAdded;
            }
        });
    }

    public void init() {
        holder = new ViewHolder();
        holder.mTitlu = findViewById(R.id.article_title);
        holder.mArticlePicture =  findViewById(R.id.article_picture);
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

        mRecyclerView = findViewById(R.id.gallery_prezentare);
        // The RecyclerView's own size does not depend on its content, so it need not re-measure
        // itself when a gallery adapter is set.
        mRecyclerView.setHasFixedSize(true);

        db = new DBHandler(context, null, null, 1);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Reading the saved state here makes the icon match the database as soon as the screen
        // opens.
        isAdded = db.checkArticle(idStire);
        if(isAdded) {
            holder.mPocketButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_turned_in_white_24dp));
        } else {
            holder.mPocketButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_turned_in_not_white_24dp));
        }
    }

    public void loadData(final String StireId) {
        // The loading overlay stays visible until one of the two listeners hides it.
        handleLoading(true);

        RomedicApplication.addToRequestQueue(new StringRequest(Request.Method.POST, "https://www.health-portal.example/android/app/get_prezentare.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Set by any JSON failure, in the array as a whole or in a single item; one bad
                // item hides all content even if another item filled the views. An empty array
                // leaves it false, so the content is shown with nothing filled in.
                boolean error = false;
                try {
                    JSONArray array = new JSONArray(response);
                    // Every item writes to the same views, so with several items the last item's
                    // values stay on screen.
                    for (int i = 0; i < array.length(); i++) {
                        try {
                            JSONObject obiect = array.getJSONObject(i);
                            final String picUrl = obiect.getString("picUrl");
                            // A plain substring test: a URL containing .jpg, .png or .gif anywhere
                            // counts as a picture, and anything else hides the image view.
                            if ((picUrl.contains(".jpg") || picUrl.contains(".png") || picUrl.contains(".gif"))) {
                                // The image box is made square at the screen width; for example, a
                                // 1080 px wide screen gives a 1080 by 1080 box. onlyScaleDown
                                // keeps smaller images from being enlarged before the centre crop.
                                int h = Display.getScreenWidth(context);
                                holder.mArticlePicture.getLayoutParams().height = h;
                                Picasso.with(context)
                                        .load(picUrl)
                                        .placeholder(R.drawable.grey)
                                        .error(R.drawable.ic_error_outline_white_24dp)
                                        .resize(h, h)
                                        .onlyScaleDown()
                                        .centerCrop()
                                        .into(holder.mArticlePicture);
                                holder.mArticlePicture.setVisibility(View.VISIBLE);
                            } else {
                                holder.mArticlePicture.setVisibility(View.GONE);
                            }
                            titlu = obiect.getString("titlu");
                            holder.mTitlu.setText(titlu);
                            holder.mAutor.setText("Sursa: " + obiect.getString("autor"));
                            holder.mActualizare.setText("Data: " + Utils.mFormatDate(obiect.getString("data")));
                            holder.mVizite.setText("Vizite: " + obiect.getString("vizite"));
                            // The stylesheet link is prepended to the HTML, and the asset base URL
                            // below lets style.css resolve from the app's assets folder.
                            String data = "<link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\" />" +
                                    obiect.getString("des");
                            holder.mContent1.loadDataWithBaseURL("file:///android_asset/.",
                                    data, "text/html", "UTF-8", null);

                            // This lower part of the text is HTML shown in a TextView, unlike the
                            // upper part, which goes to the WebView.
                            holder.mContent2.setText(Html.fromHtml(obiect.getString("des_jos")));

                            link = obiect.getString("link");

                            // gallery holds a comma-separated list of picture URLs.
                            String gallery = obiect.getString("gallery");
                            parseGalleryUrls(gallery);

                            // The visit is recorded only after every field above was read. A
                            // missing field throws first and no visit is stored, although the
                            // earlier views may already be filled.
                            db.addToVisited(idStire, titlu, "ProceduriFragment", false);

                        } catch (JSONException e) {
                            error = true;
                            Utils.handleContentErrorAlt(mNotFound, screenSize);
                        }
                    }
                } catch (JSONException e) {
                    error = true;
                    Utils.handleContentErrorAlt(mNotFound, screenSize);
                }
                if (!error) {
                    holder.mShareButton.setVisibility(View.VISIBLE);
                    holder.mPocketButton.setVisibility(View.VISIBLE);
                    holder.mLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.mShareButton.setVisibility(View.GONE);
                    holder.mPocketButton.setVisibility(View.GONE);
                    holder.mLayout.setVisibility(View.GONE);
                    Utils.handleContentErrorAlt(mNotFound, screenSize);
                }
                handleLoading(false);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleLoading(false);
                // When offline, the no-connection layout is shown and the content views keep their
                // current state. Otherwise the content and buttons are hidden and a toast is
                // shown.
                if (!DataLoader.isConnection((Activity) context)) {
                    Utils.handleContentErrorAlt(mNoConnection, screenSize);
                } else {
                    Utils.handleContentErrorAlt(mNotFound, screenSize);
                    holder.mShareButton.setVisibility(View.GONE);
                    holder.mPocketButton.setVisibility(View.GONE);
                    holder.mLayout.setVisibility(View.GONE);
                    Toast.makeText(context, "A apărut o eroare", Toast.LENGTH_SHORT).show();
                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The request body carries only the article id, under the key id.
                params.put("id", StireId);
                return params;
            }
        });
    }

    public void parseGalleryUrls(String galleryUrl) {
        // An empty string splits into one empty element, so length alone never hides the gallery;
        // the isEmpty test does. Trailing commas are dropped by split, so "a.jpg,b.jpg," gives two
        // entries.
        String[] galleryLinks = galleryUrl.split(",");
        if (!galleryUrl.isEmpty() && galleryLinks.length > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mGalleryPics = Arrays.asList(galleryLinks);
            mAdapter = new GalleryAdapter(context, mGalleryPics, fm);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * A plain holder for the views looked up in init, with no recycling role.
     */
    private static class ViewHolder {

        TextView mTitlu;
        TextView mAutor;
        TextView mActualizare;
        TextView mContent2;
        TextView mBibliografieContent;
        LinearLayout mBibliografie;
        TextView mVizite;
        WebView mContent1;
        ImageView mArticlePicture;
        ImageView mShareButton;
        ImageView mPocketButton;
        LinearLayout mLayout;
        TextView mTitle;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Called after finish so the slide-back pair replaces the default exit animation.
        overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // The toolbar's up arrow closes the screen with the same slide-back animation as the back
        // key, and the item is still passed on to the superclass.
        if (id == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        info.release(context);
    }

    /**
     * Shows or hides the full-screen loading overlay: it is shown when a request starts and hidden
     * by either response listener.
     */
    private void handleLoading(boolean loading) {
        mLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

}
