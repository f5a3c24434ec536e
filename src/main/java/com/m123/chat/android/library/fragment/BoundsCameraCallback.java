package com.m123.chat.android.library.fragment;

import com.google.android.gms.maps.model.LatLngBounds;

/**
 * The bounds are fixed at construction. After the camera call, AnimationFinishCallback refreshes
 * the calendar background.
 */
final class BoundsCameraCallback
        implements com.google.android.gms.maps.k {
	final CustomMapFragment fragment;
	private final LatLngBounds bounds;

	BoundsCameraCallback(CustomMapFragment param,
	                     LatLngBounds paramLatLngBounds) {
		fragment = param;
		bounds = paramLatLngBounds;
	}

	@Override
	public final void a() {
		fragment.googleMap.a(com.google.android.gms.maps.b.a(bounds), new AnimationFinishCallback(this));
	}
}
