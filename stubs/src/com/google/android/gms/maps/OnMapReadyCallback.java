// Stand-in for Google Maps (com.google.android.gms.maps.OnMapReadyCallback): Google Maps needs the Google Play services
// app, which no device here has.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
