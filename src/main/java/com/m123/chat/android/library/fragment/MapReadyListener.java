package com.m123.chat.android.library.fragment;

final class MapReadyListener
        implements com.google.android.gms.maps.h {
	final CustomMapFragment fragment;

	MapReadyListener(CustomMapFragment param) {
		fragment = param;
	}

	@Override
	public final void a() {
		// Performs the same calendar background refresh as AnimationFinishCallback.
		CustomMapFragment.refreshCalendarBackground(fragment);
	}
}
