/*
 * Countdown started by each scheduled refresh: it ticks once a second, saves the milliseconds left
 * on the view so a pause can resume, and starts a new ad fetch when it runs out.
 */
package com.selvelor.advertising;

import android.os.CountDownTimer;

final class AdRefreshCountdownTimer extends CountDownTimer{

	final SelvelorAdView adView;
	
	AdRefreshCountdownTimer(SelvelorAdView adView, long millisInFuture) {
		super(millisInFuture, 1000);
		this.adView = adView;
	}

	@Override
	public final void onFinish() {
		adView.startAdFetch();
		this.cancel();
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		adView.remainingTime = millisUntilFinished;
	}
};
