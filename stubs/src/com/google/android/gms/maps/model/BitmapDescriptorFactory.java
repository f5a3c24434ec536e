// Stand-in for Google Maps (com.google.android.gms.maps.model.BitmapDescriptorFactory): Google Maps needs the Google
// Play services app, which no device here has.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor();
    }
}
