package com.m123.chat.android.library.activity;

import android.view.View;

/**
 * Unchecks the male box, so only one box is set.
 */
final class DeselectFirstOptionListener implements View.OnClickListener {
	final FreeEntranceActivity activity;
	
	DeselectFirstOptionListener(FreeEntranceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.maleCheckBox.setChecked(false);
	}
}
