package com.m123.chat.android.library.fragment.album;

import android.widget.SeekBar;

import com.m123.chat.android.library.StringRes;

/**
 * Maps progress to weight as progress + 40, so the bar's 0..110 covers 40..150. For example,
 * progress 30 gives 70. fromUser is ignored, so programmatic changes also update selectedWeight.
 */
final class WeightSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	// The parent fragment
	final BodyMeasurementFragment fragment;
	
	/**
	 * Initializes the listener.
	 * @param fragment Parent fragment.
	 */
	WeightSeekBarListener(BodyMeasurementFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Modifies weight value depending on the SeekBar value.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Save the new weight value
		fragment.selectedWeight = (progress * 1)  + 40;
			
		// Modify the value of the text view
		fragment.weightValue.setText((Integer.toString(fragment.selectedWeight) 
				+ " " + fragment.getResources().getString(
						StringRes.weightUnit))); 
	}
	
	/**
	 * Empty callback for start tracking touch event.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Do nothing...
	}
	
	/**
	 * Rewrites the label with the value already stored. No state changes here.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Modify the value of the text view
		fragment.weightValue.setText((Integer.toString(fragment.selectedWeight) 
				+ " " + fragment.getResources().getString(
						StringRes.weightUnit))); 
	}
}
