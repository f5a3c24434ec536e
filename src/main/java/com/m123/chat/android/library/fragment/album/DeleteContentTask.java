package com.m123.chat.android.library.fragment.album;

import android.os.Message;

/**
 * Runs off the UI thread. Success is posted as arg1 3, matching AlbumContentHandler. An exception
 * is only printed and posts nothing.
 */
final class DeleteContentTask implements Runnable {

	// The parent fragment
	final AlbumContentFragment fragment;
	
	/**
	 * Initializes the task.
	 * @param fragment Parent fragment.
	 */
	DeleteContentTask(AlbumContentFragment fragment) {
    	this.fragment = fragment;
	}
	
	/**
	 * Sends the delete request
	 */
	@Override
	public void run() {
		// Deletes the content
		try {
			this.fragment.manager.deleteContent(
					this.fragment.albumContent);
			// Send message to parent to notify that the request was successful
            Message message = new Message();
            message.arg1 = 3;
            // If the handler is still null, the result is dropped.
            if (this.fragment.getHandler() != null) {
            	this.fragment.getHandler().sendMessage(message);
            }
		} catch(Exception e) {
			// Log the exeption
			e.printStackTrace();
		}
    }
}
