// Stand-in for Google Maps (com.google.android.gms.maps.model.BitmapDescriptor): Google Maps needs the Google Play
// services app, which no device here has. The stand-in map draws no icon.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
