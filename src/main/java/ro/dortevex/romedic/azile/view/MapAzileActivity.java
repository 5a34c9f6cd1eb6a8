/*
 * Shows a map with one marker per item that MapAzileViewModel fetches, filtered by the mJudet
 * string taken from the launching intent or picked in a list dialog. onCreate binds the views and
 * asks for the map asynchronously. onMapReady stores the map, tries to turn on the my-location
 * layer and then calls loadData, so mMap is already set when the observer uses it. Each loadData
 * call observes a fresh LiveData: OK results replace the markers through updateMap, and EMPTY
 * results clear them. Tapping a marker's info window opens ContentBaseActivity with the marker's
 * tag as the id, and a denied location permission is shown as a dialog once fragments resume.
 */
package ro.dortevex.romedic.azile.view;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.analytics.Analytics;
import ro.dortevex.romedic.azile.model.ItemAzilMap;
import ro.dortevex.romedic.azile.viewmodel.MapAzileViewModel;
import ro.dortevex.romedic.base.ContentBaseActivity;
import ro.dortevex.romedic.base.PageManager;
import ro.dortevex.romedic.data.AppDataHandler;
import ro.dortevex.romedic.data.model.Judet;
import ro.dortevex.romedic.utils.PermissionUtils;
import ro.dortevex.romedic.utils.Utils;
import ro.dortevex.romedic.utils.viewmodel.LiveDataWrapper;

public class MapAzileActivity extends AppCompatActivity implements OnMapReadyCallback,
        ActivityCompat.OnRequestPermissionsResultCallback, GoogleMap.OnMyLocationButtonClickListener {

    /**
     * Request code passed to PermissionUtils.requestPermission; onRequestPermissionsResult ignores
     * results carrying any other code.
     */
    private static final int MY_PERMISSION_MAP_ACCES = 1;

    /**
     * Intent extra holding the initial filter; when it is absent getStringExtra yields null, which
     * AzileManager treats like an empty filter through TextUtils.isEmpty.
     */
    public static final String ARG_EXTRA_MAP_LOCATION = "arg.extra.map.location";

    /**
     * Set on denial and read and reset in onResumeFragments, so the dialog is shown once, at a
     * point where fragment transactions are allowed.
     */
    private boolean mIsPermissionDenied;

    /**
     * Null until onMapReady; while it is null, enableMyLocation only checks the permission and
     * leaves the layer off.
     */
    private GoogleMap mMap;

    /**
     * Filled from the last known fix in enableMyLocation or from the map; it is read once in
     * onMapReady to center the camera.
     */
    private Location location;

    @BindView(R.id.loading_screen)
    FrameLayout mLoading;

    @BindView(R.id.appBar)
    Toolbar mAppBar;

    private MapAzileViewModel mViewModel;

    private List<ItemAzilMap> mDataset;
    private String mJudet;
    private List<Judet> mJudete;

    /**
     * False until the first updateMap pass ends, so the first result set keeps the camera where
     * onMapReady put it and later ones jump to the first marker.
     */
    private boolean mIsLocationChangedOnUpdate;

    public MapAzileActivity() {
        mDataset = new ArrayList<>();
        mJudet = "";
        mJudete = new ArrayList<>();
        mIsLocationChangedOnUpdate = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_map_azile);
        ButterKnife.bind(this);

        Analytics.logPage("azile__", "harta");

        // Source of the filter dialog entries, in the same order, so a dialog index maps straight
        // back to this list.
        mJudete = AppDataHandler.getInstance().getJudete();

        mViewModel = ViewModelProviders.of(this).get(MapAzileViewModel.class);

        Intent intent = getIntent();
        if(intent != null) {
            // May set null when the extra is missing; loadData passes it on unchanged.
            mJudet = intent.getStringExtra(ARG_EXTRA_MAP_LOCATION);
        }

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.azile_map);
        // onMapReady is called back later on the main thread, and data loading starts there, not
        // here.
        mapFragment.getMapAsync(this);

        mAppBar.setTitle("");
        setSupportActionBar(mAppBar);
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.filter_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_filter:
                Analytics.logAction("azile__", "map_filter");
                showFilterDialog();
                break;
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onMyLocationButtonClick() {
        // Returning false lets the map run its default action of moving the camera to the user's
        // position.
        return false;
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {

        mMap = googleMap;

        googleMap.setOnMyLocationButtonClickListener(this);
        // Runs before the null check below because it may fill location from the provider's last
        // known fix.
        enableMyLocation();

        if(location == null) {
            // Fallback used only when no last known fix was found.
            location = googleMap.getMyLocation();
        }
        if(location != null) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(location.getLatitude(), location.getLongitude()), 15.0f));
        }

        googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                Analytics.logAction("azile__", "harta_pin_open");
                if(marker.getTag() != null){
                    Bundle args = new Bundle();
                    // The tag is the item id that updateMap attached to this marker.
                    args.putString("azil.id", marker.getTag().toString());
                    args.putString("azil.name", marker.getTitle());

                    Intent azilIntent = new Intent(MapAzileActivity.this, ContentBaseActivity.class);
                    // Page 2 of the content activity shows the nursing home details
                    azilIntent.putExtra("arg.content.page.to.open", PageManager.PAGE_DETALII_AZIL_ID);
                    azilIntent.putExtra("arg.content.page.to.open.args", args);
                    MapAzileActivity.this.startActivity(azilIntent);
                }
            }
        });

        // Started only once the map exists, because the observer calls mMap.clear and addMarker.
        loadData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        if (requestCode != MY_PERMISSION_MAP_ACCES) {
            return;
        }

        // On a grant, enableMyLocation now passes its permission check and turns the layer on.
        if (PermissionUtils.isPermissionGranted(permissions, grantResults,
                Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Enable the my location layer if the permission has been granted.
            enableMyLocation();
        } else {
            // Permission was denied. Display an error message
            // Display the missing permission error dialog when the fragments resume.
            mIsPermissionDenied = true;
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        if (mIsPermissionDenied) {
            // Permission was not granted, display error dialog.
            showMissingPermissionError();
            mIsPermissionDenied = false;
        }
    }

    /**
     * Displays a dialog with error message explaining that the location permission is missing.
     */
    private void showMissingPermissionError() {
        PermissionUtils.PermissionDeniedDialog
                .newInstance(true).show(getSupportFragmentManager(), "dialog");
    }

    private void enableMyLocation() {
        // Without the fine location permission, setMyLocationEnabled would throw a
        // SecurityException, so the request must come first.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Permission to access the location is missing. Show rationale and request permission
            PermissionUtils.requestPermission(this, MY_PERMISSION_MAP_ACCES,
                    Manifest.permission.ACCESS_FINE_LOCATION, true);
        } else if (mMap != null) {
            LocationManager service = (LocationManager) getSystemService(LOCATION_SERVICE);

            if (service != null) {
                Criteria criteria = new Criteria();
                // Empty Criteria with enabledOnly false lets a disabled provider be chosen, so the
                // returned fix may be old or null.
                String provider = service.getBestProvider(criteria, false);

                // Null when the provider has no fix; onMapReady then falls back to the map's own
                // location.
                location = service.getLastKnownLocation(provider);

                mMap.setMyLocationEnabled(true);
            }
        }
    }

    private void loadData(){
        // Offline, no request is made and the overlay is not shown, so the markers already on the
        // map stay.
        if(!Utils.checkInternetConnection(this)) {
            Toast.makeText(this, R.string.error_no_connection, Toast.LENGTH_LONG).show();
            return;
        }

        handleLoading(true);
        // Every call gets a new LiveData from the view model, which drops results for superseded
        // requests, so only the newest filter's reply reaches this observer.
        mViewModel.getAzile(mJudet).observe(this, new Observer<LiveDataWrapper<List<ItemAzilMap>>>() {
            @Override
            public void onChanged(@Nullable LiveDataWrapper<List<ItemAzilMap>> wrapper) {
                if (wrapper != null) {
                    if (wrapper.getStatus() == LiveDataWrapper.Status.ERROR) {
                        Toast.makeText(MapAzileActivity.this, R.string.error_general,
                                Toast.LENGTH_LONG).show();
                    }
                    if (wrapper.getStatus() == LiveDataWrapper.Status.OK) {
                        // Markers are cleared first so a new filter replaces the old markers
                        // rather than adding to them. EMPTY results clear them too, and ERROR
                        // results leave the previous markers.
                        mMap.clear();
                        mDataset.clear();
                        mDataset.addAll(wrapper.getDataset());
                        updateMap();
                    } else if (wrapper.getStatus() == LiveDataWrapper.Status.EMPTY) {
                        mMap.clear();
                        mDataset.clear();
                        Toast.makeText(MapAzileActivity.this, R.string.azile_error_no_result,
                                Toast.LENGTH_LONG).show();
                    }
                }
                // Hidden after every delivery, including ERROR and a null wrapper, so the overlay
                // cannot stay stuck on.
                handleLoading(false);
            }
        });
    }

    private void updateMap(){
        // Limits the camera move to the first marker that is placed in this pass.
        boolean cameraUpdated = false;
        for(ItemAzilMap item: mDataset) {
            try{
                // An item whose coordinate array has fewer than two entries throws here and is
                // skipped by the catch below; for example, [44.4] gets no marker, and the next
                // item can still take the camera move.
                LatLng location = new LatLng(item.getCoordonate()[0], item.getCoordonate()[1]);

                // The tag set on the returned marker is what the info window click listener reads
                // back as the id.
                mMap.addMarker(new MarkerOptions()
                        .position(location)
                        .title(item.getNume())
                        .draggable(false)).setTag(item.getId());

                // After the first load, center the camera on the first marker
                if(!cameraUpdated && mIsLocationChangedOnUpdate) {
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 15.0f));
                    cameraUpdated = true;
                }
            } catch (IndexOutOfBoundsException exception) {
                exception.printStackTrace();
            }
        }

        // Set after the first pass, so the first load leaves the camera on the user's position and
        // any reload after a filter change centers on the first valid marker.
        mIsLocationChangedOnUpdate = true;
    }

    private void handleLoading(boolean shouldShow){
        mLoading.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    private void showFilterDialog() {
        // Names are kept in mJudete order so that the dialog index i matches mJudete.get(i).
        final String[] judete = new String[mJudete.size()];
        for(int i = 0; i < mJudete.size(); ++i) {
            judete[i] = mJudete.get(i).getNume();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(judete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The first entry clears the county filter
                mJudet = i == 0 ? "" : judete[i];
                // Reloads with the new filter; an OK result replaces the markers and an ERROR
                // result keeps the old ones.
                loadData();
            }
        });

        builder.create().show();
    }
}
