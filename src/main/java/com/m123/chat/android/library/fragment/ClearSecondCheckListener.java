/*
 * Click handler for the first checkbox. It unticks the second box, so the two option boxes are not
 * left ticked together.
 */
package com.m123.chat.android.library.fragment;

import android.view.View;

/**
 * Controller for clear second checkbox event
 */
final class ClearSecondCheckListener implements
		android.view.View.OnClickListener {

	final MyAccountFragment fragment;
	
	ClearSecondCheckListener(MyAccountFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		this.fragment.secondCheckBox.setChecked(false);
	}
}
