// Stand-in for Google Maps (com.google.android.gms.maps.model.BitmapDescriptor): Google Maps needs the Google Play
// services app, which no device here has. It keeps the bitmap it was made from.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
