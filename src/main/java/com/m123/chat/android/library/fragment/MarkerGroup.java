/*
 * Gathers users whose positions lie within 100 metres of a fixed anchor, the position given at
 * construction. The random UUID key lets MarkerClickListener find the group from a marker's title.
 */
package com.m123.chat.android.library.fragment;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.m123.chat.android.library.bean.User;

import java.util.ArrayList;
import java.util.UUID;

public final class MarkerGroup {
	final CustomMapFragment fragment;
	private String key;
	private ArrayList users;
	private LatLng position;

	public MarkerGroup(CustomMapFragment param, LatLng paramLatLng, User paramUser) {
		fragment = param;
		key = UUID.randomUUID().toString();
		position = paramLatLng;
		users = new ArrayList();
		users.add(paramUser);
	}

	/**
	 * The constructor always adds one user, so the list starts non-empty.
	 */
	public final User getFirstUser() {
		return (User)users.get(0);
	}

	public final void addUser(User paramUser) {
		users.add(paramUser);
	}

	public final boolean isNear(LatLng paramLatLng) {
		Location localLocation1 = new Location("StartPosition");
		localLocation1.setLatitude(position.latitude);
		localLocation1.setLongitude(position.longitude);
		Location localLocation2 = new Location("EndPosition");
		localLocation2.setLatitude(paramLatLng.latitude);
		localLocation2.setLongitude(paramLatLng.longitude);
		// Location.distanceTo gives metres, and distance is measured from the anchor, not from the
		// users added later.
		return localLocation1.distanceTo(localLocation2) < 100.0F;
	}

	public final int getUserCount() {
		return users.size();
	}

	public final LatLng getPosition() {
		return position;
	}

	public final String getKey() {
		return key;
	}

	public final ArrayList getUsers() {
		return users;
	}
}
