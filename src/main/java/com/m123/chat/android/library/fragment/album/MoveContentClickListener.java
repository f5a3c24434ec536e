package com.m123.chat.android.library.fragment.album;

import android.view.View;

final class MoveContentClickListener implements View.OnClickListener {
	
	// The parent fragment
	final AlbumContentFragment fragment;
	
	/**
	 * Initializes the listener.
	 * @param fragment Parent fragment.
	 */
	MoveContentClickListener(AlbumContentFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Calls the web service to switch the current album content status 
	 * (1 or 2) when the 'Move' button is clicked.
	 */
	@Override
	public void onClick(View button) {
		// Get the new status for the content
		this.fragment.setBusy(true);
		// Status 1 becomes 2, and any other value, 2 included, becomes 1. contentStatus itself is
		// not changed here.
		int updatedContentStatus = this.fragment.contentStatus == 1 
				? 2 
				: 1;
	    // Starts a thread to send the request to the web service
		new Thread(
				new MoveContentTask(
						this.fragment,
						updatedContentStatus)).start();
	}
}
