package com.m123.chat.android.library.fragment;

final class CameraIdleListener
        implements com.google.android.gms.maps.j {
	final MapReadyCallback fragment;

	CameraIdleListener(MapReadyCallback param) {
		fragment = param;
	}

	@Override
	public final void a() {
		// All three checks must pass, so dismissInfoWindow only runs for a popup that exists and
		// is on screen.
		if ((this.fragment.fragment.infoWindowShowing) && (fragment.fragment.infoWindow != null) &&
				(fragment.fragment.infoWindow.isShowing())) {
			fragment.fragment.dismissInfoWindow();
		}
	}
}
