package com.m123.chat.android.library.activity;

import android.view.View;

/**
 * Checks male and unchecks female so only one box is set.
 */
final class SelectFirstOptionListener implements View.OnClickListener {
	final FreeEntranceActivity activity;
	
	SelectFirstOptionListener(FreeEntranceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.maleCheckBox.setChecked(true);
		activity.femaleCheckBox.setChecked(false);
	}
}
