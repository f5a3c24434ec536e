package com.m123.chat.android.library.fragment;

import android.view.View;

/**
 * Click event listener for the first tab in the tab bar of the
 * profile detail screen.
 */
final class FirstTabClickListener implements View.OnClickListener {

	/** Profile detail fragment. */
	final ProfileDetailFragment fragment;

	/**
	 * Constructor.
	 *
	 * @param fragment fragment parameter
	 */
	FirstTabClickListener(ProfileDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {

		// Tab numbers start at 1. This selects tab 1, and SecondTabClickListener selects tab 2.
		ProfileDetailFragment.showAlbumDialog(this.fragment, 1);
	}
}
