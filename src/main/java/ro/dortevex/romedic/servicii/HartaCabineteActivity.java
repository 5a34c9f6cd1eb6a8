/*
 * Shows medical practices as markers on a Google map and lets the user narrow them by county and
 * speciality, with all data fetched by Volley POST requests. onCreate reads the filter extras and
 * asks for the map asynchronously; onMapReady then runs either loadLocations or filterData, and
 * each response those two handle ends by calling loadDataCabinete, which refills the county and
 * speciality lists shown by the filter dialog. Markers are matched to their data only by title,
 * through placesUrls and phones, which the info-window click reads to open Minisite. Location
 * permission is asked for from onMapReady, and a refusal is shown later from onResumeFragments.
 */
package ro.dortevex.romedic.servicii;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.analytics.Analytics;
import ro.dortevex.romedic.root.RomedicApplication;
import ro.dortevex.romedic.utils.AnalyticsUtils;
import ro.dortevex.romedic.utils.DataLoader;
import ro.dortevex.romedic.utils.Keys;
import ro.dortevex.romedic.utils.PermissionUtils;

/**
 * onMapReady is where the map-dependent work starts, and the other two interfaces handle the
 * permission result and the my-location button.
 */
public class HartaCabineteActivity extends AppCompatActivity implements
        OnMapReadyCallback,
        ActivityCompat.OnRequestPermissionsResultCallback,
        GoogleMap.OnMyLocationButtonClickListener {

    /**
     * The fields marked with BindView are filled by ButterKnife.bind in onCreate and cleared by
     * the matching unbinder.
     */
    @BindView(R.id.appBar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_icon)
    ImageView filterButton;

    @BindView(R.id.toolbar_title)
    TextView toolbarText;

    /**
     * Overlay shown while a location request is pending and hidden from its response or error
     * callback through handleLoading.
     */
    @BindView(R.id.loading_screen)
    FrameLayout mLoading;

    /**
     * The activity itself, cast back to Activity by the error listeners for the connection check.
     */
    private Context context;

    private GoogleMap mMap;
    /**
     * Last known fix set by enableMyLocation, or null if permission is missing or no fix exists;
     * onMapReady only centres the camera when it is not null.
     */
    private Location location;

    /**
     * Request code passed to PermissionUtils.requestPermission and checked first in
     * onRequestPermissionsResult.
     */
    private final int MY_PERMISSION_MAP_ACCES = 1;

    /**
     * Set when location permission is refused and cleared once onResumeFragments has shown the
     * error dialog.
     */
    private boolean mPermissionDenied = false;

    /**
     * Centre used after a filtered load; taken from the item at index 0 of a response, so it keeps
     * its previous value, or 0 before any, when that item does not parse.
     */
    private float newLng;
    private float newLat;

    /**
     * Keyed by cabinet name, the same string used as the marker title; a repeated name overwrites
     * the earlier link, and entries are never removed between loads.
     */
    private Map<String, String> placesUrls = new HashMap<>();

    /**
     * Phone per cabinet name, filled and read exactly like placesUrls.
     */
    private Map<String, String> phones = new HashMap<>();

    /**
     * The four lists form two parallel pairs: index 0 holds the "0" id and the "Toate" label, and
     * later entries keep the server order, so the same index in mJudete and mIdJudet is one
     * county.
     */
    final List<String> mIdJudet = new ArrayList<>();

    final List<String> mJudete = new ArrayList<>();

    final List<String> mIdSpecialitati = new ArrayList<>();

    final List<String> mSpecialitati = new ArrayList<>();

    /**
     * Starts from the intent extra and decides in onMapReady whether the first load is filtered.
     */
    private boolean isFiltered = false;

    /**
     * Filter values from the intent; null when the extra is missing, which getParams treats as no
     * filter.
     */
    String idJudet;
    String specializare;

    /**
     * setContentView must run before ButterKnife.bind so the bound views exist; the map work
     * itself waits for onMapReady.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_harta_cabinete);
        context = this;
        ButterKnife.bind(this);

        Analytics.logPage("cabinete__", "harta");

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        toolbarText.setText("Locatii");

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // Registers this activity for onMapReady, where the markers and listeners are set up.
        mapFragment.getMapAsync(this);
        AnalyticsUtils.sendAnalyticsData(context, "harta cabinete");

        filterButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_filter_list_white_24dp));

        // Filter settings passed by the caller under numeric extra keys
        isFiltered = getIntent().getBooleanExtra(String.valueOf(Keys.FILTER), false);
        // The county extra is stored as idJudet and later sent unchanged as the "judet" parameter.
        idJudet = getIntent().getStringExtra(String.valueOf(Keys.LOCALITATE));
        specializare = getIntent().getStringExtra(String.valueOf(Keys.SPECIALIZARE));
    }

    /**
     * Builds a dialog with one spinner for counties and one for specialities, backed directly by
     * the live lists, so they show whatever loadDataCabinete has filled in when the dialog opens.
     */
    private void showFilterDialog(final GoogleMap googleMap) {

        final Dialog dialog = new Dialog(context);

        View dialogContentView = LayoutInflater.from(context)
                .inflate(R.layout.filter_map_dialog, null);

        dialog.setContentView(dialogContentView);

        final Spinner spinnerLocatie = (Spinner) dialog.findViewById(R.id.spinner_locatie);
        final Spinner spinnerSpecialitate = (Spinner) dialog.findViewById(R.id.spinner_specialitate);

        Button cancel = (Button) dialog.findViewById(R.id.cancelButton);
        Button filter = (Button) dialog.findViewById(R.id.filterButton);

        // The adapters wrap the field lists themselves, not copies, so spinner positions match
        // list indexes.
        ArrayAdapter aaJudet = new ArrayAdapter(context, R.layout.support_simple_spinner_dropdown_item, mJudete);
        ArrayAdapter aaSpecilaitate = new ArrayAdapter(context, R.layout.support_simple_spinner_dropdown_item, mSpecialitati);

        spinnerLocatie.setAdapter(aaJudet);
        spinnerSpecialitate.setAdapter(aaSpecilaitate);

        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logAction("cabinete__", "map_filter");

                // The county is sent by its label from mJudete and the speciality by its id from
                // mIdSpecialitati; choosing index 0 gives "Toate" and "0", which getParams drops.
                String selectedJudet = mJudete.get(spinnerLocatie.getSelectedItemPosition());
                String selectedSpecilitate = mIdSpecialitati.get(spinnerSpecialitate.getSelectedItemPosition());

                filterData(selectedJudet, selectedSpecilitate, googleMap);
                // Only onMapReady reads this flag.
                isFiltered = true;
                dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Widens the dialog window to the screen width with content height once it is shown.
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.show();
        if (dialog.getWindow() != null)
            dialog.getWindow().setAttributes(wmlp);

    }


    /**
     * Replaces all markers with the results of a filtered query: clears the map, shows the
     * overlay, posts the optional filters, adds one marker per valid item, then refreshes the
     * filter lists, centres on the first result at zoom 15 and hides the overlay.
     */
    private void filterData(final String idJudet, final String idSpecilitate, final GoogleMap googleMap) {
        googleMap.clear();

        handleLoading(true);

        StringRequest postRequest = new StringRequest(Request.Method.POST,
                "https://api.example/android/app/map/get_locations_filtered.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Logger.json(response);
                        Logger.d("Response:" + response);
                        try {
                            JSONArray jsonArray = new JSONArray(response);

                            // Each item is parsed in its own try, so a bad item is logged and
                            // skipped while the rest still get markers.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    String place = jsonObject.getString("nume_cabinet");
                                    String path = jsonObject.getString("nume_link");
                                    String lat = jsonObject.getString("lat");
                                    String lng = jsonObject.getString("long");
                                    String tel = jsonObject.getString("tel");

                                    try {
                                        // Coordinates arrive as strings; for example "44.43" and
                                        // "26.10" become a marker at 44.43, 26.10, while a
                                        // non-numeric value skips only this item.
                                        float mLat = Float.parseFloat(lat);
                                        float mLng = Float.parseFloat(lng);

                                        // Camera is centred on the first result
                                        if(i == 0){
                                            newLat = mLat;
                                            newLng = mLng;
                                        }

                                        LatLng loc = new LatLng(mLat, mLng);

                                        googleMap.addMarker(new MarkerOptions()
                                                .position(loc)
                                                .title(place)
                                                .draggable(false));

                                        placesUrls.put(place, path);
                                        phones.put(place, tel);
                                    } catch (NumberFormatException e) {
                                        Log.d("Cont", "Number format exception");
                                    }
                                } catch (JSONException e) {
                                    Log.d("Cont", "JSON Parsing Error");
                                }
                            }
                        } catch (JSONException e) {
                            Log.d("Cont", "JSON Transform Error");
                        }finally {
                            loadDataCabinete();
                            LatLng loc = new LatLng(newLat, newLng);
                            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(loc, 15));
                            handleLoading(false);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Hides the overlay first, then picks the toast text by whether
                        // DataLoader.isConnection reports a connection.
                        handleLoading(false);
                        if (!DataLoader.isConnection((Activity) context)) {
                            Toast.makeText(context, "Nu exist\u0103 conexiune la internet", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "A ap\u0103rut o eroare", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                if (idJudet != null && !idJudet.isEmpty() && !idJudet.equals("0") && !idJudet.equals("Toate")) {
                    params.put("judet", idJudet);
                }

                if (idSpecilitate != null && !idSpecilitate.isEmpty() && !idSpecilitate.equals("0") && !idSpecilitate.equals("Toate")) {
                    params.put("specializare", idSpecilitate);
                }

                return params;
            }
        };
        // Volley delivers both listeners on the main thread, so they can touch the map and views
        // directly.
        RomedicApplication.addToRequestQueue(postRequest);
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterDialog(mMap);
            }
        });

        mMap.setOnMyLocationButtonClickListener(this);
        enableMyLocation();

        // Without a fix the camera stays where it is until a filtered response moves it.
        if (location != null) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(),
                    location.getLongitude()), 15));
        }

        // Unfiltered loads never move the camera, while filtered ones centre on their first
        // result.
        if (!isFiltered) {
            loadLocations(googleMap);
        }else{
            filterData(idJudet, specializare, googleMap);
        }

        // Looks up link and phone by marker title; two cabinets sharing a name open with the data
        // stored last, and a title with no entry passes null extras.
        googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                Analytics.logAction("cabinete__", "harta_pin_open");
                String place = marker.getTitle();
                String url = placesUrls.get(place);
                String phone = phones.get(place);
                Intent intent = new Intent(context, Minisite.class);
                intent.putExtra("url", url);
                intent.putExtra("titlu", place);
                intent.putExtra("numeCat", "Cabinete");
                intent.putExtra("Phone", phone);
                intent.putExtra("Adress", "Map");
                intent.putExtra(String.valueOf(Keys.FROM_MAP), true);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
    }

    /**
     * Rebuilds the filter lists: clears them, puts the "all" entry at index 0, then fills the rest
     * asynchronously, so between the request and its response the spinners offer only "Toate".
     */
    public void loadDataCabinete() {

        // Reset so repeated loads do not duplicate the filter entries
        mIdJudet.clear();
        mIdSpecialitati.clear();
        mJudete.clear();
        mSpecialitati.clear();

        mIdJudet.add("0");
        mIdSpecialitati.add("0");

        mJudete.add("Toate");
        mSpecialitati.add("Toate");

        StringRequest postRequest = new StringRequest(Request.Method.POST,
                "https://api.example/android/app/get_servicii_filter_data.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            // Items are sorted by their "index" field into the county or
                            // speciality pair, and a bad item is skipped without stopping the
                            // loop.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    // index "1" marks a county, anything else a speciality
                                    if (jsonObject.getString("index").equals("1")) {
                                        mIdJudet.add(jsonObject.getString("id"));
                                        mJudete.add(jsonObject.getString("nume"));
                                    } else {
                                        mIdSpecialitati.add(jsonObject.getString("id"));
                                        mSpecialitati.add(jsonObject.getString("nume"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors here only show a toast; the lists keep just their index-0 entry.
                        if (!DataLoader.isConnection((Activity) context)) {
                            Toast.makeText(context, "Nu exist\u0103 conexiune la internet", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "A ap\u0103rut o eroare", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        );
        RomedicApplication.addToRequestQueue(postRequest);
    }

    /**
     * Loads every location without filters, using the same parsing as filterData but without
     * moving the camera.
     */
    private void loadLocations(final GoogleMap googleMap) {
        googleMap.clear();

        handleLoading(true);

        StringRequest postRequest = new StringRequest(Request.Method.POST,
                "https://api.example/android/app/map/get_location.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);

                            // Each item is parsed on its own, so one malformed entry does not drop
                            // the others.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    String place = jsonObject.getString("nume_cabinet");
                                    String path = jsonObject.getString("nume_link");
                                    String lat = jsonObject.getString("lat");
                                    String lng = jsonObject.getString("long");
                                    String tel = jsonObject.getString("tel");

                                    try {
                                        float mLat = Float.parseFloat(lat);
                                        float mLng = Float.parseFloat(lng);

                                        LatLng loc = new LatLng(mLat, mLng);

                                        googleMap.addMarker(new MarkerOptions()
                                                .position(loc)
                                                .title(place)
                                                .draggable(false));

                                        placesUrls.put(place, path);
                                        phones.put(place, tel);
                                    } catch (NumberFormatException e) {
                                        Log.d("Cont", "Number format exception");

                                    }
                                } catch (JSONException e) {
                                    Log.d("Cont", "JSON Parsing Error");
                                }
                            }
                        } catch (JSONException e) {
                            Log.d("Cont", "JSON Transform Error");
                        }finally {
                            // Runs after a parse failure too, so the overlay is hidden and the
                            // filter lists are refreshed on every response.
                            loadDataCabinete();
                            handleLoading(false);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleLoading(false);
                        if (!DataLoader.isConnection((Activity) context)) {
                            Toast.makeText(context, "Nu exist\u0103 conexiune la internet", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "A ap\u0103rut o eroare", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        );
        RomedicApplication.addToRequestQueue(postRequest);
    }

    /**
     * Without permission it only asks for it, and onRequestPermissionsResult calls back here after
     * a grant; with permission and a map it reads the last known fix from the best provider and
     * turns on the my-location layer.
     */
    private void enableMyLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            PermissionUtils.requestPermission(this, MY_PERMISSION_MAP_ACCES,
                    Manifest.permission.ACCESS_FINE_LOCATION, true);
        } else if (mMap != null) {
            LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            if (locationManager != null) {
                // getBestProvider is called with enabledOnly false, so the provider may be
                // disabled and the returned fix may be null.
                Location locations = locationManager.getLastKnownLocation(locationManager
                        .getBestProvider(new Criteria(), false));
                location = locations;
                mMap.setMyLocationEnabled(true);
            }
        }
    }

    @Override
    public boolean onMyLocationButtonClick() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode != MY_PERMISSION_MAP_ACCES) {
            return;
        }

        if (PermissionUtils.isPermissionGranted(permissions, grantResults,
                Manifest.permission.ACCESS_FINE_LOCATION)) {
            enableMyLocation();
        } else {
            mPermissionDenied = true;
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        if (mPermissionDenied) {
            showMissingPermissionError();
            mPermissionDenied = false;
        }
    }

    private void showMissingPermissionError() {
        PermissionUtils.PermissionDeniedDialog
                .newInstance(true).show(getSupportFragmentManager(), "dialog");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
    }

    /**
     * true shows the overlay and false removes it from layout with GONE.
     */
    private void handleLoading(boolean load){
        mLoading.setVisibility(load ? View.VISIBLE : View.GONE);
    }

}
