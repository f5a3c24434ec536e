package com.m123.chat.android.library.fragment;

final class MapReadyListener
        implements com.google.android.gms.maps.GoogleMap.CancelableCallback {
	final CustomMapFragment fragment;

	MapReadyListener(CustomMapFragment param) {
		fragment = param;
	}

	@Override
	public final void onFinish() {
		// Performs the same calendar background refresh as AnimationFinishCallback.
		fragment.mapLoaded = true;
	}

	@Override
	public final void onCancel() {
	}
}
