/*
 * Consumes every marker tap by returning true, so a tap does nothing, not even the map's default
 * handling.
 */
package com.m123.chat.android.library.fragment;

final class NoOpMarkerClickListener
        implements com.google.android.gms.maps.GoogleMap.OnMarkerClickListener {
	final MapReadyCallback fragment;

	NoOpMarkerClickListener(MapReadyCallback param) {
		fragment = param;
	}

	@Override
	public final boolean onMarkerClick(com.google.android.gms.maps.model.Marker
			                                   paramAnonymousMarker) {
		return true;
	}
}
