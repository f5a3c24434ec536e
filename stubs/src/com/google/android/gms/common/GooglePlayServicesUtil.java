// Stand-in for Google Play services (com.google.android.gms.common.GooglePlayServicesUtil): the Google Play services
// app is on no device here, so the stand-ins of maps, analytics and ads take its place and the check answers SUCCESS.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public final class GooglePlayServicesUtil {
    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    /** Like the real one for SUCCESS, no dialog; the stand-in never reports another code. */
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return null;
    }
}
