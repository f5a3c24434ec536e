package com.m123.chat.android.library.fragment.album;

import android.view.View;

final class DeleteProfileClickListener implements View.OnClickListener {

	// The parent fragment
	final DeleteProfileFragment fragment;
	
	/**
	 * Initializes the listener.
	 * @param fragment Parent fragment.
	 */
	DeleteProfileClickListener(DeleteProfileFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Sends a delete request.
	 */
	@Override
	public void onClick(View button) {
	    // Starts a thread to send the request to the web service
		this.fragment.confirmButton.setEnabled(false);
		// Only DeleteProfileHandler's arg1 1 case re-enables the button and hides the progress
		// bar.
		this.fragment.progressBar.setVisibility(View.VISIBLE);
		this.fragment.progressBar.animate();
		new Thread(new DeleteProfileTask(this.fragment)).start();
	}
}
