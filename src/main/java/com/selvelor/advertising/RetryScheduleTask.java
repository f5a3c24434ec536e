/*
 * Posted after a failed fetch; when run it starts the view's normal refresh countdown.
 */
package com.selvelor.advertising;

final class RetryScheduleTask implements Runnable {
	
	final SelvelorAdView adView;
	
	RetryScheduleTask(SelvelorAdView adView) {
		this.adView = adView;
	}
	
	@Override
	public final void run() {
		adView.scheduleNextRefresh();
	}
}
