/*
 * Ends the bounds camera animation started by BoundsCameraCallback: finishing sets the fragment's
 * mapLoaded flag, and a cancel leaves it untouched.
 */
package com.m123.chat.android.library.fragment;

final class AnimationFinishCallback
        implements com.google.android.gms.maps.GoogleMap.CancelableCallback {
	final BoundsCameraCallback owner;

	AnimationFinishCallback(BoundsCameraCallback param) {
		owner = param;
	}

	@Override
	public final void onFinish() {
		this.owner.fragment.mapLoaded = true;
	}

	@Override
	public final void onCancel() {
	}
}
