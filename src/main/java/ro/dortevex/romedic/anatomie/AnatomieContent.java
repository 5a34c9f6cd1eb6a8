/*
 * Shows one anatomy article: onCreate reads the article id, category and a system flag from the
 * launching Intent. init looks up the views into a ViewHolder and reads the saved state from
 * DBHandler, and loadData posts the id to the server with Volley. The response callback fills the
 * title, author, date, visits, HTML body, image, gallery and bibliography, then records the visit;
 * the error callback shows a no-connection or not-found panel instead. A loading overlay covers
 * the screen from the request until either callback finishes. The toolbar buttons share the
 * returned link and toggle the saved state through the same DBHandler, and the holder, db and
 * idStire fields are shared by all these steps.
 */
package ro.dortevex.romedic.anatomie;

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

import com.android.volley.AuthFailureError;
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

public class AnatomieContent extends AppCompatActivity {

    List<String> mGalleryPics = new ArrayList<>(); //lista cu toate imaginile din galerie
    private RecyclerView.Adapter mAdapter;
    private RecyclerView mRecyclerView;
    private ViewHolder holder;
    public Context context;
    /**
     * idStire and categorie come from the Intent in onCreate; titlu stays null until a response
     * object is parsed, and is then reused when saving and recording the visit.
     */
    String idStire, titlu, categorie;
    private String screenName = "anatomie";
    /**
     * Mirrors whether idStire is saved in the DBHandler; set in init and flipped by each pocket
     * button click, and it picks the icon shown.
     */
    boolean isAdded = false;
    int screenSize;
    DBHandler db;
    FragmentManager fm;
    /**
     * Filled from the response's "link" field and sent as the share text, so it is null until a
     * response has been parsed.
     */
    private String link;

    PhoneInfo info;

    /**
     * Holds the views looked up once in init, so the click listeners and the Volley callbacks
     * reach them without repeated findViewById calls.
     */
    private static class ViewHolder {
        TextView mVizite, mTitlu, mAutor, mActualizare, mContent2, mTitle, mBibliografieContent;
        WebView mContent1;
        ImageView mArticlePicture, mShareButton, mPocketButton;
        LinearLayout mLayout, mBibliografie;
    }

    /**
     * These three panels are filled by ButterKnife.bind in onCreate, which must run after
     * setContentView so the ids exist in the view tree.
     */
    @BindView(R.id.not_found)
    LinearLayout mNotFound;
    @BindView(R.id.no_connection)
    LinearLayout mNoConnection;
    @BindView(R.id.loading_screen) FrameLayout mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anatomie_content);

        context = this;

        info = PhoneInfo.getInstance();
        screenSize = info.screenSize;
        // Stores this activity in the shared PhoneInfo instance; onDestroy releases it again.
        info.context = context;

        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.appBar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        idStire = getIntent().getStringExtra("id");
        categorie = getIntent().getStringExtra("numeSect");

        String Sistem = getIntent().getStringExtra("Sistem");

        // Appends the article id to the analytics screen name, e.g. id "42" gives "anatomie42".
        screenName += idStire;

        // Send analytics data
        AnalyticsUtils.sendAnalyticsData(context, screenName);

        // Must run after idStire is read, because init calls db.checkArticle(idStire) to set
        // isAdded and the pocket icon.
        init();

        // Runs after init because both Volley callbacks write through holder and db, which init
        // creates.
        loadData(idStire, Sistem);

        // Listeners are attached only after init, since holder is null before it runs.
        holder.mShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT,"Share");
                sendIntent.putExtra(Intent.EXTRA_TEXT,link);
                startActivity(Intent.createChooser(sendIntent,"Share"));
            }
        });

        holder.mPocketButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click switches between removing and adding the article, keeping isAdded,
                // the stored state and the icon in step.
                if(isAdded){
                    db.deleteFromPocket(idStire);
                    isAdded = false;
                    holder.mPocketButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_turned_in_not_white_24dp));
                    Toast.makeText(context, "Articolul a fost eliminat de la PocketFragment", Toast.LENGTH_SHORT).show();
                }
                else{
                    db.addToPocket(idStire, titlu, categorie,false);
                    isAdded = true;
                    holder.mPocketButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_turned_in_white_24dp));
                    Toast.makeText(context, "Articolul a fost salvat la PocketFragment", Toast.LENGTH_SHORT).show();
                }
            }
        });

        holder.mBibliografie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking the bibliography header toggles its text between VISIBLE and GONE.
                if(holder.mBibliografieContent.getVisibility() == View.VISIBLE){
                    holder.mBibliografieContent.setVisibility(View.GONE);
                }
                else{
                    holder.mBibliografieContent.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void init(){
        holder = new ViewHolder();

        context = this;

        holder.mTitlu = (TextView) findViewById(R.id.article_title);
        holder.mArticlePicture = (ImageView) findViewById(R.id.article_picture);
        holder.mAutor = (TextView) findViewById(R.id.txt_articol_autor);
        holder.mActualizare = (TextView) findViewById(R.id.txt_data_actualizare);
        holder.mContent1 = (WebView) findViewById(R.id.txt_articol_content);
        holder.mContent2 = (TextView) findViewById(R.id.txt_articol_content2);
        holder.mVizite = (TextView) findViewById(R.id.vizite);
        holder.mBibliografie = (LinearLayout) findViewById(R.id.bibliografie);
        holder.mBibliografieContent = (TextView) findViewById(R.id.bibliografie_content);
        holder.mShareButton = (ImageView) findViewById(R.id.share_btn);
        holder.mPocketButton = (ImageView) findViewById(R.id.pocket_btn);
        holder.mTitle = (TextView) findViewById(R.id.toolbar_title);
        holder.mLayout = (LinearLayout) findViewById(R.id.layout_content);

        fm = this.getFragmentManager();

        // Capture the recycler view and prepare the adapter
        mRecyclerView = findViewById(R.id.gallery_prezentare);
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // Starts with the empty mGalleryPics list so the RecyclerView has an adapter before any
        // response; parseGalleryUrls replaces it once gallery URLs arrive.
        mAdapter = new GalleryAdapter(context, mGalleryPics, fm);
        mRecyclerView.setAdapter(mAdapter);

        // Check if the PocketFragment item is already added or not
        db = new DBHandler(context, null, null, 1);

        // Decides the initial icon: a filled icon when the article is already saved, an outline
        // icon otherwise.
        isAdded = db.checkArticle(idStire);

        // If the PocketFragment item is added...
        if(isAdded){
            holder.mPocketButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_turned_in_white_24dp));
        }
        // If the PocketFragment item is not added...
        else{
            holder.mPocketButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_turned_in_not_white_24dp));
        }
    }

    /**
     * Shows the loading overlay, then queues a POST carrying the id and the sistem flag; both
     * callbacks hide the overlay when they end, so it stays up until one of them has run.
     */
    public void loadData(final String StireId, final String sistem){
        // showing the loading screen before the request
        handleLoading(true);

        // Volley calls both listeners on the main thread, which is why they update the views
        // directly.
        StringRequest request = new StringRequest(Request.Method.POST,"https://www.romedic.ro/android/ROmedic/anatomie_detalii.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Boolean error = false;

                try {
                    JSONArray arr = new JSONArray(response);

                    // Every object in the array is applied in turn, so with several objects the
                    // last successful one decides what the views show; an empty array parses
                    // without error and shows the layout with none of these fields filled.
                    for (int i = 0; i < arr.length(); i++) {
                        try {
                            JSONObject obj = arr.getJSONObject(i);

                            String picUrl = obj.getString("picUrl");

                            // The image is shown only when the URL contains ".jpg", ".png" or
                            // ".gif" anywhere in it; any other value hides the picture view.
                            if(picUrl.contains(".jpg") || picUrl.contains(".png") || picUrl.contains(".gif")){

                                int mPicSize = Display.getScreenWidth(context);

                                // The picture box is made square at the screen width, e.g. 1080 x
                                // 1080 px on a 1080 px wide screen; Picasso then scales larger
                                // images down to that size and crops the centre, while
                                // onlyScaleDown leaves smaller images unenlarged.
                                holder.mArticlePicture.getLayoutParams().height = mPicSize;

                                // Use picasso to load the image with a placeholder and an error image
                                Picasso.with(context)
                                        .load(picUrl)
                                        .placeholder(R.drawable.grey)
                                        .error(R.drawable.ic_error_outline_white_24dp)
                                        .resize(mPicSize, mPicSize)
                                        .onlyScaleDown()
                                        .centerCrop()
                                        .into(holder.mArticlePicture);
                                holder.mArticlePicture.setVisibility(View.VISIBLE);
                            }
                            else{
                                if(holder.mArticlePicture != null){
                                    holder.mArticlePicture.setVisibility(View.GONE);
                                }
                            }

                            titlu = obj.getString("titlu");
                            holder.mTitlu.setText(titlu);
                            holder.mAutor.setText("Autor: " + obj.getString("autor"));

                            // With sistem "1" the date string is shown as received; for any other
                            // value it first goes through Utils.mFormatDate.
                            if(sistem.equals("1")){
                                holder.mActualizare.setText("Data: " + obj.getString("data_modificare"));
                            }
                            else{
                                holder.mActualizare.setText("Data: " + Utils.mFormatDate(obj.getString("data_modificare")));
                            }

                            holder.mVizite.setText("Vizite: " + obj.getString("vizite"));

                            // The stylesheet link is prepended and the base URL points to the
                            // app's assets folder, so "style.css" resolves to the copy shipped in
                            // the assets.
                            String text = "<link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\" />" + obj.getString("des");
                            holder.mContent1.loadDataWithBaseURL("file:///android_asset/.", text, "text/html", "UTF-8", null);

                            link = obj.getString("link");

                            String gallery = obj.getString("gallery");

                            parseGalleryUrls(gallery);

                            holder.mBibliografie.setVisibility(View.VISIBLE);
                            holder.mBibliografieContent.setText(Html.fromHtml(Utils.formatBibliografie(obj.getString("bibliografie"))));

                            // The visit is recorded only after every field of this object has been
                            // read, so an object that fails partway is not recorded.
                            db.addToVisited(idStire, titlu, categorie, false);

                        }
                        catch (JSONException e){
                            // A missing or mistyped field stops only the current object: views
                            // already set for it keep their values, the not-found panel is shown
                            // and the loop moves on to the next object.
                            Utils.handleContentErrorAlt(mNotFound, screenSize);

                            error = true;
                        }
                    }

                }
                catch (JSONException e) {
                    // Reached when the response is not a JSON array at all, so no view is filled.
                    Utils.handleContentErrorAlt(mNotFound, screenSize);

                    error = true;
                }

                // On success the content and both buttons are shown; after any parse error the
                // buttons are hidden so nothing is saved or shared from a half-filled article.
                if(error == false){
                    holder.mLayout.setVisibility(View.VISIBLE);
                    holder.mPocketButton.setVisibility(View.VISIBLE);
                    holder.mShareButton.setVisibility(View.VISIBLE);
                }
                else{
                    holder.mPocketButton.setVisibility(View.GONE);
                    holder.mShareButton.setVisibility(View.GONE);
                }

                // hide the loading screen after everything is done
                handleLoading(false);
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley failures are split in two: no network shows the no-connection panel, any
                // other failure shows the not-found panel plus a toast.
                if(!DataLoader.isConnection( (Activity) context )){
                    Utils.handleContentErrorAlt(mNoConnection, screenSize);
                }
                else{
                    Utils.handleContentErrorAlt(mNotFound, screenSize);
                    Toast.makeText(context, "A apărut o eroare", Toast.LENGTH_SHORT).show();
                }

                holder.mPocketButton.setVisibility(View.GONE);
                holder.mShareButton.setVisibility(View.GONE);

                // hide the loading screen after everything is done
                handleLoading(false);
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> keyValues = new HashMap<>();

                // Sent as POST form fields; the server looks up the article by "id" and receives
                // the same sistem flag that later picks the date format.
                keyValues.put("id", StireId);
                keyValues.put("sistem", sistem);

                return keyValues;
            }
        };

        // add the request into the request queue
        RomedicApplication.addToRequestQueue(request);
    }


    //get comma separated image urls and populate gallery recycler view
    public void parseGalleryUrls(String galleryUrl){
        // split drops trailing empty strings, but "" becomes [""]: an empty gallery value, or one
        // made of commas alone such as ",", hides the gallery.
        String[] urls = galleryUrl.split(",");

        // The split example in the comment above shows why the empty-string check is needed
        // besides the length check.
        if(urls.length > 0 && !galleryUrl.isEmpty()){
            mRecyclerView.setVisibility(View.VISIBLE);
            mGalleryPics = Arrays.asList(urls);

            // A new adapter is built because mGalleryPics now refers to a new list that the
            // earlier adapter does not hold.
            mAdapter = new GalleryAdapter(context, mGalleryPics, fm);
            mRecyclerView.setAdapter(mAdapter);
        }
        else{
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();

        finish();

        // Plays the reverse slide animation when leaving, the same one used by the toolbar home
        // button.
        overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            // The toolbar up arrow closes this screen with the same reverse slide as the back
            // button.
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with onCreate, where this activity was stored in the shared PhoneInfo instance.
        PhoneInfo.getInstance().release(this);
    }

    private void handleLoading(boolean show){
        mLoading.setVisibility((show) ? View.VISIBLE : View.GONE);
    }
}
