package com.m123.chat.android.library.fragment;

import android.view.View;

/**
 * Listener used by {@link ChatFragment} to resend a message when nothing is loading
 * 
 */
final class ResendClickListener implements View.OnClickListener {
	final ChatFragment fragment;

	ResendClickListener(ChatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// Only INVISIBLE lets the resend through, so both VISIBLE and GONE block it.
		if (fragment.progressLoading.getVisibility() == View.INVISIBLE) {
			ChatFragment.handleMoreAction(fragment);
		}
	}
}
