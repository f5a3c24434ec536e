package com.m123.chat.android.library.fragment;

import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.m123.chat.android.library.ViewIds;

final class CameraChangeListener
        implements com.google.android.gms.maps.GoogleMap.OnCameraChangeListener {
	final MapReadyCallback fragment;

	CameraChangeListener(MapReadyCallback param) {
		fragment = param;
	}

	@Override
	public final void onCameraChange(CameraPosition paramAnonymousCameraPosition) {
		Log.i("Camera change", "Camera change zoom level : " + paramAnonymousCameraPosition.zoom);
		// On the first camera change after a marker click, the popup is shown centred
		// and shifted by the offset from MarkerClickListener. The flag is then
		// cleared, so later changes dismiss the popup instead.
		if ((this.fragment.fragment.hasPendingUpdate)) {
			View localView = fragment.fragment.rootView.findViewById(ViewIds.mapLayout);
			this.fragment.fragment.infoWindow.showAtLocation(localView, Gravity.CENTER, 0,
					this.fragment.fragment.pendingRequests);

			this.fragment.fragment.hasPendingUpdate = false;
			this.fragment.fragment.infoWindowShowing = true;
		} else if (
				(this.fragment.fragment.infoWindowShowing) && (this.fragment.fragment.infoWindow != null) &&
						(this.fragment.fragment.infoWindow.isShowing())) {
			this.fragment.fragment.dismissInfoWindow();
		}
		// Zoom values up to and including 12 take the first branch. A value of 12.5 takes the
		// second branch, which passes 12.0F again.
		if (12.0F - paramAnonymousCameraPosition.zoom >= 0.0F) {
			this.fragment.fragment.googleMap
					.getUiSettings().setZoomGesturesEnabled(true);
		} else {
			this.fragment.fragment.googleMap
					.getUiSettings().setZoomGesturesEnabled(false);
			this.fragment.fragment.googleMap
					.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.zoomTo(12.0F));
		}
	}
}
