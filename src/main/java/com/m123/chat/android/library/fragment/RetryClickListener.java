package com.m123.chat.android.library.fragment;

import android.view.View;

/**
 * Listener used by {@link ChatFragment} to retry loading when nothing is loading
 * 
 */
final class RetryClickListener implements View.OnClickListener {
	final ChatFragment fragment;

	RetryClickListener(ChatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// Only INVISIBLE lets the retry through, so both VISIBLE and GONE block it.
		if (fragment.progressLoading.getVisibility() == View.INVISIBLE) {
			ChatFragment.handlePrimaryAction(fragment);
		}
	}
}
