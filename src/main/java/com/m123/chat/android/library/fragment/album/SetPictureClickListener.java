package com.m123.chat.android.library.fragment.album;

import android.view.View;

final class SetPictureClickListener implements View.OnClickListener {
    
	// The parent fragment
	final AlbumContentFragment fragment;
	
	/**
	 * Initializes the listener.
	 * @param fragment Parent fragment.
	 */
	SetPictureClickListener(AlbumContentFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Sends an update request to the WS when the set picture button is clicked.
	 */
	@Override
	public void onClick(View button) {
	    // Starts a thread to send the request to the web service
		this.fragment.setBusy(true);
		// Busy is set before the thread starts, so repeated taps are blocked while the request is
		// pending.
		new Thread(new SetPictureTask(this.fragment)).start();
	}
}
