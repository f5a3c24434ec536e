package com.m123.chat.android.library.fragment.album;

import android.widget.SeekBar;

import com.m123.chat.android.library.StringRes;

/**
 * Maps progress to height as progress + 140, so the bar's 0..80 covers 140..220. For example,
 * progress 35 gives 175. fromUser is ignored, so programmatic changes also update selectedHeight.
 */
final class HeightSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	// The parent fragment
	final BodyMeasurementFragment fragment;

	/**
	 * Initializes the listener.
	 * @param fragment Parent fragment.
	 */
	HeightSeekBarListener(BodyMeasurementFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Modifies height value depending on the SeekBar value.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Save the new height value
		fragment.selectedHeight = (progress * 1) + 140;
		// Modify the value of the text view
		fragment.heightValue.setText((Integer.toString(fragment.selectedHeight)
				+ " " + fragment.getResources().getString(
						StringRes.heightUnit)));
	}

	/**
	 * Empty callback for start tracking touch event.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * Rewrites the label with the value already stored. No state changes here.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		fragment.heightValue.setText((Integer.toString(fragment.selectedHeight)
				+ " " + fragment.getResources().getString(
						StringRes.heightUnit)));
	}
}
