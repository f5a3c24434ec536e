package com.m123.chat.android.library.fragment.album;

import android.content.DialogInterface;

final class ConfirmDeleteClickListener implements 
DialogInterface.OnClickListener {
	
	// The parent fragment
	final AlbumContentFragment fragment;
	
	/**
	 * Initializes the listener.
	 * @param fragment Parent fragment.
	 */
	ConfirmDeleteClickListener(AlbumContentFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Deletes the album content.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
	    // Starts a thread to send the request to the web service
		this.fragment.setBusy(true);
		new Thread(new DeleteContentTask(this.fragment)).start();
		// The dialog closes at once while the delete keeps running. Its result reaches the
		// fragment's handler as arg1 3.
		dialog.cancel();
	}
}
