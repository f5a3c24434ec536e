/*
 * Six callbacks an ad view calls on its listener as its ad is clicked, shown and closed;
 * notifyAdAction also carries an AdError.
 */
package com.selvelor.advertising;

import android.view.View;

import com.selvelor.advertising.errors.AdError;

/**
 * Callbacks of a SelvelorAdView, set with setListener.
 */
public interface AdListener {
	public abstract void adClicked(View adView);

	public abstract void adWillShow(View adView);

	public abstract void adDidShow(View adView);

	public abstract void adWillClose(View adView);

	public abstract void adDidClose(View adView);

	public abstract void notifyAdAction(View adView, AdError error);
}
