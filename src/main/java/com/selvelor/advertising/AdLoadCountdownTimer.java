/*
 * Resumes a paused refresh countdown: it ticks once a second, saves the milliseconds left on the
 * view for the next resume, and starts a new ad fetch when it runs out.
 */
package com.selvelor.advertising;

import android.os.CountDownTimer;

final class AdLoadCountdownTimer extends CountDownTimer{

	final SelvelorAdView adView;
	
	AdLoadCountdownTimer(SelvelorAdView adView, long millisInFuture) {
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
