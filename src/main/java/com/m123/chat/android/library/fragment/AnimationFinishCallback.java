package com.m123.chat.android.library.fragment;

final class AnimationFinishCallback
        implements com.google.android.gms.maps.h {
	final BoundsCameraCallback owner;

	AnimationFinishCallback(BoundsCameraCallback param) {
		owner = param;
	}

	@Override
	public final void a() {
		// Reaches the fragment through the owning BoundsCameraCallback.
		CustomMapFragment.refreshCalendarBackground(this.owner.fragment);
	}
}
