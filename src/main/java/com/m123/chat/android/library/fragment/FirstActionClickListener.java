package com.m123.chat.android.library.fragment;

import android.view.View;

/**
 * Listener that forwards clicks on an action button to {@link ChatFragment}
 * 
 */
final class FirstActionClickListener implements View.OnClickListener {
	final ChatFragment fragment;

	FirstActionClickListener(ChatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// The view is passed through unchanged, and SecondActionClickListener makes the same call.
		ChatFragment.sendMessage(fragment, v);
	}
}
