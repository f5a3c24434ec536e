package com.m123.chat.android.library.activity;

import android.view.View;

/**
 * Listener that submits the registration on click.
 */
final class FreeEntranceClickListener2 implements View.OnClickListener{

	/**
	 * The activity to use
	 */
	final FreeEntranceActivity activity;
	
	/**
	 * Standard constructor
	 */
	FreeEntranceClickListener2(final FreeEntranceActivity activity) {
		this.activity = activity;
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		// The listener keeps no form state of its own and passes the click straight to the
		// activity's static submit method.
		FreeEntranceActivity.submitRegistration(this.activity);
	}
}
