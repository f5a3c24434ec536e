package com.m123.chat.android.library.fragment.album;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

final class DeleteProfileHandler extends Handler {

	// The parent fragment
	final DeleteProfileFragment fragment;
	
	/**
	 * Initializes the handler.
	 * @param fragment Parent fragment.
	 */
	DeleteProfileHandler(DeleteProfileFragment fragment) {
		this.fragment = fragment;
	}
	
    /**
     * Listens to the result of the profile deletion and notifies the parent.
     */
	@Override
    public void handleMessage(Message message) {
        // Only arg1 1 is handled and other codes are ignored. The controls are restored before the
        // broadcast, and any exception from dismiss() is swallowed.
        switch (message.arg1) {
        	case 1: 
     			this.fragment.confirmButton.setEnabled(true);
        		this.fragment.progressBar.setVisibility(
        				View.GONE);
        		// Closes the dialog and notifies the parent
        		Intent intent = new Intent("com.m123.chat.android.library.DeleteProfileEvent");
			    this.fragment.getActivity().sendBroadcast(intent);
                try {
    				this.fragment.dismiss();
    			} catch (Exception e) {
    				;
    			}
        		break;
        	default: ;
        }
    }
}
