/*
 * Hides the profile fragment's loading indicator when the map reports it has finished loading;
 * MapReadyCallback2 registers it.
 */
package com.m123.chat.android.library.fragment;

import android.view.View;

final class MapLoadedListener implements com.google.android.gms.maps.GoogleMap.OnMapLoadedCallback {

	final MapReadyCallback2 outer;

	MapLoadedListener(final MapReadyCallback2 m2) {

		this.outer = m2;
	}

	@Override
	public final void onMapLoaded() {
		this.outer.fragment.loadingProgress.setVisibility(View.INVISIBLE);
	}
}
