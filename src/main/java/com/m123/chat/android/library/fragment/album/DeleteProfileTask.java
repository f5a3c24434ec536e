package com.m123.chat.android.library.fragment.album;

import android.os.Message;

final class DeleteProfileTask implements Runnable {

	// The parent fragment
	final DeleteProfileFragment fragment;
	
	/**
	 * Initializes the task.
	 * @param fragment Parent fragment.
	 */
	DeleteProfileTask(DeleteProfileFragment fragment) {
    	this.fragment = fragment;
	}
	
	/**
	 * Sends the profile deletion request
	 */
	@Override
	public void run() {
		try {
			// Calls refreshAccount and posts arg1 1 on success. Any exception, including one from
			// a null handler, is only printed and posts nothing.
			this.fragment.manager.refreshAccount();
			// Send message to the UI to show that the operation 
			// was successful
			Message message = new Message();
            message.arg1 = 1;
            this.fragment.getHandler().sendMessage(message);
		} catch(Exception e) {
			// Log the exeption
			e.printStackTrace();
		}
    }
}
