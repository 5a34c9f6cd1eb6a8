/*
 * Shows one health article fetched by id from a remote service, with up to five related articles
 * below it, and lets the user save it to the local pocket list, share its link or open its
 * category. onCreate reads the article id, init binds the views into a ViewHolder and reads the
 * saved state from DBHandler, and loadData posts the id and fills those views from the JSON array
 * it gets back. The response also updates shared fields (titlu, link, idCat, numeCat, mRelatedIds)
 * that the click listeners read later. When the screen was opened from a notification, leaving it
 * fetches the home article list instead and hands it to IndexActivity through dispatch.
 */
package ro.dortevex.romedic.ghid;

import android.app.Activity;
import android.app.ActivityOptions;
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

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.pocket.DBHandler;
import ro.dortevex.romedic.root.IndexActivity;
import ro.dortevex.romedic.root.RomedicApplication;
import ro.dortevex.romedic.utils.AnalyticsUtils;
import ro.dortevex.romedic.utils.DataLoader;
import ro.dortevex.romedic.utils.Display;
import ro.dortevex.romedic.utils.PhoneInfo;
import ro.dortevex.romedic.utils.Utils;

/**
 * Article screen; all content arrives asynchronously from one POST request, so each listener that
 * reads response-derived fields sees their values at tap time, not at creation.
 */
public class SanatateContent extends AppCompatActivity {

    /**
     * Full-screen overlay that handleLoading shows while a request is in flight and hides when it
     * ends.
     */
    @BindView(R.id.loading_screen)
    FrameLayout mLoading;
    /**
     * Error views passed to Utils.handleContentErrorAlt; mNotFound is used for bad responses and
     * server errors, mNoConnection when DataLoader reports no connection.
     */
    @BindView(R.id.not_found)
    LinearLayout mNotFound;
    @BindView(R.id.no_connection)
    LinearLayout mNoConnection;

    /**
     * Per instance, so it always refers to the views this instance bound in init().
     * Network callbacks and click listeners all write through it.
     */
    private ViewHolder holder;
    /**
     * Plain container for the article views; init fills it with findViewById, unlike the three
     * ButterKnife fields above.
     */
    private static class ViewHolder {
        TextView mTitlu;
        TextView mAutor;
        TextView mActualizare;
        ImageView mArticlePicture;
        ImageView mShareButton;
        ImageView mPocketButton;
        WebView mContent1;
        WebView mContent2;
        LinearLayout mRelated;
        LinearLayout mRelLayout1;
        LinearLayout mRelLayout2;
        LinearLayout mRelLayout3;
        LinearLayout mRelLayout4;
        LinearLayout mRelLayout5;
        ImageView mRelImg1;
        ImageView mRelImg2;
        ImageView mRelImg3;
        ImageView mRelImg4;
        ImageView mRelImg5;
        TextView mRelText1;
        TextView mRelText2;
        TextView mRelText3;
        TextView mRelText4;
        TextView mRelText5;
        LinearLayout mLayout;
        TextView mTitle;
        LinearLayout mBibliografie;
        TextView mBibliografieContent;
        TextView mVizite;

    }

    /**
     * Set to this activity in init; listeners and network callbacks use it for intents, toasts,
     * Picasso and DBHandler.
     */
    private Context context;

    /**
     * Selects the diet upload folder for image URLs and adds the bd=dieta_art parameter to the
     * content request; it is also forwarded to every screen this one opens.
     */
    private boolean dieta;
    /**
     * Read from the intent and passed back to SectiuniActivitate when the toolbar title is tapped.
     */
    private String idSect;
    /**
     * Both start from intent extras and are overwritten by the article response, so a title tap
     * after loading uses the server's category.
     */
    private String idCat;
    private String numeCat;
    /**
     * Article link from the response; it stays null until the response arrives and is what the
     * share button sends.
     */
    private String link;
    String categorie;
    /**
     * Article id from the intent; used for the pocket lookup in init, the request parameter and
     * the image URL.
     */
    String id;
    /**
     * Holds the id of every related item in response order, shown or hidden, so index i belongs to
     * slot i+1. The size checks in the slot listeners stop a tap from reading past the end.
     */
    List<String> mRelatedIds = new ArrayList<>();

    /**
     * Filled by loadDataForHome in response order, one entry per home article, and passed together
     * to dispatch.
     */
    public ArrayList<String> artIds = new ArrayList<>();
    public ArrayList<String> artTitlu = new ArrayList<>();
    public ArrayList<String> artLink = new ArrayList<>();
    public ArrayList<String> artCat = new ArrayList<>();

    /**
     * Article title from the response, stored in the pocket and visited tables.
     */
    String titlu;
    String url;
    /**
     * Mirrors whether the article is in the pocket table; init sets it and the pocket button flips
     * it after each write.
     */
    boolean isAdded = false;
    public DBHandler db;
    public PhoneInfo info;
    int screenSize;
    /**
     * True when the intent carried notification=true; it switches back and up navigation to
     * loading the home list.
     */
    boolean notification = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sanatate_content);
        // ButterKnife binds the three overlay fields, so it must follow setContentView.
        ButterKnife.bind(this);
        // The id must be read before init, because init checks the pocket table for it.
        id = getIntent().getStringExtra("article_id");
        init();
        // Repeats init's PhoneInfo setup; the singleton gets the same context and screenSize gets
        // the same value.
        info = PhoneInfo.getInstance();
        info.context=context;
        screenSize=info.screenSize;
        idSect = getIntent().getStringExtra("id_sect");
        idCat = getIntent().getStringExtra("id_cat");
        numeCat = getIntent().getStringExtra("nume_cat");
        categorie = getIntent().getStringExtra("numeSect");
        dieta = getIntent().getBooleanExtra("dieta", false);
        Log.d("DebugTest","ArticleId:"+id);
        notification = getIntent().getBooleanExtra("notification",false);
        // Reports the viewed article id to analytics once per creation of the screen.
        AnalyticsUtils.sendAnalyticsData(context, "index " + id);


        // The layout's toolbar becomes the action bar so the home button reaches
        // onOptionsItemSelected.
        Toolbar myToolbar = (Toolbar) findViewById(R.id.appBar);
        setSupportActionBar(myToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Starts the request before the listeners below are attached; the response is delivered
        // later on the main thread, so the listeners are in place by then.
        loadData();

        // Removes or saves the article depending on isAdded, which init() sets from the database
        // and each tap flips, and swaps the icon to match.
        holder.mPocketButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAdded) {
                    db.deleteFromPocket(id);
                    holder.mPocketButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_turned_in_not_white_24dp));
                    Toast.makeText(context, "Articolul a fost eliminat de la PocketFragment", Toast.LENGTH_SHORT).show();
                } else {
                    // Saves titlu and categorie as they are at tap time; titlu is set only by
                    // loadData's response.
                    db.addToPocket(id, titlu, categorie, dieta);
                    holder.mPocketButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_turned_in_white_24dp));
                    Toast.makeText(context, "Articolul a fost salvat la PocketFragment", Toast.LENGTH_SHORT).show();
                }
                isAdded = !isAdded;
            }
        });
        // Opens the category list for this article; finish runs before startActivity, which still
        // launches because finish only schedules this screen's closing.
        holder.mTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SectiuniActivitate.class);
                intent.putExtra("id_cat", idCat);
                intent.putExtra("nume_cat", numeCat);
                intent.putExtra("id_sect", idSect);
                intent.putExtra("dieta", dieta);
                finish();
                Bundle bundle = ActivityOptions.makeCustomAnimation(context, R.anim.slide_in, R.anim.slide_out).toBundle();
                context.startActivity(intent, bundle);
            }
        });
    }

    /**
     * Binds every view into a new holder, reads the pocket state and wires the listeners.
     * It needs setContentView to have run first, or every lookup finds nothing.
     */
    public void init() {
        context = this;
        info = PhoneInfo.getInstance();
        info.context=context;
        screenSize=info.screenSize;
        // A new holder each call, so a second init would drop references to the previously bound
        // views.
        holder = new ViewHolder();



        holder.mArticlePicture = findViewById(R.id.article_picture);
        holder.mTitlu = findViewById(R.id.article_title);
        holder.mAutor = findViewById(R.id.txt_articol_autor);
        holder.mActualizare = findViewById(R.id.txt_data_actualizare);
        holder.mContent1 = findViewById(R.id.txt_articol_content);
        holder.mContent2 = findViewById(R.id.txt_articol_content2);
        holder.mVizite = findViewById(R.id.vizite);
        holder.mBibliografie = findViewById(R.id.bibliografie);
        holder.mBibliografieContent = findViewById(R.id.bibliografie_content);

        holder.mRelated = findViewById(R.id.layout_related);
        holder.mRelLayout1 = findViewById(R.id.related_layout1);
        holder.mRelLayout2 = findViewById(R.id.related_layout2);
        holder.mRelLayout3 = findViewById(R.id.related_layout3);
        holder.mRelLayout4 = findViewById(R.id.related_layout4);
        holder.mRelLayout5 = findViewById(R.id.related_layout5);
        holder.mRelImg1 = findViewById(R.id.related_pic1);
        holder.mRelImg2 = findViewById(R.id.related_pic2);
        holder.mRelImg3 = findViewById(R.id.related_pic3);
        holder.mRelImg4 = findViewById(R.id.related_pic4);
        holder.mRelImg5 = findViewById(R.id.related_pic5);
        holder.mRelText1 = findViewById(R.id.related_text1);
        holder.mRelText2 = findViewById(R.id.related_text2);
        holder.mRelText3 = findViewById(R.id.related_text3);
        holder.mRelText4 = findViewById(R.id.related_text4);
        holder.mRelText5 = findViewById(R.id.related_text5);
        holder.mShareButton = findViewById(R.id.share_btn);
        holder.mPocketButton = findViewById(R.id.pocket_btn);
        holder.mLayout = findViewById(R.id.layout_content);
        holder.mTitle = findViewById(R.id.toolbar_title);

        // Opens the local database used for the pocket and visited lists.
        db = new DBHandler(context, null, null, 1);

        // Sets the starting icon and isAdded from the stored state, which the pocket button later
        // toggles.
        if (db.checkArticle(id)) {
            holder.mPocketButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_turned_in_white_24dp));
            isAdded = true;
        } else {
            holder.mPocketButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_turned_in_not_white_24dp));
            isAdded = false;
        }
        // Slot 1 opens the related article at index 0 in a new instance of this screen; the new
        // screen gets no id_sect, id_cat or nume_cat extras, so its idCat and numeCat stay null
        // until its own response sets them.
        holder.mRelLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the response, or after an empty related list, do nothing.
                if (mRelatedIds.isEmpty()) return;
                Intent intent = new Intent(context, SanatateContent.class);
                intent.putExtra("article_id", mRelatedIds.get(0));
                intent.putExtra("dieta", dieta);
                intent.putExtra("numeSect", categorie);
                Bundle bundle = ActivityOptions.makeCustomAnimation(context, R.anim.slide_in, R.anim.slide_out).toBundle();
                finish();
                context.startActivity(intent, bundle);
            }
        });
        // Slots 2 to 5 follow the same pattern; the check size()>n guards index n, so for example
        // slot 4 needs at least four ids to read index 3.
        holder.mRelLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRelatedIds.size()>1) {
                    Intent intent = new Intent(context, SanatateContent.class);
                    intent.putExtra("article_id", mRelatedIds.get(1));
                    intent.putExtra("dieta", dieta);
                    intent.putExtra("numeSect", categorie);
                    Bundle bundle = ActivityOptions.makeCustomAnimation(context, R.anim.slide_in, R.anim.slide_out).toBundle();
                    finish();
                    context.startActivity(intent, bundle);
                }
            }
        });
        holder.mRelLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRelatedIds.size()>2) {
                    Intent intent = new Intent(context, SanatateContent.class);
                    intent.putExtra("article_id", mRelatedIds.get(2));
                    intent.putExtra("dieta", dieta);
                    intent.putExtra("numeSect", categorie);
                    Bundle bundle = ActivityOptions.makeCustomAnimation(context, R.anim.slide_in, R.anim.slide_out).toBundle();
                    finish();
                    context.startActivity(intent, bundle);
                }
            }
        });
        holder.mRelLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRelatedIds.size()>3) {
                    Intent intent = new Intent(context, SanatateContent.class);
                    intent.putExtra("article_id", mRelatedIds.get(3));
                    intent.putExtra("dieta", dieta);
                    intent.putExtra("numeSect", categorie);
                    Bundle bundle = ActivityOptions.makeCustomAnimation(context, R.anim.slide_in, R.anim.slide_out).toBundle();
                    finish();
                    context.startActivity(intent, bundle);
                }
            }
        });
        holder.mRelLayout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRelatedIds.size()>4) {
                    Intent intent = new Intent(context, SanatateContent.class);
                    intent.putExtra("article_id", mRelatedIds.get(4));
                    intent.putExtra("dieta", dieta);
                    intent.putExtra("numeSect", categorie);
                    Bundle bundle = ActivityOptions.makeCustomAnimation(context, R.anim.slide_in, R.anim.slide_out).toBundle();
                    finish();
                    context.startActivity(intent, bundle);
                }
            }
        });

        // Sends the link field as plain text through the system chooser.
        holder.mShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = link;
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Share");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share"));

            }
        });

        // Toggles the bibliography text below its header and moves the related block by the
        // header's height to make room.
        holder.mBibliografie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.mBibliografieContent != null) {
                    // Expanding shows the text at alpha 0, then slides it down by the header
                    // height while fading it in; for a 120px header both it and the related block
                    // move 120px.
                    if (holder.mBibliografieContent.getVisibility() == View.GONE) {
                        holder.mBibliografieContent.setVisibility(View.VISIBLE);
                        holder.mBibliografieContent.setAlpha(0.0f);
                        holder.mBibliografieContent.animate().translationY(holder.mBibliografie.getHeight()).alpha(1.0f);
                        holder.mRelated.animate().translationY(holder.mBibliografie.getHeight()+0);
                    } else {
                        // Collapsing starts the reverse animations and sets the text to GONE in
                        // the same call.
                        holder.mBibliografieContent.animate().translationY(0).alpha(0.0f);
                        holder.mRelated.animate().translationY(0);
                        holder.mBibliografieContent.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Posts the id (and bd for diet articles) to the content endpoint and expects a JSON array,
     * whose first item is the article and whose next items are related articles.
     */
    public void loadData() {
        handleLoading(true);
        Log.d("DebugTest","Request art id:"+id);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.healthguide.example/android/app/get_content.php", new Response.Listener<String>() {
            // Listener-level flag read after parsing; it is set true by any JSON failure and
            // decides between showing the content and the not-found view.
            boolean error = false;
            @Override
            public void onResponse(String response) {
                error = false;
                Log.d("DebugTest","Article response:"+response);
                try {
                    error = false;
                    JSONArray rootResponse = new JSONArray(response);
                    // Item 0 is the article itself; items 1-5 are related articles.
                    for (int i = 0; i < rootResponse.length(); i++) {
                        try {
                            JSONObject jsonNode = rootResponse.getJSONObject(i);
                            if (i == 0) {
                                if (dieta) {
                                    // The image URL joins folder, article id and filename
                                    // directly; for example id 123 and filename x.png give
                                    // .../ghid/123x.png.
                                    url = "https://www.healthguide.example/uploadart/dieta_art/" + id + jsonNode.getString("filename");
                                } else {
                                    url = "https://www.healthguide.example/uploadart/ghid/" + id + jsonNode.getString("filename");
                                }
                                // The picture is loaded only when the URL contains one of these
                                // extensions anywhere; otherwise the image view is hidden.
                                if (url.contains(".jpg") || url.contains(".png") || url.contains(".gif")) {
                                    // This local screenSize shadows the field; the picture is a
                                    // square of the screen width, and onlyScaleDown keeps smaller
                                    // images from being enlarged before the centre crop.
                                    int screenSize = Display.getScreenWidth(context);
                                    holder.mArticlePicture.getLayoutParams().height = screenSize;
                                    Picasso
                                            .with(context)
                                            .load(url)
                                            .placeholder(R.drawable.grey)
                                            .error(R.drawable.ic_error_outline_white_24dp)
                                            .resize(screenSize, screenSize)
                                            .onlyScaleDown().centerCrop()
                                            .into(holder.mArticlePicture);
                                    holder.mArticlePicture.setVisibility(View.VISIBLE);
                                } else {
                                    holder.mArticlePicture.setVisibility(View.GONE);
                                }
                                titlu = jsonNode.getString("titlu");
                                String des = jsonNode.getString("des");
                                holder.mTitlu.setText(titlu);
                                holder.mAutor.setText("Autor: " + jsonNode.getString("autor"));
                                holder.mActualizare.setText("Data actualizare: " + Utils.mFormatDate(jsonNode.getString("data_modificare")));
                                holder.mVizite.setText("Vizite: " + jsonNode.getString("vizite"));
                                // The stylesheet link is resolved against the assets base URL
                                // given to loadDataWithBaseURL, so style.css is read from the
                                // app's assets.
                                String data = "<link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\" />" + des;
                                holder.mContent1.loadDataWithBaseURL("file:///android_asset/.", data, "text/html", "UTF-8", "");
                                String data2 = "<link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\" />" + jsonNode.getString("des_jos");
                                holder.mContent2.loadDataWithBaseURL("file:///android_asset/.", data2, "text/html", "UTF-8", "");
                                // getString throws JSONException for a missing key, which sends
                                // this item to the catch below; an empty value clears the
                                // bibliography text.
                                if (jsonNode.getString("bibliografie") != null && !jsonNode.getString("bibliografie").isEmpty()) {
                                    holder.mBibliografieContent.setText(Html.fromHtml(Utils.formatBibliografie(jsonNode.getString("bibliografie"))));
                                } else {
                                    holder.mBibliografieContent.setText("");
                                }
                                // These overwrite the intent values, so the title tap and share
                                // button use the server's category and link.
                                holder.mTitle.setText(jsonNode.getString("cat_titlu"));
                                numeCat = jsonNode.getString("cat_titlu");
                                idCat = jsonNode.getString("id_cat");
                                link = jsonNode.getString("link");
                                // Records the article in the visited table once the main item
                                // parses.
                                db.addToVisited(id, titlu, categorie, dieta);
                            }
                            else if (i == 1) {
                                // Related image URLs use each related item's own id, not the
                                // current article's id.
                                String rel1Url;
                                if (dieta) {
                                    rel1Url = "https://www.healthguide.example/uploadart/dieta_art/" + jsonNode.getString("id") + jsonNode.getString("filename");
                                } else {
                                    rel1Url = "https://www.healthguide.example/uploadart/ghid/" + jsonNode.getString("id") + jsonNode.getString("filename");
                                }
                                // An empty title hides this slot.
                                mRelatedIds.add(jsonNode.getString("id"));
                                if (!jsonNode.getString("titlu").isEmpty()) {
                                    holder.mRelText1.setText(jsonNode.getString("titlu"));
                                    Picasso.with(context)
                                            .load(rel1Url)
                                            .placeholder(R.drawable.grey)
                                            .error(R.drawable.ic_info_outline_white_24dp)
                                            .resize(150,150)
                                            .centerCrop()
                                            .into(holder.mRelImg1);
                                    holder.mRelLayout1.setVisibility(View.VISIBLE);
                                } else {
                                    holder.mRelLayout1.setVisibility(View.GONE);
                                }
                            }
                            else if (i == 2) {
                                String rel2Url;
                                if (dieta) {
                                    rel2Url = "https://www.healthguide.example/uploadart/dieta_art/" + jsonNode.getString("id") + jsonNode.getString("filename");
                                } else {
                                    rel2Url = "https://www.healthguide.example/uploadart/ghid/" + jsonNode.getString("id") +jsonNode.getString("filename");
                                }
                                // Added before the title check, as in slot 1, so list index and
                                // slot number stay aligned even for hidden slots.
                                mRelatedIds.add(jsonNode.getString("id"));
                                if (!jsonNode.getString("titlu").isEmpty()) {
                                    holder.mRelText2.setText(jsonNode.getString("titlu"));
                                    Picasso.with(context)
                                            .load(rel2Url)
                                            .placeholder(R.drawable.grey)
                                            .error(R.drawable.ic_info_outline_white_24dp)
                                            .resize(150,150)
                                            .centerCrop()
                                            .into(holder.mRelImg2);
                                    holder.mRelLayout2.setVisibility(View.VISIBLE);
                                } else {
                                    holder.mRelLayout2.setVisibility(View.GONE);
                                }
                            }
                            else if (i == 3) {
                                String rel3Url;
                                if (dieta) {
                                    rel3Url = "https://www.healthguide.example/uploadart/dieta_art/" + jsonNode.getString("id") + jsonNode.getString("filename");
                                } else {
                                    rel3Url = "https://www.healthguide.example/uploadart/ghid/" + jsonNode.getString("id") + jsonNode.getString("filename");
                                }
                                mRelatedIds.add(jsonNode.getString("id"));
                                if (!jsonNode.getString("titlu").isEmpty()) {
                                    holder.mRelText3.setText(jsonNode.getString("titlu"));
                                    Picasso.with(context)
                                            .load(rel3Url)
                                            .placeholder(R.drawable.grey)
                                            .error(R.drawable.ic_info_outline_white_24dp)
                                            .resize(150,150)
                                            .centerCrop()
                                            .into(holder.mRelImg3);
                                    holder.mRelLayout3.setVisibility(View.VISIBLE);
                                } else {
                                    holder.mRelLayout3.setVisibility(View.GONE);
                                }
                            }
                            else if (i == 4) {
                                String rel4Url;
                                if (dieta) {
                                    rel4Url = "https://www.healthguide.example/uploadart/dieta_art/" + jsonNode.getString("id") + jsonNode.getString("filename");
                                } else {
                                    rel4Url = "https://www.healthguide.example/uploadart/ghid/" + jsonNode.getString("id") + jsonNode.getString("filename");
                                }
                                mRelatedIds.add(jsonNode.getString("id"));
                                if (!jsonNode.getString("titlu").isEmpty()) {
                                    holder.mRelText4.setText(jsonNode.getString("titlu"));
                                    Picasso.with(context)
                                            .load(rel4Url)
                                            .placeholder(R.drawable.grey)
                                            .error(R.drawable.ic_info_outline_white_24dp)
                                            .resize(150,150)
                                            .centerCrop()
                                            .into(holder.mRelImg4);
                                    holder.mRelLayout4.setVisibility(View.VISIBLE);
                                } else {
                                    holder.mRelLayout4.setVisibility(View.GONE);
                                }
                            }
                            else if (i == 5) {
                                String rel5Url;
                                if (dieta) {
                                    rel5Url = "https://www.healthguide.example/uploadart/dieta_art/" + jsonNode.getString("id") + jsonNode.getString("filename");
                                } else {
                                    rel5Url = "https://www.healthguide.example/uploadart/ghid/" + jsonNode.getString("id") +jsonNode.getString("filename");
                                }
                                mRelatedIds.add(jsonNode.getString("id"));
                                if (!jsonNode.getString("titlu").isEmpty()) {
                                    holder.mRelText5.setText(jsonNode.getString("titlu"));
                                    Picasso.with(context)
                                            .load(rel5Url)
                                            .placeholder(R.drawable.grey)
                                            .error(R.drawable.ic_info_outline_white_24dp)
                                            .resize(150,150)
                                            .centerCrop()
                                            .into(holder.mRelImg5);
                                    holder.mRelLayout5.setVisibility(View.VISIBLE);
                                } else {
                                    holder.mRelLayout5.setVisibility(View.GONE);
                                }
                            }
                        } catch (JSONException e) {
                            error = true;
                            Utils.handleContentErrorAlt(mNotFound,screenSize);
                        }
                    }
                } catch (JSONException e) {
                    error = true;
                    Utils.handleContentErrorAlt(mNotFound,screenSize);
                }
                // The content layout is shown only when every item parsed; otherwise the not-found
                // view is shown again and the content layout visibility is left unchanged.
                if (!error) {
                    holder.mLayout.setVisibility(View.VISIBLE);
                    mNoConnection.setVisibility(View.GONE);
                    mNotFound.setVisibility(View.GONE);
                } else {
                    Utils.handleContentErrorAlt(mNotFound,screenSize);
                }
                // The overlay is hidden in both outcomes.
                handleLoading(false);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server failure: without a connection the no-connection view is shown,
                // otherwise not-found plus a toast; share and pocket buttons are hidden in both
                // cases.
                if (!DataLoader.isConnection((Activity) context)) {
                    Utils.handleContentErrorAlt(mNoConnection,screenSize);
                } else {
                    Utils.handleContentErrorAlt(mNotFound,screenSize);
                    Toast.makeText(context, "A apărut o eroare", Toast.LENGTH_SHORT).show();
                }
                holder.mShareButton.setVisibility(View.GONE);
                holder.mPocketButton.setVisibility(View.GONE);
                handleLoading(false);
            }
        }) {
            // Volley calls this to build the form body of the POST; bd is sent only for diet
            // articles, so other articles send just id.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                Log.d("DebugTest","Req param id:"+id);
                params.put("id", id);
                if (dieta) {
                    params.put("bd", "dieta_art");
                }
                return params;
            }
        };
        // Queued on the application-wide Volley queue; nothing is sent until it is added there.
        RomedicApplication.addToRequestQueue(stringRequest);
    }

    @Override
    public void onBackPressed() {
        // When opened from a notification, back goes to IndexActivity with a freshly loaded home
        // list instead of only closing this screen. super.onBackPressed runs only in the other
        // case.
        if (notification) {
            loadDataForHome();
        } else {
            super.onBackPressed();
            finish();
            overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // With a notification both branches leave through loadDataForHome; the super call still
        // runs afterwards either way.
        if (item.getItemId() == android.R.id.home) {
            if (notification) {
                loadDataForHome();
            } else {
                finish();
                overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Hands this context back to the PhoneInfo singleton that init and onCreate gave it.
        PhoneInfo.getInstance().release(context);
        super.onDestroy();
    }

    /**
     * Starts IndexActivity with the four home lists as string array extras and closes this screen;
     * the lists are expected to be the same length, one entry per article.
     */
    public void dispatch(ArrayList<String> artId,ArrayList<String> artTitlu,ArrayList<String> artLink,ArrayList<String> numeCat) {
        Intent intent = new Intent(this, IndexActivity.class);
        intent.putStringArrayListExtra("artId", artId);
        intent.putStringArrayListExtra("artTitle", artTitlu);
        intent.putStringArrayListExtra("artLink", artLink);
        intent.putStringArrayListExtra("numeCat", numeCat);
        handleLoading(false);
        finish();
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Posts to the home endpoint with no parameters and, when every item parses, passes the lists
     * to dispatch.
     */
    public void loadDataForHome(){
        handleLoading(true);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.healthguide.example/android/app/get_articole_home.php", new Response.Listener<String>() {
            // Starts true and is cleared only once parsing begins, so dispatch runs only after a
            // response parsed without any exception.
            boolean error = true;
            @Override
            public void onResponse(String response) {
                // These lists are fields, cleared here so a second response does not append to
                // the first one's items.
                artIds.clear();
                artTitlu.clear();
                artLink.clear();
                artCat.clear();
                try {
                    error = false;
                    JSONArray rootResponse = new JSONArray(response);
                    for (int i = 0; i < rootResponse.length(); i++) {
                        try {
                            JSONObject jsonNode = rootResponse.getJSONObject(i);
                            artIds.add(jsonNode.getString("id"));
                            artTitlu.add(jsonNode.getString("titlu"));
                            // Articles without a link get the default logo image URL instead,
                            // keeping artLink the same length as artIds.
                            if (jsonNode.getString("link")!=null && !jsonNode.getString("link").isEmpty()) {
                                artLink.add(jsonNode.getString("link"));
                            } else {
                                artLink.add("https://www.healthguide.example/uploadpoze/logo/default.gif");
                            }
                            artCat.add(jsonNode.getString("titlu_sectiune"));
                        } catch (JSONException e) {
                            // Each failing item shows a toast and calls finish; error stays true,
                            // so dispatch is skipped.
                            error = true;
                            Toast.makeText(context, "A apărut o eroare", Toast.LENGTH_LONG).show();
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    error = true;
                    Toast.makeText(context, "A apărut o eroare", Toast.LENGTH_LONG).show();
                    finish();
                }
                // A single bad item is enough to skip dispatch, even if the others parsed.
                if (!error) {
                    dispatch(artIds,artTitlu,artLink,artCat);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The activity stays open on the no-connection view and finishes on other errors.
                handleLoading(false);
                if (!DataLoader.isConnection((Activity) context)) {
                    Utils.handleContentErrorAlt(mNoConnection,screenSize);
                } else {
                    Toast.makeText(context, "A apărut o eroare", Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        });
        RomedicApplication.addToRequestQueue(stringRequest);
    }
    /**
     * Shows the loading overlay when state is true and removes it from layout when false.
     */
    private void handleLoading(boolean state) {
        mLoading.setVisibility(state ? View.VISIBLE : View.GONE);
    }
}
