/*
 * Shows one product's details. onCreate fills a holder with the layout's views, binds the
 * annotated fields, and calls loadData with the product id taken from the launching intent.
 * loadData POSTs that id and uses the JSON reply to fill the views, the gallery, and the fields
 * link, feed, idFirma, phone and titlu. The share, save, order and call buttons read those fields
 * when tapped, so a tap before the reply arrives sees them still null. The save button keeps
 * isAdded in step with the DBHandler pocket table, and each loaded product is also recorded as
 * visited.
 */
package ro.dortevex.romedic.produse;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.squareup.picasso.Target;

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
import ro.dortevex.romedic.servicii.Minisite;
import ro.dortevex.romedic.utils.AnalyticsUtils;
import ro.dortevex.romedic.utils.DataLoader;
import ro.dortevex.romedic.utils.Display;
import ro.dortevex.romedic.utils.GalleryAdapter;
import ro.dortevex.romedic.utils.PhoneInfo;
import ro.dortevex.romedic.utils.Utils;

public class DetaliiProdus extends AppCompatActivity {

    @BindView(R.id.no_connection)
    LinearLayout mNoConnection;
    @BindView(R.id.not_found)
    LinearLayout mNotFound;
    @BindView(R.id.vizite)
    TextView mVizite;
    @BindView(R.id.loading_screen)
    FrameLayout mLoading;

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    /**
     * Holds the phone numbers as the server sends them, separated by semicolons; only the first
     * one is dialled.
     */
    String phone;
    ViewHolder holder;
    /**
     * Holds the text handed to the share chooser, set from the reply's link value.
     */
    String link;
    int screenSize;
    private Context context;
    PhoneInfo info;
    FragmentManager fm;
    List<String> mGalleryPics= new ArrayList<>();
    String prodId;
    String idFirma;
    String titlu;
    String categorie;
    DBHandler db;
    /**
     * Mirrors whether prodId is in the pocket table. init reads it from the database, and each
     * save-button tap flips it.
     */
    boolean isAdded=false;
    String feed;
    // Picasso holds its target weakly, so the activity keeps a strong reference here.
    Target mProdPicTarget;


    /**
     * Plain holder for the views looked up in init; its fields stay null until init runs.
     */
    private static class ViewHolder {
        TextView mTitlu;
        TextView mPret;
        TextView mProducator;
        TextView mDetalii1;
        TextView mDetalii2;
        TextView mTransport;
        TextView mDes;
        ImageView mProdPic;
        ImageView mComanda;
        ImageView mCall;
        ImageView mLocation;
        ImageView mShareButton;
        ImageView mPocketButton;
        ScrollView mScrollContainer;

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalii_produs);

        // The holder must exist before init, because init fills its fields.
        holder = new ViewHolder();

        init();

        // Binds mLoading and the other annotated views. loadData reaches mLoading through
        // handleLoading, so this call must come before it.
        ButterKnife.bind(this);

        info = PhoneInfo.getInstance();
        screenSize = info.screenSize;
        // init sets context, so this assignment must follow it; onDestroy later passes the same
        // context to info.release.
        info.context = context;

        Toolbar myToolbar = findViewById(R.id.appBar);
        setSupportActionBar(myToolbar);
        if (getSupportActionBar() != null) {

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        prodId=getIntent().getStringExtra("id");

        // The request runs asynchronously, and Volley delivers its reply on the main thread after
        // onCreate returns. So categorie, set just below, is already in place when the reply
        // records the visit.
        loadData(prodId);

        categorie= "Produse";

        AnalyticsUtils.sendAnalyticsData(context,"produse "+prodId);

        holder.mShareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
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
            public void onClick(View view) {
                // Each tap toggles the product's membership: it removes or adds prodId in the
                // pocket table and swaps the icon to match.
                if (isAdded) {
                    db.deleteFromPocket(prodId);
                    isAdded = false;
                    holder.mPocketButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_turned_in_not_white_24dp));
                    Toast.makeText(context, "Articolul a fost eliminat de la PocketFragment", Toast.LENGTH_SHORT).show();
                }
                else {
                    db.addToPocket(prodId, titlu, categorie, false);
                    isAdded = true;
                    holder.mPocketButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_turned_in_white_24dp));
                    Toast.makeText(context, "Articolul a fost salvat la PocketFragment", Toast.LENGTH_SHORT).show();
                }

            }
        });

        holder.mComanda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is ordered before the product has loaded. A non-empty xml_link opens
                // that feed in Minisite. Otherwise the order dialog gets the title and the id_user value.
                if (feed == null) return;
                if (!feed.isEmpty()) {
                    Intent i = new Intent(context, Minisite.class);
                    i.putExtra("url", feed);
                    i.putExtra("titlu", titlu);
                    i.putExtra("numeCat", "Firme");
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }

                else {
                    Bundle data = new Bundle();
                    data.putString("TitluProd", titlu);
                    data.putString("IdProd", idFirma);
                    DialogFragment orderFrag = new Order();
                    orderFrag.setArguments(data);
                    // The dialog is shown through the FragmentManager obtained in init, which
                    // matches the android.app.DialogFragment type used here.
                    orderFrag.show(fm, "order");
                }
            }
        });

        holder.mCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // open the dialer with the first listed number
                if (phone != null) {
                    // Example: "111;222" splits into two entries, and only "111" is dialled.
                    String[] nrs = phone.split(";");
                    try {
                        Intent callIntent = new Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:" + nrs[0]));
                        startActivity(callIntent);
                    } catch (android.content.ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Must run after setContentView, since every lookup here targets that layout. It must also run
     * before anything uses context or db.
     */
    public void init(){
        context = this;
        fm = getFragmentManager();

        mRecyclerView = findViewById(R.id.gallery_images);
        mRecyclerView.setHasFixedSize(true);

        // Sets up a horizontal strip for the gallery images that parseGalleryUrls adds later.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        holder.mTitlu = findViewById(R.id.titlu_prod);
        holder.mPret=findViewById(R.id.prod_pret);
        holder.mProducator=findViewById(R.id.prod_detalii_producator);
        holder.mDetalii1 = findViewById(R.id.prod_detalii1);
        holder.mDetalii2 = findViewById(R.id.prod_detalii2);
        holder.mTransport=findViewById(R.id.prod_transport);
        holder.mDes=findViewById(R.id.prod_des);
        holder.mProdPic =findViewById(R.id.prod_pic);
        holder.mComanda=findViewById(R.id.trimite_mesaj);

        holder.mScrollContainer=findViewById(R.id.scroll_container);
        holder.mCall=findViewById(R.id.call);
        holder.mLocation = findViewById(R.id.location);
        // The location button is hidden here and never shown anywhere on this screen.
        holder.mLocation.setVisibility(View.GONE);
        holder.mShareButton=findViewById(R.id.share_btn);
        holder.mPocketButton=findViewById(R.id.pocket_btn);

        // Opens the local database that backs the pocket and visited lists.
        db = new DBHandler(context, null, null, 1);

        prodId = getIntent().getStringExtra("id");
        // The icon's starting state comes from the stored state, so the first tap toggles the
        // right way.
        isAdded = db.checkArticle(prodId);

        if (isAdded) {
            holder.mPocketButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_turned_in_white_24dp));
        }

        else {
            holder.mPocketButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_turned_in_not_white_24dp));
        }



    }



    /**
     * Sends prodId as the prodId form field and fills the screen from the reply. Whichever
     * listener runs hides the overlay shown here.
     */
    public void loadData(final String prodId){

        handleLoading(true);

        String url = "https://www.medportal.example/android/app/get_prod_detalii.php";

        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        boolean error = false;
                        try {
                            // The reply is a JSON array, and each object is applied in turn. With
                            // several objects, the last one's values stay in the views and fields.
                            JSONArray arr = new JSONArray(response);
                            for (int i = 0; i < arr.length(); i++) {
                                // A malformed object only sets the error flag; the loop then moves
                                // on to the next object.
                                try {
                                    JSONObject obj = arr.getJSONObject(i);

                                    // The title is displayed with its HTML markup rendered, but
                                    // titlu keeps the raw string for the pocket, visited and order
                                    // uses.
                                    holder.mTitlu.setText(Html.fromHtml(obj.getString("nume")));
                                    titlu=obj.getString("nume");

                                    // The producer line is hidden when the server sends an empty
                                    // string.
                                    if (!obj.getString("producator").isEmpty()) {
                                        holder.mProducator.setVisibility(View.VISIBLE);
                                        holder.mProducator.setText(obj.getString("producator"));
                                    } else {
                                        holder.mProducator.setVisibility(View.GONE);
                                    }

                                    holder.mPret.setText(obj.getString("pret"));

                                    holder.mDetalii1.setText(Html.fromHtml(obj.getString("detalii1")));
                                    holder.mDetalii2.setText(Html.fromHtml(obj.getString("detalii2")));
                                    holder.mDes.setText(Html.fromHtml(obj.getString("des")));
                                    holder.mTransport.setText(Html.fromHtml(obj.getString("transport")));

                                    mVizite.setText("Vizite:" + obj.getString("vizite"));

                                    // Rebuilds the gallery adapter from the comma-separated album
                                    // value.
                                    parseGalleryUrls(obj.getString("album"));
                                    link=obj.getString("link");
                                    feed=obj.getString("xml_link");
                                    idFirma=obj.getString("id_user");
                                    phone=obj.getString("tel");

                                    if (obj.getString("picUrl").isEmpty()) {
                                        holder.mProdPic.setVisibility(View.GONE);
                                    } else {
                                        // The image spans the screen width; its height is set once
                                        // the bitmap's proportions are known.
                                        int w = Display.getScreenWidth(context);
                                        holder.mProdPic.getLayoutParams().width = w;
                                        holder.mProdPic.setVisibility(View.VISIBLE);
                                        //Set image using Picasso
                                        Picasso.with(context)
                                                .load(obj.getString("picUrl"))
                                                .placeholder(R.drawable.grey)
                                                .error(R.drawable.ic_error_outline_white_24dp)
                                                .into(mProdPicTarget = new Target() {
                                                    @Override
                                                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                                                        // Example: an 800x600 bitmap gives 0.75, so on a
                                                        // 1080-pixel-wide screen the view becomes 810 pixels
                                                        // tall.
                                                        float aspectRatio = bitmap.getHeight() / (float) bitmap.getWidth();

                                                        holder.mProdPic.getLayoutParams().height = (int) (Display.getScreenWidth(context) * aspectRatio);
                                                        holder.mProdPic.setImageBitmap(bitmap);

                                                    }

                                                    @Override
                                                    public void onBitmapFailed(Drawable errorDrawable) {
                                                        holder.mProdPic.setImageDrawable(getResources().getDrawable(R.drawable.ic_error_outline_white_24dp));
                                                    }

                                                    @Override
                                                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                                                        holder.mProdPic.setImageDrawable(getResources().getDrawable(R.drawable.grey));
                                                    }
                                                });
                                    }

                                    //add item to DB visited
                                    db.addToVisited(prodId, titlu, categorie, false);

                                } catch (JSONException e) {

                                    // Shows the not-found panel; the flag makes the code after the
                                    // loop hide the action buttons.
                                    Utils.handleContentErrorAlt(mNotFound, screenSize);
                                    error = true;
                                }
                            }
                        } catch (JSONException e){
                            // Reached when the reply is not a JSON array at all.
                            Utils.handleContentErrorAlt(mNotFound, screenSize);
                            error = true;
                        }
                        // On any error, the four action buttons are hidden. The scroll container
                        // is made visible only when no error occurred.
                        if (error) {
                            holder.mCall.setVisibility(View.GONE);
                            holder.mShareButton.setVisibility(View.GONE);
                            holder.mPocketButton.setVisibility(View.GONE);
                            holder.mComanda.setVisibility(View.GONE);
                        } else {
                            holder.mScrollContainer.setVisibility(View.VISIBLE);
                        }

                        handleLoading(false);
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Separates a missing connection from other failures. No connection shows
                        // the no-connection panel; any other failure shows the not-found panel
                        // plus a toast.
                        if (!DataLoader.isConnection((Activity) context)) {
                            Utils.handleContentErrorAlt(mNoConnection, screenSize);
                        } else {
                            Utils.handleContentErrorAlt(mNotFound, screenSize);
                            Toast.makeText(context, "A apărut o eroare", Toast.LENGTH_SHORT).show();
                        }

                        // Hides the buttons the same way as the parse-error path.
                        holder.mCall.setVisibility(View.GONE);
                        holder.mShareButton.setVisibility(View.GONE);
                        holder.mPocketButton.setVisibility(View.GONE);
                        holder.mComanda.setVisibility(View.GONE);

                        handleLoading(false);
                    }
                }
        ) {

            // Volley calls this when it builds the POST body; prodId is the final parameter
            // captured from loadData.
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String>  params = new HashMap<>();
                params.put("prodId", prodId);

                return params;
            }

        };
        RomedicApplication.addToRequestQueue(postRequest);
    }


    /**
     * Splits album on commas into image URLs for GalleryAdapter. String.split drops trailing empty
     * strings, so "a.jpg,b.jpg," yields two URLs and an empty album yields one empty entry. Only a
     * value made solely of commas yields zero parts and hides the gallery.
     */
    public void parseGalleryUrls(String album){
        String[] parts = album.split(",");
        if (parts.length > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);

            // Arrays.asList returns a fixed-size list backed by parts, which replaces any earlier
            // list.
            mGalleryPics = Arrays.asList(parts);

            mAdapter = new GalleryAdapter(context, mGalleryPics, fm);
            mRecyclerView.setAdapter(mAdapter);

        } else {
            mRecyclerView.setVisibility(View.GONE);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes the screen with the reverse slide animation, and the
            // superclass is still called afterward.
            case android.R.id.home:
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
        super.onDestroy();
        // Passes the same context that onCreate stored in info.
        info.release(context);
    }

    /**
     * Shows or hides the full-screen loading overlay.
     */
    private void handleLoading (boolean isLoading) {
        if (isLoading) {
            mLoading.setVisibility(View.VISIBLE);
        } else {
            mLoading.setVisibility(View.GONE);
        }
    }

}
