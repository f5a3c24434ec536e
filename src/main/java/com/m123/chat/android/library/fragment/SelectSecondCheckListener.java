/*
 * Click handler for the second option's label. It ticks the second box and unticks the first, so
 * tapping the text selects that option.
 */
package com.m123.chat.android.library.fragment;

import android.view.View;

/**
 * Controller for select second checkbox event
 */
final class SelectSecondCheckListener implements
		android.view.View.OnClickListener {

	final MyAccountFragment fragment;
	
	SelectSecondCheckListener(MyAccountFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		this.fragment.secondCheckBox.setChecked(true);
		this.fragment.firstCheckBox.setChecked(false);
	}
}
