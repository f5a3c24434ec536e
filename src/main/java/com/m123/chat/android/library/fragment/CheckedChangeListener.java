package com.m123.chat.android.library.fragment;

import android.widget.CompoundButton;

/**
 * Listener used by {@link ChatFragment} to respond to check changes
 * 
 */
final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	final ChatFragment fragment;

	CheckedChangeListener(ChatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The new check state becomes the force-reload flag. The cast requires getParentFragment() to be a
		// ChatPagerFragment.
		ChatPagerFragment parentfragment = (ChatPagerFragment) fragment.getParentFragment();
		parentfragment.setForceReload(isChecked);
	}
}
