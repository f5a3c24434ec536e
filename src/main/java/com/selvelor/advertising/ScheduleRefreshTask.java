/*
 * Posted after an ad error; when run it starts the view's normal refresh countdown.
 */
package com.selvelor.advertising;

final class ScheduleRefreshTask implements Runnable {
	
	final SelvelorAdView adView;
	
	ScheduleRefreshTask(SelvelorAdView adView) {
		this.adView = adView;
	}
	
	@Override
	public final void run() {
		adView.scheduleNextRefresh();
	}
}
