package com.m123.chat.android.library.fragment.album;

import android.view.View;

final class SaveMeasurementClickListener implements View.OnClickListener {

	// The parent fragment
	final BodyMeasurementFragment fragment;
	
	/**
	 * Initializes the listener.
	 * @param fragment Parent fragment.
	 */
	SaveMeasurementClickListener(BodyMeasurementFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Sends the measurements to the WS when the save button is clicked.
	 */
	@Override
	public void onClick(View button) {
		// Save changes and notify the handler
        if (fragment.selectedWeight > 0 || fragment.selectedHeight > 0) {
            // Starts a thread to send the request to the web service
        	fragment.saveButton.setEnabled(false);
        	fragment.progressBar.setVisibility(View.VISIBLE);
        	fragment.progressBar.animate();
    		// If only one value was ever set, the other is still 0 and is passed on as 0.
    		int newHeight = fragment.selectedHeight;
    		int newWeight = fragment.selectedWeight;
            // The task takes weight first, then height.
            Thread thread = new Thread(
            		new SendInteractionTask(
            				fragment,
    						newWeight,
    						newHeight));
        	thread.start(); 
        } else {
			// With nothing selected only dismiss() is called, and any exception it throws is ignored.
			try {
				// Hides the popup
				fragment.dismiss();
			} catch (Exception e) {
				;
			}
        }
	}
}
