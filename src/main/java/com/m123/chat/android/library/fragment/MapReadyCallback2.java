/*
 * Sets up the profile fragment's map once Google Maps delivers it. The map instance is stored on
 * the fragment, all controls and gestures are turned off, the user's position is marked, and the
 * camera moves and zooms there. A parent ChatFragment, if there is one, is told to update its
 * pager state. The loading indicator is hidden by whichever of the two listeners registered at the
 * end fires: the camera animation finishing or the map finishing loading.
 */
package com.m123.chat.android.library.fragment;

import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/** On map ready callback. */
final class MapReadyCallback2 implements com.google.android.gms.maps.OnMapReadyCallback {

	/** Parent fragment. */
	final ProfileDetailFragment fragment;

	/**
	 * Constructor.
	 * @param fragment parent profile detail fragment
	 */
	MapReadyCallback2(ProfileDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onMapReady(com.google.android.gms.maps.GoogleMap gMap) {
		// Store google map instance.
		this.fragment.googleMap = gMap;

		// A null map only shows a toast, and no listener is registered to hide the loading
		// indicator.
		if (this.fragment.googleMap == null) {
			Toast.makeText(this.fragment.getActivity()
					.getApplicationContext(), 
					"Sorry! unable to create maps", Toast.LENGTH_SHORT)
					.show();

		} else {

			// updatePagerState(true) is only called when getParentFragment() is a ChatFragment.
			if (this.fragment.getParentFragment() instanceof ChatFragment) {
				if ((ChatFragment) 
					this.fragment.getParentFragment() != null) {
					((ChatFragment) this.fragment.getParentFragment())
					.updatePagerState(true);
				}
			}

			// Customize map.
			this.fragment.googleMap.getUiSettings()
					.setZoomControlsEnabled(false);
			this.fragment.googleMap.getUiSettings()
					.setCompassEnabled(false);
			this.fragment.googleMap.getUiSettings()
					.setMyLocationButtonEnabled(false);
			// With scroll, zoom and rotate gestures off, the map acts as a fixed preview of the
			// user's location.
			this.fragment.googleMap.getUiSettings()
					.setRotateGesturesEnabled(false);
			this.fragment.googleMap.getUiSettings()
					.setZoomGesturesEnabled(false);
			this.fragment.googleMap.getUiSettings()
					.setScrollGesturesEnabled(false);
			// Latitude and longitude are strings parsed with Double.parseDouble, so a null or
			// non-numeric value throws here, before the camera moves.
			this.fragment.googleMap
					.addMarker(new MarkerOptions()
							.position(new LatLng(
									Double.parseDouble(this.fragment.user
											.getLatitude()),
											Double.parseDouble(this.fragment.user
													.getLongitude())))
													.title(this.fragment.user
															.getNickname()));

			// Move the camera to the user's position.
			this.fragment.googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory
					.newLatLng(new LatLng(Double
							.parseDouble(this.fragment.user.getLatitude()),
							Double.parseDouble(this.fragment.user.getLongitude()))));

			// Zoom in a bit.
			this.fragment.googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.zoomTo(8.0F), 1000,
					new CameraAnimationFinishListener(this));
			this.fragment.googleMap.setOnMapLoadedCallback(new MapLoadedListener(this));
		}
	}
}
