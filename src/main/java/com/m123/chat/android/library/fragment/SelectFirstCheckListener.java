/*
 * Click handler for the first option's label. It ticks the first box and unticks the second, so
 * tapping the text selects that option.
 */
package com.m123.chat.android.library.fragment;

import android.view.View;

/**
 * Controller for select first checkbox event
 */
final class SelectFirstCheckListener implements
		android.view.View.OnClickListener {

	final MyAccountFragment fragment;
	
	SelectFirstCheckListener(MyAccountFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		this.fragment.firstCheckBox.setChecked(true);
		this.fragment.secondCheckBox.setChecked(false);
	}
}
