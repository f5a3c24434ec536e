/*
 * Handles taps on the map itself: when the fragment flags its info popup as showing, and the popup
 * exists and is still on screen, the tap dismisses it.
 */
package com.m123.chat.android.library.fragment;

final class CameraIdleListener
        implements com.google.android.gms.maps.GoogleMap.OnMapClickListener {
	final MapReadyCallback fragment;

	CameraIdleListener(MapReadyCallback param) {
		fragment = param;
	}

	@Override
	public final void onMapClick(com.google.android.gms.maps.model.LatLng point) {
		if ((this.fragment.fragment.infoWindowShowing) && (fragment.fragment.infoWindow != null) &&
				(fragment.fragment.infoWindow.isShowing())) {
			fragment.fragment.dismissInfoWindow();
		}
	}
}
