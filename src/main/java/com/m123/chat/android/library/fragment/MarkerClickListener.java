/*
 * Opens a user popup when a map marker is tapped. The marker's title is matched against the
 * MarkerGroup keys, and the matching group's users are bound into a single-user or a user-list
 * layout. A new PopupWindow is built, hasPendingUpdate is raised and the camera jumps to the
 * marker at zoom 12. CameraChangeListener then shows the popup at the pendingRequests offset. Taps
 * made while the fragment is loading are consumed without effect.
 */
package com.m123.chat.android.library.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.google.android.gms.maps.model.CameraPosition;
import com.m123.chat.android.library.DrawableRes;
import com.m123.chat.android.library.LayoutRes;

import java.util.Iterator;

final class MarkerClickListener
        implements com.google.android.gms.maps.GoogleMap.OnMarkerClickListener {
	final MapReadyCallback fragment;

	MarkerClickListener(MapReadyCallback param) {
		fragment = param;
	}

	@Override
	public final boolean onMarkerClick(com.google.android.gms.maps.model.Marker
	                                           paramAnonymousMarker) {
		// True is returned on every path, which consumes the tap so the map skips its default
		// marker handling.
		boolean bool = true;
		View localView = null;
		if (fragment.fragment.loading) {
			return bool;
		}
		String markerId = paramAnonymousMarker.getTitle();
		Iterator localIterator = fragment.fragment.clusters.iterator();
		while (localIterator.hasNext()) {
			MarkerGroup localMarkerGroup = (MarkerGroup) localIterator.next();

			if (!localMarkerGroup.getKey()
					.equalsIgnoreCase(markerId)) {
				continue;
			}
			if (localMarkerGroup.getUserCount() == 1) {
				if (fragment.fragment.getActivity() != null) {
					localView = fragment.fragment.getActivity().getLayoutInflater()
							.inflate(LayoutRes.mapUserPopup, null);
					fragment.fragment.bindInfoWindow(localView, localMarkerGroup
							.getFirstUser());
				}
				// pendingResults is the extra upward shift for the popup: none for one user and 40
				// pixels for a list.
				fragment.fragment.pendingResults = 0;
				break;
			}
			if (fragment.fragment.getActivity() != null) {
				localView = fragment.fragment.getActivity().getLayoutInflater()
						.inflate(LayoutRes.mapUserListPopup, null);
				fragment.fragment.bindUserList(localView, localMarkerGroup.getUsers());
			}
			fragment.fragment.pendingResults = 40;
			break;
		}
		// When no group key matches the title, localView stays null and pendingResults keeps its
		// value from the previous tap.
		Bitmap localBitmap = BitmapFactory
				.decodeResource(fragment.fragment.getResources(), DrawableRes.mapMarker);
		// The negative offset lifts the popup above the centre by the marker's height plus the
		// extra shift. Example: a 60 px marker with a list gives -(60 + 40) = -100.
		fragment.fragment.pendingRequests = (-(localBitmap
				.getHeight() + fragment.fragment.pendingResults));
		if ((fragment.fragment.infoWindow != null) &&
				(fragment.fragment.infoWindowShowing) &&
				(fragment.fragment.infoWindow
						.isShowing())) {
			fragment.fragment.infoWindow.dismiss();
		}
		WindowManager localWindowManager = (WindowManager)fragment.fragment.getActivity()
				.getSystemService(Context.WINDOW_SERVICE);
		Display localDisplay = localWindowManager.getDefaultDisplay();
		Point localPoint = new Point();
		localDisplay.getSize(localPoint);
		int i = localPoint.x - 30;
		// The width is the screen width less 30 pixels, and -2 is WRAP_CONTENT for the height.
		fragment.fragment.infoWindow = new PopupWindow(localView, i, -2);
		fragment.fragment.infoWindow.setOutsideTouchable(bool);
		fragment.fragment.infoWindow
				.setAnimationStyle(android.R.style.Animation_Toast);
		// This is set before moveCamera, so the camera change that follows shows this popup
		// instead of dismissing it.
		fragment.fragment.hasPendingUpdate = true;
		CameraPosition localCameraPosition = new CameraPosition.Builder().target(paramAnonymousMarker.getPosition())
				.zoom(12.0F).build();
		fragment.fragment.googleMap
				.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(localCameraPosition));
		return bool;
	}
}
