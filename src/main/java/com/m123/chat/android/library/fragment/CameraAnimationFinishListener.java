/*
 * Hides the profile fragment's loading indicator once the zoom animation started by
 * MapReadyCallback2 finishes.
 */
package com.m123.chat.android.library.fragment;

import android.view.View;

final class CameraAnimationFinishListener implements com.google.android.gms.maps.GoogleMap.CancelableCallback {

	final MapReadyCallback2 outer;

	CameraAnimationFinishListener(final MapReadyCallback2 m2) {

		this.outer = m2;
	}

	@Override
	public final void onFinish() {
		this.outer.fragment.loadingProgress.setVisibility(View.INVISIBLE);

	}

	/**
	 * A cancelled animation leaves the indicator unchanged.
	 */
	@Override
	public final void onCancel() {
	}
}
