// Stand-in for Google Maps (com.google.android.gms.maps.model.Marker): Google Maps needs the Google Play services app,
// which no device here has. A marker of the stand-in GoogleMap: position, title and visibility; remove() takes
// it off its map's list.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> markers;
    private final LatLng position;
    private final String title;
    private boolean visible = true;

    /** Stand-in only: made by GoogleMap.addMarker, which passes its marker list. */
    public Marker(List<Marker> markers, MarkerOptions options) {
        this.markers = markers;
        this.position = options.getPosition();
        this.title = options.getTitle();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(BitmapDescriptor icon) {
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void remove() {
        markers.remove(this);
    }
}
