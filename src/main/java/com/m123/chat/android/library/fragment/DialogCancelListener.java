package com.m123.chat.android.library.fragment;

import android.content.DialogInterface;

/**
 * Click event listener for dialog controls.
 */
final class DialogCancelListener implements DialogInterface.OnClickListener {

	/** The parent profile detail fragment. */
	final ProfileDetailFragment fragment;

	/**
	 * Constructor.
	 *
	 * @param fragment parent profile detail fragment
	 */
	DialogCancelListener(ProfileDetailFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * This only cancels the dialog. The pressed button (which) and the fragment are not used.
	 */
	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		dialog.cancel();
	}

}
