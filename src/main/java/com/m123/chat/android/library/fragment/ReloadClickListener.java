package com.m123.chat.android.library.fragment;

import android.view.View;

/**
 * Listener used by {@link ChatFragment} to reload the user when nothing is loading
 * 
 */
final class ReloadClickListener implements View.OnClickListener {
	final ChatFragment fragment;

	ReloadClickListener(ChatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// Only INVISIBLE lets the reload through, so both VISIBLE and GONE block it.
		if (fragment.progressLoading.getVisibility() == View.INVISIBLE) {
			ChatFragment.handleSecondaryAction(fragment);
		}
	}
}
