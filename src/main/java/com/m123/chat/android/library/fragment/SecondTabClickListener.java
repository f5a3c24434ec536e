package com.m123.chat.android.library.fragment;

import android.view.View;

/**
 * Click event listener for the second tab in the tab bar of the
 * profile detail screen.
 */
final class SecondTabClickListener implements View.OnClickListener {

	/** The parent profile detail fragment. */
	final ProfileDetailFragment fragment;

	/**
	 * Constructor.
	 *
	 * @param fragment fragment parameter
	 */
	SecondTabClickListener(ProfileDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {

		// Tab numbers start at 1. This selects tab 2, and FirstTabClickListener selects tab 1.
		ProfileDetailFragment.showAlbumDialog(this.fragment, 2);
	}
}
