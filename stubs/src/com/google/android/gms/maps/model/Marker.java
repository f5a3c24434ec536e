// Stand-in for Google Maps (com.google.android.gms.maps.model.Marker): Google Maps needs the Google Play services app,
// which no device here has. A marker of the stand-in GoogleMap: its position and title.
package com.google.android.gms.maps.model;

public final class Marker {
    private final LatLng position;
    private final String title;

    /** Stand-in only: made by GoogleMap.addMarker. */
    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
        this.title = options.getTitle();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
