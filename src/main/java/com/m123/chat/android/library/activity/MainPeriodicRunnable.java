package com.m123.chat.android.library.activity;

/**
 * Turns the intro to its next page every 5 seconds, back to the first after the last.
 */
final class MainPeriodicRunnable implements Runnable
{
	final MainActivity activity;
	
	MainPeriodicRunnable(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void run()
	{
		activity.viewPager.setCurrentItem((activity.viewPager.getCurrentItem() + 1) % MainActivity.layoutMode, true);
		activity.uiHandler.postDelayed(this, 5000);
	}
}
