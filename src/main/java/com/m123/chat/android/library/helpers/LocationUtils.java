/*
 * Returns the device's last cached location, preferring the GPS provider and falling back to the
 * network provider.
 */
package com.m123.chat.android.library.helpers;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public final class LocationUtils {

	public static Location getLastKnownLocation(Activity activity) {
		LocationManager lm = null;
		Location userLocation = null;

		try {
			lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);

			if (lm != null) {
				userLocation = LocationUtils.getLocationFromProvider(LocationManager.GPS_PROVIDER, lm);

				if (userLocation == null) {
					userLocation = LocationUtils.getLocationFromProvider(LocationManager.NETWORK_PROVIDER, lm);
				}
			}
		} catch (Exception e) {
			// Any failure while querying the location service yields null, so callers must handle
			// a null result either way.
			userLocation = null;
		}

		return userLocation;
	}

	private static Location getLocationFromProvider(String provider, LocationManager lm) {
		Location result = null;

		// A disabled provider is skipped and gives null without asking for its cached fix.
		if (lm.isProviderEnabled(provider)) {
			result = lm.getLastKnownLocation(provider);
		}

		return result;
	}
}
