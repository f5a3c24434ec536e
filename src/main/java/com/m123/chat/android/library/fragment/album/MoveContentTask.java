package com.m123.chat.android.library.fragment.album;

import android.os.Message;

/**
 * Sends targetStatus through voteContent on a worker thread and posts arg1 2 on success.
 * Exceptions are printed and post nothing.
 */
final class MoveContentTask implements Runnable {

    // The parent fragment
	final AlbumContentFragment fragment;
	/**
	 * The click listener computes this before the thread starts.
	 */
	private final int targetStatus;
	
	/**
	 * Initializes the task.
	 * @param fragment Parent fragment.
	 * @param targetStatus New status of the content.
	 */
	MoveContentTask(
			AlbumContentFragment fragment,
			int targetStatus) {
    	this.fragment = fragment;
    	this.targetStatus = targetStatus;
	}
	
	/**
	 * Sends the change status request
	 */
	@Override
	public void run() {
		// Sets the new status
		try {
			this.fragment.manager.voteContent(
					this.fragment.albumContent, 
					this.targetStatus);
			// Send message to parent to notify that the request was successful
            Message message = new Message();
            message.arg1 = 2;
            if (this.fragment.getHandler() != null) {
            	this.fragment.getHandler().sendMessage(message);
            }
		} catch(Exception e) {
			// Log the exeption
			e.printStackTrace();
		}
    }
}
