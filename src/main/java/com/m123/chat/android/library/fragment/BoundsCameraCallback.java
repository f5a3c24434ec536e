package com.m123.chat.android.library.fragment;

import com.google.android.gms.maps.model.LatLngBounds;

/**
 * The bounds are fixed at construction. After the camera call, AnimationFinishCallback marks the
 * map as loaded.
 */
final class BoundsCameraCallback
        implements com.google.android.gms.maps.GoogleMap.OnMapLoadedCallback {
	final CustomMapFragment fragment;
	private final LatLngBounds bounds;

	BoundsCameraCallback(CustomMapFragment param,
	                     LatLngBounds paramLatLngBounds) {
		fragment = param;
		bounds = paramLatLngBounds;
	}

	@Override
	public final void onMapLoaded() {
		fragment.googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(bounds, 50), new AnimationFinishCallback(this));
	}
}
