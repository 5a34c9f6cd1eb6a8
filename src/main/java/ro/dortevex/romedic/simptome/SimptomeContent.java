/*
 * Shows one symptom article on screen. onCreate reads the article id and category from the
 * launching intent. init looks up the views and asks the local database whether the article is
 * already saved. loadData then posts the id to the server and fills the views from the JSON reply,
 * with the loading overlay shown while the request runs and hidden by both the success and the
 * error listener. The share button sends the link from that reply, and the save button toggles the
 * article in the database, keeping isAdded and its icon in step with it.
 */
package ro.dortevex.romedic.simptome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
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

public class SimptomeContent extends AppCompatActivity {
    private Context context;
    private ViewHolder holder;
    private String mIdSimptom;
    private String mTitlu;
    private String mLink;
    private String mCategorie;
    private DBHandler db;
    /**
     * Mirrors whether the article is in the saved list; set from the database in init and flipped
     * by the save button.
     */
    private boolean isAdded = false;
    PhoneInfo info;
    /**
     * Bibliography text as formatted from the reply, kept so the expand listener can set it again
     * without reparsing.
     */
    private String mBibliografieContent;
    private String picUrl;
    /**
     * Copied from PhoneInfo after init has run, and passed to every error-view call.
     */
    private int screenSize;

    /**
     * These three fields are filled by ButterKnife.bind in onCreate through
     * SimptomeContent_ViewBinding and are null before that call.
     */
    @BindView(R.id.no_connection)
    LinearLayout mNoConnection;
    @BindView(R.id.not_found)
    LinearLayout mNotFound;
    @BindView(R.id.loading_screen)
    FrameLayout mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simptome_content);
        // init must run after setContentView, since it looks up views in the inflated layout, and
        // before screenSize is read, since it sets info.
        init();
        screenSize = info.screenSize;
        // Binds the error and loading views; loadData below uses mLoading at once, so this call
        // has to come first.
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.appBar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // The category is read only here; it is stored when the article is saved and when the
        // visit is recorded.
        mIdSimptom = getIntent().getStringExtra("id");
        mCategorie = getIntent().getStringExtra("numeCat");
        loadData(mIdSimptom);
        String analyticsData = "simptome "+mIdSimptom;
        // The analytics label is a fixed prefix plus the id, e.g. id 42 gives "simptome 42".
        AnalyticsUtils.sendAnalyticsData(context, analyticsData);

        holder.mShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Share");
                // mLink is set only by the server reply, so before it arrives this extra holds
                // null.
                sendIntent.putExtra(Intent.EXTRA_TEXT, mLink);
                startActivity(Intent.createChooser(sendIntent, "Share"));
            }
        });

        holder.mPocketButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the state, touching the database row, the flag, the icon and a
                // toast together so all three stay in step.
                if (isAdded) {
                    db.deleteFromPocket(mIdSimptom);
                    isAdded = false;
                    holder.mPocketButton.setImageDrawable(getResources()
                            .getDrawable(R.drawable.ic_turned_in_not_white_24dp));
                    Toast.makeText(context, "Articolul a fost eliminat de la PocketFragment", Toast.LENGTH_SHORT).show();
                } else {
                    // Saves the title from the server reply and the category from the intent.
                    db.addToPocket(mIdSimptom, mTitlu, mCategorie, false);
                    isAdded = true;
                    holder.mPocketButton.setImageDrawable(getResources()
                            .getDrawable(R.drawable.ic_turned_in_white_24dp));
                    Toast.makeText(context, "Articolul a fost salvat la PocketFragment", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds the view holder, points the PhoneInfo singleton at this activity, opens the database
     * and picks the save icon from whether the article is already stored.
     */
    public void init() {
        context = this;
        holder = new ViewHolder();
        info = PhoneInfo.getInstance();
        info.context = context;
        holder.mArticlePic = findViewById(R.id.simptom_picture);
        holder.mArticleTitle = findViewById(R.id.simptom_title);
        holder.mAutor = findViewById(R.id.txt_articol_autor);
        holder.mActualizare = findViewById(R.id.txt_data_actualizare);
        holder.mContent1 = findViewById(R.id.txt_articol_content);
        holder.mContent2 = findViewById(R.id.txt_articol_content2);
        holder.mVizite = findViewById(R.id.vizite);
        holder.mBibliografie = findViewById(R.id.bibliografie_content);
        holder.mBibliografieLayout = findViewById(R.id.bibliografie);
        holder.mShareButton = findViewById(R.id.share_btn);
        holder.mPocketButton = findViewById(R.id.pocket_btn);
        holder.mLayoutContent = findViewById(R.id.layout_content);

        // The article id is needed here to check whether it is already saved
        mIdSimptom = getIntent().getStringExtra("id");
        // The handle is kept for the save button and for recording the visit in loadData.
        db = new DBHandler(context, null, null, 1);
        isAdded = db.checkArticle(mIdSimptom);

        if (isAdded) {
            holder.mPocketButton.setImageDrawable(getResources()
                    .getDrawable(R.drawable.ic_turned_in_white_24dp));
        } else {
            holder.mPocketButton.setImageDrawable(getResources()
                    .getDrawable(R.drawable.ic_turned_in_not_white_24dp));
        }

        // When the bibliography is hidden, a tap shows it with the stored text, fading it in from
        // transparent and sliding it down by its own height; otherwise a tap starts the reverse
        // animation and hides it.
        holder.mBibliografieLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.mBibliografie.getVisibility() == View.GONE) {
                    holder.mBibliografie.setVisibility(View.VISIBLE);
                    holder.mBibliografie.setText(Html.fromHtml(mBibliografieContent));
                    holder.mBibliografie.setAlpha(0f);
                    holder.mBibliografie.animate()
                            .translationY(holder.mBibliografie.getHeight())
                            .alpha(1f);
                } else {
                    holder.mBibliografie.animate()
                            .translationY(0)
                            .alpha(0f);
                    holder.mBibliografie.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Posts the id as form field "id" and expects a JSON array of article objects; each element
     * overwrites the fields and views, so with several elements the last one wins.
     */
    private void loadData(final String idSimptom){
        handleLoading(true);
        String urlSimptome = "https://www.romedic.ro/android/ROmedic/get_detalii_simptom.php";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, urlSimptome, new Response.Listener<String>() {
            @Override
            public void onResponse(String string) {
                // A failure inside an element or of the whole body sets this flag, and the visit
                // is then not recorded.
                boolean hasError = false;
                try {
                    // A body that is not a JSON array, an empty body included, lands in the outer
                    // catch.
                    JSONArray jsonArray = new JSONArray(string);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            mTitlu = jsonObject.getString("titlu");
                            mLink = jsonObject.getString("link");
                            picUrl = jsonObject.getString("picUrl");
                            holder.mArticleTitle.setText(mTitlu);
                            holder.mActualizare.setText(Utils.mFormatDate(jsonObject.getString("data")));
                            holder.mVizite.setText(jsonObject.getString("vizite"));
                            holder.mContent1.setText(Html.fromHtml(jsonObject.getString("des")));
                            holder.mContent2.setText(Html.fromHtml(jsonObject.getString("des_jos")));
                            holder.mAutor.setText(jsonObject.getString("autor"));
                            // Formatted once here and stored, so the expand listener reuses the
                            // same text.
                            mBibliografieContent = Utils.formatBibliografie(jsonObject.getString("bibliografie"));
                            holder.mBibliografie.setText(Html.fromHtml(mBibliografieContent));

                            // With no picture URL the picture view keeps its layout visibility; a
                            // URL with no ".jpg", ".png" or ".gif" in it hides the view.
                            if (picUrl != null && !picUrl.isEmpty()) {
                                if (picUrl.contains(".jpg") || picUrl.contains(".png") || picUrl.contains(".gif")) {
                                    int screenWidth = Display.getScreenWidth(context);
                                    // The picture is square at screen width: on a 1080-pixel-wide
                                    // screen the view is 1080 high and the image is cropped to
                                    // 1080 by 1080, scaled down only, so a smaller source is not
                                    // enlarged.
                                    holder.mArticlePic.getLayoutParams().height = screenWidth;
                                    Picasso.with(context)
                                            .load(picUrl)
                                            .placeholder(R.drawable.grey)
                                            .error(R.drawable.ic_error_outline_white_24dp)
                                            .resize(screenWidth,screenWidth)
                                            .onlyScaleDown()
                                            .centerCrop()
                                            .into(holder.mArticlePic);
                                    holder.mArticlePic.setVisibility(View.VISIBLE);
                                } else {
                                    holder.mArticlePic.setVisibility(View.GONE);
                                }
                            }
                            // Content is revealed per element, so an element that throws before
                            // this line leaves the content layout as it was.
                            holder.mLayoutContent.setVisibility(View.VISIBLE);
                        } catch (JSONException e) {
                            Utils.handleContentErrorAlt(mNotFound, screenSize);
                            hasError = true;
                        }
                    }
                } catch (JSONException e) {
                    Utils.handleContentErrorAlt(mNotFound, screenSize);
                    hasError = true;
                }
                // After a failure the visit is not stored, and the not-found view is
                // shown again.
                if (!hasError) {
                    db.addToVisited(idSimptom, mTitlu, mCategorie, false);
                }else{
                    Utils.handleContentErrorAlt(mNotFound, screenSize);
                }
                handleLoading(false);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The cast holds because init set context to this activity; no network shows the
                // no-connection view, any other failure the not-found view plus a toast.
                if (!DataLoader.isConnection((Activity) context)) {
                    Utils.handleContentErrorAlt(mNoConnection, screenSize);
                }else {
                    Utils.handleContentErrorAlt(mNotFound, screenSize);
                    Toast.makeText(context, "A apărut o eroare", Toast.LENGTH_SHORT).show();
                }
                handleLoading(false);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when building the POST body; the id is the one captured from
                // the loadData argument.
                Map<String, String> params = new HashMap<>();
                params.put("id", idSimptom);
                return params;
            }
        };
        // The listeners above run later, when Volley delivers the result on the main thread.
        RomedicApplication.addToRequestQueue(stringRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Replaces the default exit transition with the slide-back animation.
        overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes the screen with the same slide-back animation as the back
        // button; super still runs afterwards.
        if(id==android.R.id.home)
        {
            finish();
            overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the PhoneInfo singleton that init pointed at this activity.
        info.release(context);
    }

    /**
     * Holder for the views init looks up; being static it keeps no reference to the activity.
     */
    private static class ViewHolder {
        ImageView mShareButton;
        ImageView mPocketButton;
        TextView mArticleTitle;
        TextView mVizite;
        TextView mAutor;
        TextView mActualizare;
        TextView mContent1;
        TextView mContent2;
        LinearLayout mLayoutContent;
        ImageView mArticlePic;
        TextView mBibliografie;
        LinearLayout mBibliografieLayout;
    }

    /**
     * Called with true at the start of loadData and with false at the end of both of its
     * listeners.
     */
    private void handleLoading(boolean enable) {
        if (enable) {
            mLoading.setVisibility(View.VISIBLE);
        } else {
            mLoading.setVisibility(View.GONE);
        }
    }
}
