/*
 * Shows one news article fetched by id from a remote endpoint, and lets the user share its link
 * and save it to or drop it from a local pocket list. For an event article, it can also open the
 * calendar editor. onCreate reads the intent extras, init looks up the views and the pocket state,
 * and loadData posts the id and fills the views from the JSON reply. When opened from a
 * notification, back and up fetch the home article list and hand it to IndexActivity through
 * dispatch instead of only closing. Calendar actions ask for the calendar permissions when neither
 * is held, and a later grant checks for an existing event before opening the editor.
 */
package ro.dortevex.romedic.noutati;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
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

public class StireContent extends AppCompatActivity {

    /**
     * Article id from the "id_stire" extra; it is posted to the server, keys the pocket and
     * visited records, and prefixes the picture file name.
     */
    String idStire;
    /**
     * Parallel lists filled by loadDataForHome: index i of each holds the id, title, link and
     * section name of the same home article, and dispatch passes all four to IndexActivity.
     */
    public ArrayList<String> artIds = new ArrayList<>();
    public ArrayList<String> artTitlu = new ArrayList<>();
    public ArrayList<String> artLink = new ArrayList<>();
    public ArrayList<String> artCat = new ArrayList<>();
    /**
     * Section name from the "numeSect" extra, stored with the article in the pocket and visited
     * records.
     */
    String categorie;
    private Context context;
    /**
     * Link from the last parsed reply item; the share button sends it as plain text, so it is null
     * until a reply has been parsed.
     */
    private String link;
    /**
     * Title from the reply, shown in the title view and stored with pocket and visited records.
     */
    String titlu;
    private ViewHolder holder;
    PhoneInfo info;
    int screenSize;
    DBHandler db;
    /**
     * Mirrors whether the article is in the pocket table: read in init, then flipped by the pocket
     * button together with the database write and the icon.
     */
    boolean isAdded = false;

    /**
     * Set from the "notification" extra; when true, back and up fetch the home list instead of
     * only closing.
     */
    boolean notification = false;

    private ProgressDialog pd;

    /**
     * Set from "EXTRA_EVENT"; only then are the date fields below read and the calendar icon
     * shown.
     */
    boolean isEvent;
    /**
     * Event date parts and name from the EXTRA_ extras; mDay and mYear must parse as integers and
     * mMonth is a three-letter month code read by getMonth.
     */
    private String mDay;
    private String mYear;
    private String mMonth;
    private String mNume;


    /**
     * Request code shared by both permission requests and matched in onRequestPermissionsResult.
     */
    private static final int CALENDAR_PERMISSION = 2;

    /**
     * These four fields are filled by ButterKnife through StireContent_ViewBinding and stay null
     * until ButterKnife.bind runs after setContentView.
     */
    @BindView(R.id.no_connection)
    LinearLayout mNoConnection;
    @BindView(R.id.not_found)
    LinearLayout mNotFound;
    @BindView(R.id.additional_icon)
    ImageView calendarIcon;
    @BindView(R.id.loading_screen)
    FrameLayout mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stire_content);
        ButterKnife.bind(this);
        context = this;

        // init() checks the pocket state of this article, so the id must be known first
        idStire = getIntent().getStringExtra("id_stire");

        init();

        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setMessage("Evenimentul se adaugă în calendar");
        // Only an event asks, and only when neither calendar permission is granted; with either
        // one held, nothing is asked here.
        if (getIntent().getBooleanExtra("EXTRA_EVENT", false)
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR)
                != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, CALENDAR_PERMISSION);
        }

        Toolbar toolbar = findViewById(R.id.appBar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // These extras are read after init, which relies only on idStire.
        categorie = getIntent().getStringExtra("numeSect");
        notification = getIntent().getBooleanExtra("notification", false);
        isEvent = getIntent().getBooleanExtra("EXTRA_EVENT", false);

        // idStire must be non-null here, since concat throws NullPointerException on a null
        // argument.
        AnalyticsUtils.sendAnalyticsData(context, "noutati ".concat(idStire));

        // Only an event shows the calendar icon and loads the date parts that addToCalendar and
        // checkEventInCalendar parse.
        if (isEvent) {
            calendarIcon.setVisibility(View.VISIBLE);
            calendarIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_date_range_black_24dp));
            mDay = getIntent().getStringExtra("EXTRA_DAY");
            mMonth = getIntent().getStringExtra("EXTRA_MONTH");
            mYear = getIntent().getStringExtra("EXTRA_YEAR");
            mNume = getIntent().getStringExtra("EXTRA_NUME");
        }

        // The request runs asynchronously and Volley delivers its reply on the main thread, so the
        // listeners set below are in place before any reply is handled.
        loadData(idStire);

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

                // Each tap writes the database first, then updates isAdded, the icon and a toast,
                // so the flag and the stored state stay in step.
                if (isAdded) {
                    db.deleteFromPocket(idStire);
                    isAdded = false;
                    holder.mPocketButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_turned_in_not_white_24dp));
                    Toast.makeText(context, "Articolul a fost eliminat de la PocketFragment", Toast.LENGTH_SHORT).show();
                } else {
                    // Saves with the current title, which is still null if the reply has not been
                    // parsed yet.
                    db.addToPocket(idStire, titlu, categorie, false);
                    isAdded = true;
                    holder.mPocketButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_turned_in_white_24dp));
                    Toast.makeText(context, "Articolul a fost salvat la PocketFragment", Toast.LENGTH_SHORT).show();
                }

            }
        });

        calendarIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With either permission held this goes straight to addToCalendar, which only
                // opens the calendar editor through an intent.
                if (ActivityCompat.checkSelfPermission(StireContent.this,
                        Manifest.permission.READ_CALENDAR)
                        != PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(StireContent.this,
                        Manifest.permission.WRITE_CALENDAR)
                        != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(StireContent.this, new String[]{
                            Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, CALENDAR_PERMISSION);
                } else {
                    addToCalendar();
                }
            }
        });
    }

    /**
     * Builds the ViewHolder, registers this activity as the PhoneInfo context, opens the local
     * database and sets the pocket icon from the stored state. It must run after idStire is set,
     * because checkArticle reads it, and its context assignment is undone by release in onDestroy.
     */
    public void init() {

        holder = new ViewHolder();

        context = this;

        ButterKnife.bind(this);

        info = PhoneInfo.getInstance();
        screenSize = info.screenSize;

        info.context = context;

        holder.mTitlu = findViewById(R.id.article_title);
        holder.mArticlePicture = findViewById(R.id.article_picture);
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

        db = new DBHandler(context, null, null, 1);
        // checkArticle gives the starting pocket state that the pocket button later toggles.
        isAdded = db.checkArticle(idStire);

        if (isAdded) {
            holder.mPocketButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_turned_in_white_24dp));
        } else {
            holder.mPocketButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_turned_in_not_white_24dp));
        }

    }

    /**
     * Posts the id to the article endpoint and fills the views from the reply, a JSON array of
     * article objects. The content layout becomes visible only when the array parses and no item
     * fails. Any parse failure hides the share and pocket buttons and shows the not-found view. A
     * network error shows the no-connection view instead when DataLoader reports no connection.
     */
    public void loadData(final String StireId) {

        handleLoading(true);

        StringRequest postRequest = new StringRequest(Request.Method.POST,
                "https://www.medportal.example/android/app/get_stire_content.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        handleLoading(false);
                        // error stays true unless the whole array parses; an empty array parses
                        // with no items, so it counts as success and shows the layout with no
                        // field filled.
                        boolean error = true;
                        try {
                            JSONArray jsonarray = new JSONArray(response);
                            boolean itemError = false;

                            // Each item overwrites the same views and link, so with several items
                            // the last one that parses is what shows, and each parsed item adds a
                            // visited record.
                            for (int i = 0; i < jsonarray.length(); i++) {
                                try {
                                    JSONObject jsonobject = jsonarray.getJSONObject(i);

                                    // The picture URL is the upload folder, then the article id,
                                    // then the filename field; it is shown only when it contains
                                    // .jpg, .png or .gif anywhere.
                                    final String pozaStire = "https://www.medportal.example/uploadart/stiri/" + StireId + jsonobject.getString("filename");
                                    if (pozaStire.contains(".jpg") || pozaStire.contains(".png") || pozaStire.contains(".gif")) {
                                        final int screenWidth = Display.getScreenWidth(context);
                                        // The picture is square: with a 1080-pixel screen width
                                        // the view is 1080 high and the image is cropped to 1080
                                        // by 1080, while onlyScaleDown leaves smaller images
                                        // unenlarged.
                                        holder.mArticlePicture.getLayoutParams().height = screenWidth;
                                        Picasso.with(context).load(pozaStire).
                                                placeholder(R.drawable.grey).
                                                error(R.drawable.ic_error_outline_white_24dp).
                                                resize(screenWidth, screenWidth).
                                                onlyScaleDown().
                                                centerCrop().
                                                into(holder.mArticlePicture);
                                        holder.mArticlePicture.setVisibility(View.VISIBLE);
                                    } else {
                                        holder.mArticlePicture.setVisibility(View.GONE);
                                    }

                                    // Views set before a missing key throws keep their values; the
                                    // throw jumps to the catch below and marks the whole load as
                                    // failed.
                                    titlu = jsonobject.getString("nume");

                                    holder.mTitlu.setText(titlu);
                                    holder.mAutor.setText("Sursa: " + jsonobject.getString("autor"));
                                    holder.mActualizare.setText("Data: ".concat(Utils.mFormatDate(jsonobject.getString("data"))));
                                    holder.mVizite.setText("Vizite: " + jsonobject.getString("vizite"));
                                    holder.mContent1.setText(Html.fromHtml(jsonobject.getString("des")));
                                    holder.mContent2.setText(Html.fromHtml(jsonobject.getString("des2")));
                                    link = jsonobject.getString("link");
                                    // Records the visit under the intent's id, not an id from the
                                    // reply.
                                    db.addToVisited(idStire, titlu, categorie, false);

                                } catch (JSONException e) {
                                    holder.mShareButton.setVisibility(View.GONE);
                                    holder.mPocketButton.setVisibility(View.GONE);
                                    Utils.handleContentErrorAlt(mNotFound, screenSize);
                                    itemError = true;
                                }
                            }
                            error = itemError;
                        } catch (JSONException e) {
                            holder.mShareButton.setVisibility(View.GONE);
                            holder.mPocketButton.setVisibility(View.GONE);
                            Utils.handleContentErrorAlt(mNotFound, screenSize);
                        }

                        if (!error) {
                            holder.mLayout.setVisibility(View.VISIBLE);
                        } else {
                            holder.mShareButton.setVisibility(View.GONE);
                            holder.mPocketButton.setVisibility(View.GONE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The cast holds because context is this activity.
                        if (!DataLoader.isConnection((Activity) context)) {
                            Utils.handleContentErrorAlt(mNoConnection, screenSize);
                        } else {
                            Utils.handleContentErrorAlt(mNotFound, screenSize);
                            Toast.makeText(context, "A apărut o eroare", Toast.LENGTH_SHORT).show();
                        }
                        // On any network error the buttons hide and the overlay closes; only the
                        // placeholder shown depends on connectivity.
                        holder.mShareButton.setVisibility(View.GONE);
                        holder.mPocketButton.setVisibility(View.GONE);
                        handleLoading(false);
                    }
                }) {

            //adding params
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The only form field sent is the article id.
                params.put("id", StireId);
                return params;
            }
        };

        RomedicApplication.addToRequestQueue(postRequest);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() runs only outside the notification case; that case starts the
        // home fetch instead.
        if (notification) {
            loadDataForHome();
        } else {
            super.onBackPressed();
            // Closes this activity and plays the reverse slide animation.
            finish();
            overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // Up mirrors back, but without calling super.onBackPressed; the method still returns
            // the superclass result.
            case android.R.id.home:
                if (notification) {
                    loadDataForHome();
                } else {
                    finish();
                    overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Releases the context that init handed to the PhoneInfo singleton.
        PhoneInfo.getInstance().release(context);
        super.onDestroy();
    }

    /**
     * Opens IndexActivity with the four parallel lists as string-list extras, hides the loading
     * overlay and closes this activity with the forward slide animation.
     */
    public void dispatch(ArrayList<String> idsArr,
                         ArrayList<String> titluArr, ArrayList<String> linkArr, ArrayList<String> catArr) {

        Intent intent = new Intent(this, IndexActivity.class);
        intent.putStringArrayListExtra("artId", idsArr);
        intent.putStringArrayListExtra("artTitle", titluArr);
        intent.putStringArrayListExtra("artLink", linkArr);
        intent.putStringArrayListExtra("numeCat", catArr);

        handleLoading(false);
        finish();
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Fetches home articles and passes them to dispatch. Each response clears the field lists
     * before appending its results.
     */
    public void loadDataForHome() {

        handleLoading(true);

        StringRequest postRequest = new StringRequest(Request.Method.POST,
                "https://www.medportal.example/android/app/get_articole_home.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        handleLoading(false);
                        artIds.clear();
                        artTitlu.clear();
                        artLink.clear();
                        artCat.clear();
                        // error stays true when the array itself fails to parse, so no dispatch
                        // happens. Each failing item shows a toast and finishes the activity, and
                        // dispatch is then skipped.
                        boolean error = true;
                        try {
                            JSONArray jsonarray = new JSONArray(response);
                            boolean itemError = false;

                            for (int i = 0; i < jsonarray.length(); i++) {
                                try {
                                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                                    artIds.add(jsonobject.getString("id"));
                                    artTitlu.add(jsonobject.getString("titlu"));
                                    // An empty link falls back to the default logo image URL, so
                                    // artLink grows in step with the other lists.
                                    if (jsonobject.getString("link") != null && !jsonobject.getString("link").isEmpty()) {
                                        artLink.add(jsonobject.getString("link"));
                                    } else {
                                        artLink.add("https://www.medportal.example/uploadpoze/logo/default.gif");
                                    }
                                    artCat.add(jsonobject.getString("titlu_sectiune"));

                                } catch (JSONException e) {

                                    Toast.makeText(context, "A apărut o eroare", Toast.LENGTH_LONG).show();
                                    finish();
                                    itemError = true;
                                }
                            }
                            error = itemError;

                        } catch (JSONException e) {
                            Toast.makeText(context, "A apărut o eroare", Toast.LENGTH_LONG).show();
                            finish();

                        }
                        if (!error) {
                            dispatch(artIds, artTitlu, artLink, artCat);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleLoading(false);
                        if (!DataLoader.isConnection((Activity) context)) {
                            Utils.handleContentErrorAlt(mNoConnection, screenSize);
                        } else {
                            Toast.makeText(context, "A apărut o eroare", Toast.LENGTH_LONG).show();
                            finish();
                        }
                        // The activity stays open on the no-connection screen and finishes on
                        // other network errors.
                    }
                });

        RomedicApplication.addToRequestQueue(postRequest);
    }

    /**
     * Opens the system calendar editor prefilled with the event name, starting at 08:00 on the
     * event day and lasting one hour (60 * 60 * 1000 = 3,600,000 ms). For example, mDay "5" and
     * mMonth "MAR" give set(year, 2, 5, 8, 0). Seconds and milliseconds carry over from
     * Calendar.getInstance, since this set overload leaves them unchanged. A day or year that does
     * not parse shows an error toast. Nothing is written to the calendar here; the user saves in
     * the editor.
     */
    private void addToCalendar() {
        try {
            Calendar beginTime = Calendar.getInstance();
            beginTime.set(Integer.parseInt(mYear), getMonth(mMonth), Integer.parseInt(mDay), 8, 0);
            Intent intent = new Intent(Intent.ACTION_EDIT);
            intent.setType("vnd.android.cursor.item/event");
            intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime.getTimeInMillis());
            intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false);
            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, beginTime.getTimeInMillis() + 60 * 60 * 1000);
            intent.putExtra(CalendarContract.Events.TITLE, mNume);
            startActivity(intent);
        } catch (NumberFormatException e) {
            Toast.makeText(this, "A apărut o eroare la adăugarea în calendar",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Inserts the event directly into the calendar provider off the main thread, showing pd
     * meanwhile and a toast with the outcome.
     */
    @SuppressLint("StaticFieldLeak")
    private class AsyncAddToCalendar extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.show();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            pd.dismiss();
            if (aBoolean) {
                Toast.makeText(StireContent.this, "Evenimentul a fost adăugat în calendar",
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(StireContent.this, "Evenimentul nu a fost adăugat în calendar",
                        Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            long eventID;
            long calId = Long.parseLong(idStire);
            Calendar beginTime = Calendar.getInstance();
            beginTime.set(Integer.parseInt(mYear), getMonth(mMonth), Integer.parseInt(mDay), 8, 0);
            Calendar endTime = Calendar.getInstance();
            endTime.set(Integer.parseInt(mYear), getMonth(mMonth), Integer.parseInt(mDay), 21, 0);
            long startMillis = beginTime.getTimeInMillis();
            long endMillis = endTime.getTimeInMillis();
            ContentResolver cr = getContentResolver();
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.DTSTART, startMillis);
            values.put(CalendarContract.Events.DTEND, endMillis);
            values.put(CalendarContract.Events.TITLE, mNume);
            values.put(CalendarContract.Events.CALENDAR_ID, calId);
            values.put(CalendarContract.Events.EVENT_TIMEZONE, "Romania");
            // Returns false without writing when either calendar permission is missing.
            if (ActivityCompat.checkSelfPermission(StireContent.this, Manifest.permission.READ_CALENDAR)
                    != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(StireContent.this, Manifest.permission.WRITE_CALENDAR)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
            if (uri != null) {
                // The new row's id is the last path segment of the returned URI, and success means
                // that id is positive.
                eventID = Long.parseLong(uri.getLastPathSegment());
                return eventID > 0;
            } else {
                return false;
            }
        }

    }

    /**
     * Runs the provider's Instances query for events between 08:00 and 21:00 on the event day that
     * match the search term mNume; any match counts as already present. A null cursor or an
     * unparsable day or year returns false, which leads the caller to add the event.
     */
    private boolean checkEventInCalendar() {
        try {
            Calendar beginTime = Calendar.getInstance();
            beginTime.set(Integer.parseInt(mYear), getMonth(mMonth), Integer.parseInt(mDay), 8, 0);
            Calendar endTime = Calendar.getInstance();
            endTime.set(Integer.parseInt(mYear), getMonth(mMonth), Integer.parseInt(mDay), 21, 0);
            long startMillis = beginTime.getTimeInMillis();
            long endMillis = endTime.getTimeInMillis();

            final String[] INSTANCE_PROJECTION = new String[]{
                    CalendarContract.Instances._ID,
                    CalendarContract.Instances.BEGIN,
                    CalendarContract.Instances.END,
                    CalendarContract.Instances.EVENT_ID
            };

            Cursor cursor = CalendarContract.Instances.query(getContentResolver(), INSTANCE_PROJECTION, startMillis, endMillis, mNume);

            if (cursor == null) {
                return false;
            }
            try {
                return cursor.getCount() > 0;
            } finally {
                // Closed in finally so the cursor is released even if getCount throws.
                cursor.close();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result is checked, which is READ_CALENDAR in both request arrays; a
        // cancelled request gives an empty array and the denial toast.
        if (requestCode == CALENDAR_PERMISSION) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (!checkEventInCalendar()) {
                    addToCalendar();
                } else {
                    Toast.makeText(this, "Evenimentul este deja in calendar",
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(StireContent.this, "Nu există permisiuni pentru a accesa calendarul",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Maps Romanian three-letter month codes to Calendar's 0-based month numbers, so "FEB" gives 1
     * and "DEC" gives 11. Any code not listed falls to 0, which is January. monthStr must not be
     * null, since a switch on a null String throws NullPointerException.
     */
    private int getMonth(String monthStr) {
        switch (monthStr) {
            case "FEB":
                return 1;
            case "MAR":
                return 2;
            case "APR":
                return 3;
            case "MAI":
                return 4;
            case "IUN":
                return 5;
            case "IUL":
                return 6;
            case "AUG":
                return 7;
            case "SEP":
                return 8;
            case "OCT":
                return 9;
            case "NOI":
                return 10;
            case "DEC":
                return 11;
        }
        return 0;
    }

    /**
     * Holds the views that init finds by id, so the reply handlers and click listeners share one
     * set of lookups.
     */
    private static class ViewHolder {
        TextView mTitlu;
        ImageView mArticlePicture;
        TextView mAutor;
        TextView mActualizare;
        TextView mContent1;
        TextView mContent2;
        TextView mVizite;
        LinearLayout mBibliografie;
        TextView mBibliografieContent;
        ImageView mShareButton;
        ImageView mPocketButton;
        LinearLayout mLayout;
        TextView mTitle;
    }

    /**
     * Shows the full-screen loading overlay while a request is pending; both reply paths hide it.
     */
    private void handleLoading(boolean loading) {
        mLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
    }
}
