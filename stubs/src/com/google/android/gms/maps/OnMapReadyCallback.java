// Stand-in for Google Play services' OnMapReadyCallback (maps SDK).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
