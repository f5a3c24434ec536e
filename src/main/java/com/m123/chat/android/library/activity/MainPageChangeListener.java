/*
 * Keeps the three page-indicator views in step with the intro pager.
 */
package com.m123.chat.android.library.activity;

import android.support.v4.view.ViewPager;

/**
 * Marks the dot of the page shown.
 */
final class MainPageChangeListener extends ViewPager.SimpleOnPageChangeListener
{
	final MainActivity activity;
	
	MainPageChangeListener(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onPageSelected(int position)
	{
		// Each dot is selected only when its index matches, so exactly one is set for positions 0
		// to 2 and none for any higher position.
		activity.firstView.setSelected(position == 0);
		activity.secondView.setSelected(position == 1);
		activity.thirdView.setSelected(position == 2);
	}
}
