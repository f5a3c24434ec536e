package com.m123.chat.android.library.fragment.album;

import android.content.DialogInterface;

/**
 * Closing the dialog leaves the content and the fragment's busy state untouched. No request is
 * sent.
 */
final class CancelDialogClickListener implements 
DialogInterface.OnClickListener {
	
	// The parent fragment
	final AlbumContentFragment fragment;
	
	/**
	 * Initializes the listener.
	 * @param fragment Parent fragment.
	 */
	CancelDialogClickListener(AlbumContentFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Cancels the operation.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Simply close the dialog box
		dialog.cancel();
	}
}
