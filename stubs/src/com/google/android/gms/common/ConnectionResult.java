// Stand-in for Google Play services (com.google.android.gms.common.ConnectionResult): the Google Play services app
// is on no device here. Only the constant the app reads.
package com.google.android.gms.common;

public final class ConnectionResult {
    public static final int SUCCESS = 0;
}
