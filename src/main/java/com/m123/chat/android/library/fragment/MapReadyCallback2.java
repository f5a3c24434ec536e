package com.m123.chat.android.library.fragment;

import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/** On map ready callback. */
final class MapReadyCallback2 implements com.google.android.gms.maps.r {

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
	public final void a(com.google.android.gms.maps.c gMap) {
		// Store google map instance.
		this.fragment.googleMap = gMap;

		// A null map only produces a toast. No marker, camera move or listener is set up.
		if (this.fragment.googleMap == null) {
			Toast.makeText(this.fragment.j()
					.getApplicationContext(), 
					"Sorry! unable to create maps", Toast.LENGTH_SHORT)
					.show();

		} else {

			// updatePagerState(true) is only called when m() is a ChatFragment.
			if (this.fragment.m() instanceof ChatFragment) {
				if ((ChatFragment) 
					this.fragment.m() != null) {
					((ChatFragment) this.fragment.m())
					.updatePagerState(true);
				}
			}

			// Customize map.
			this.fragment.googleMap.c()
					.a();
			this.fragment.googleMap.c()
					.b();
			this.fragment.googleMap.c()
					.c();
			this.fragment.googleMap.c()
					.e();
			this.fragment.googleMap.c()
					.a(false);
			this.fragment.googleMap.c()
					.d();
			// Latitude and longitude are parsed from strings. A non-numeric or null value throws
			// here, before the camera moves.
			this.fragment.googleMap
					.a(new MarkerOptions()
							.a(new LatLng(
									Double.parseDouble(this.fragment.user
											.getLatitude()),
											Double.parseDouble(this.fragment.user
													.getLongitude())))
													.a(this.fragment.user
															.getNickname()));

			// Move the camera to the user's position.
			this.fragment.googleMap.a(com.google.android.gms.maps.b
					.a(new LatLng(Double
							.parseDouble(this.fragment.user.getLatitude()),
							Double.parseDouble(this.fragment.user.getLongitude()))));

			// Zoom in a bit.
			this.fragment.googleMap.b(com.google.android.gms.maps.b.a(8.0F),
					new CameraAnimationFinishListener(this));
			// Both this listener and the zoom-finish listener hide the same progress indicator,
			// whichever fires first.
			this.fragment.googleMap.a(new MapLoadedListener(this));
		}
	}
}
