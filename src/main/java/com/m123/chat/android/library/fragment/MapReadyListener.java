/*
 * Sets the fragment's mapLoaded flag when the camera animation it is passed to finishes; a cancel
 * leaves the flag as it was.
 */
package com.m123.chat.android.library.fragment;

final class MapReadyListener
        implements com.google.android.gms.maps.GoogleMap.CancelableCallback {
	final CustomMapFragment fragment;

	MapReadyListener(CustomMapFragment param) {
		fragment = param;
	}

	@Override
	public final void onFinish() {
		// Marks the map as loaded, as AnimationFinishCallback does.
		fragment.mapLoaded = true;
	}

	@Override
	public final void onCancel() {
	}
}
