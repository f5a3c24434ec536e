package com.m123.chat.android.library.fragment;

import android.view.View;

/**
 * Listener used by {@link ChatFragment} to respond to clicks on the checkbox
 * 
 */
final class CheckBoxClickListener implements View.OnClickListener {
	final ChatFragment fragment;

	CheckBoxClickListener(ChatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// The click toggles the box by hand, then passes the new state on as the force-reload
		// flag.
		fragment.checkAutoReturn.setChecked(!fragment.checkAutoReturn.isChecked());
		ChatPagerFragment parentfragment = (ChatPagerFragment) fragment.getParentFragment();
		parentfragment.setForceReload(fragment.checkAutoReturn.isChecked());
	}
}
