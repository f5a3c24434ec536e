package com.m123.chat.android.library.fragment;

final class PageAdvanceRunnable implements Runnable {
	
	final ChatPagerFragment owner;

	PageAdvanceRunnable(ChatPagerFragment fragment) {
		this.owner = fragment;
	}

	/**
	 * Moves the pager to the next page.
	 */
	@Override
	public final void run() {
		// The target is the current item plus one, with no bound check here.
		owner.viewPager.setCurrentItem(owner.viewPager.getCurrentItem() + 1, true);
	}
}
