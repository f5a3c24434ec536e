// Stand-in for Google Maps (com.google.android.gms.maps.CameraUpdate): Google Maps needs the Google Play services app,
// which no device here has. A camera move made by CameraUpdateFactory: a new target and/or zoom, or a box to show.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final LatLng target;
    private final Float zoom;
    private final LatLngBounds bounds;

    CameraUpdate(LatLng target, Float zoom, LatLngBounds bounds) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
    }

    /** The camera after this update, from the camera before. A box is shown whole: its centre at the zoom that fits its larger span. */
    CameraPosition apply(CameraPosition current) {
        if (bounds != null) {
            double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
            double span = Math.max(bounds.northeast.latitude - bounds.southwest.latitude, lngSpan < 0 ? lngSpan + 360.0 : lngSpan);
            float fit = span <= 0 ? GoogleMap.MAX_ZOOM : (float) (Math.log(360.0 / span) / Math.log(2.0));
            return CameraPosition.fromLatLngZoom(bounds.getCenter(), Math.max(GoogleMap.MIN_ZOOM, Math.min(GoogleMap.MAX_ZOOM, fit)));
        }
        return CameraPosition.fromLatLngZoom(target != null ? target : current.target, zoom != null ? zoom : current.zoom);
    }
}
