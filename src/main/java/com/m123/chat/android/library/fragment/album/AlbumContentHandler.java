package com.m123.chat.android.library.fragment.album;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Built in onCreateView with no Looper argument, so messages run on that thread and may touch the
 * views. The arg1 codes are 1 for picture set, 2 for moved, 3 for deleted, and 4 for failure with
 * a String in obj. Other codes are ignored.
 */
final class AlbumContentHandler extends Handler {

	// The parent fragment
	final AlbumContentFragment fragment;
	
	/**
	 * Initializes the handler.
	 * @param fragment Parent fragment.
	 */
	AlbumContentHandler(AlbumContentFragment fragment) {
		this.fragment = fragment;
	}
	
    /**
     * Handles the results of the album content requests and notifies 
     * the parent.
     */
	@Override
    public void handleMessage(Message message) {
    	if (message != null) {
            switch (message.arg1) {
        		case 1:
        			// The content was set as profile picture
         			this.fragment.setBusy(false);
        	        // Notify the parent
              		Intent intent = 
              				new Intent(
              						"com.m123.chat.android.library.PictureProfileUploadEvent");
       			    this.fragment.getActivity().sendBroadcast(
      			    		intent);
                    // Any exception thrown by dismiss() is swallowed, and the broadcast above has
                    // already been sent either way.
                    try {
                    	// Dismiss the dialog
        				this.fragment.dismiss();
        			} catch (Exception e) {
        				;
        			}
                    break;
        		case 2:
        			// The content status was changed
        			this.fragment.setBusy(false);
        	        // Notify the parent
        	        Intent intent2 = new Intent("com.m123.chat.android.library.ContentAlbumMoveEvent");
        	        Bundle data = new Bundle();
        	        // This carries the status the dialog was opened with. The move target is not
        	        // stored on the fragment.
        	        data.putParcelable("BUNDLE_DATA_ALBUM_CONTENT", this.fragment.albumContent);
        	        data.putInt("BUNDLE_DATA_ALBUM_CONTENT_STATUS", this.fragment.contentStatus);
        	        intent2.putExtras(data);
        			this.fragment.getActivity().sendBroadcast(intent2);
                    try {
                    	// Dismiss the dialog
        				this.fragment.dismiss();
        			} catch (Exception e) {
        				;
        			}
        			break;
        		case 3:
        			// The content has been removed
        			this.fragment.setBusy(false);
        	        // Notify the parent
        	        Intent intent3 = new Intent("com.m123.chat.android.library.ContentAlbumDeleteEvent");
        	        Bundle data2 = new Bundle();
        	        data2.putParcelable("BUNDLE_DATA_ALBUM_CONTENT", this.fragment.albumContent);
        	        data2.putInt("BUNDLE_DATA_ALBUM_CONTENT_STATUS", this.fragment.contentStatus);
        	        intent3.putExtras(data2);
        			this.fragment.getActivity().sendBroadcast(intent3);
                    try {
                    	// Dismiss the dialog
        				this.fragment.dismiss();
        			} catch (Exception e) {
        				;
        			}
        			break;
       			case 4:
       				// The content update failed
       				this.fragment.setBusy(false);
              		// obj must be a String here. SetPictureTask always sets one together with code
              		// 4.
              		String errorMessage = (String)message.obj;
              		Toast toast = Toast.makeText(
              				this.fragment.getActivity(), 
              				errorMessage, 
              				Toast.LENGTH_LONG);
              		toast.setGravity(
              				Gravity.CENTER,
              				0,
              				0);
              		// Unlike the other cases, dismiss() is not called here, and the buttons are enabled
              		// again.
              		toast.show();
              		break;
        	}
        }
    }
}
