/*
 * Click handler for the second checkbox. It unticks the first box, so the two option boxes are not
 * left ticked together.
 */
package com.m123.chat.android.library.fragment;

import android.view.View;

/**
 * Controller for clear first checkbox event
 */
final class ClearFirstCheckListener implements
		android.view.View.OnClickListener {

	final MyAccountFragment fragment;
	
	ClearFirstCheckListener(MyAccountFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		this.fragment.firstCheckBox.setChecked(false);
	}
}
