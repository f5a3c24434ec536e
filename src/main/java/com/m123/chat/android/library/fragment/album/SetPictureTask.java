package com.m123.chat.android.library.fragment.album;

import android.os.Message;

import com.m123.chat.android.library.StringRes;

final class SetPictureTask implements Runnable {

	// The parent fragment
	final AlbumContentFragment fragment;
	
	/**
	 * Initializes the task.
	 * @param fragment Parent fragment.
	 */
	SetPictureTask(AlbumContentFragment fragment) {
    	this.fragment = fragment;
	}
	
	/**
	 * Sends the set picture request
	 */
	@Override
	public void run() {
		// Sets the picture as profile picture
		try {
			int result = this.fragment.manager.postContent(
					this.fragment.albumContent);
			String errorMessage = null;
	       	// Result 0 maps to an empty message and is reported as success, arg1 1. Any other
	       	// result, such as 5, becomes arg1 4 with the error text in obj.
	       	switch(result) {
            	case 0: 
            		errorMessage = "";
            		break;
            	default:
            		// The string lookup runs on this worker thread, not the UI thread.
            		errorMessage = this.fragment.getResources().getString(
            				StringRes.albumContentSetPictureError);
            		break;
            }
            // Send message to parent with the result of the request
            Message message = new Message();
            if (errorMessage != null && errorMessage.length() > 0) {
                message.obj = errorMessage;
            	message.arg1 = 4;
            } else {
                message.arg1 = 1;	
            }
            if (this.fragment.getHandler() != null) {
            	this.fragment.getHandler().sendMessage(message);
            }
		} catch(Exception e) {
			// Log the exeption
			e.printStackTrace();
		}
    }
}
