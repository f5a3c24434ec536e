package com.m123.chat.android.library.fragment.album;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.m123.chat.android.library.DrawableRes;

final class AlbumPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	
	// The parent fragment
	final AlbumViewerFragment fragment;
	
	/**
	 * Initializes the listener's.
	 * @param fragment Parent fragment.
	 */
	AlbumPageChangeListener(AlbumViewerFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Updates the indicator dots when the listener is fired
	 */
	@Override
	public void onPageSelected(int page) {
		// Dots refreshing
        for (int i = 0; i < this.fragment.indicatorDots.size(); i++) {
			// When page is in range, exactly one dot is marked selected. An out-of-range page
			// leaves every dot unselected. Requires indicatorDots to be non-null.
			View dot = (View)this.fragment.indicatorDots.get(i);
			// Selects the proper dot's background based on the page selected
			int background = 
					(i == page
						? DrawableRes.indicatorDotSelected
						: DrawableRes.indicatorDotUnselected);
			dot.setBackgroundResource(
					background);
		}
	}
}
