package com.m123.chat.android.library.fragment;

import android.view.View;
import android.widget.GridView;

/**
 * Click event listener for the button to scroll to the
 * top of the search result grid.
 */
final class ScrollToTopClickListener
		implements View.OnClickListener {
	/** The parent fragment. */
	final SearchResultFragment fragment;

	/**
	 * Constructor.
	 *
	 * @param fragment result grid fragment
	 */
	ScrollToTopClickListener(SearchResultFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// This is ignored while a load runs. Otherwise the grid smoothly scrolls back to its first
		// item.
		if (this.fragment.loading == false) {
			((GridView) this.fragment.gridView.getRefreshableView())
			.smoothScrollToPosition(0);
		}
	}
}
