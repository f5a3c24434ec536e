package com.m123.chat.android.library.activity;

import android.view.View;

/**
 * Unchecks the female box, so only one box is set.
 */
final class UncheckPrimaryBoxListener implements View.OnClickListener {
	final FreeEntranceActivity activity;
	
	UncheckPrimaryBoxListener(FreeEntranceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.femaleCheckBox.setChecked(false);
	}
}
