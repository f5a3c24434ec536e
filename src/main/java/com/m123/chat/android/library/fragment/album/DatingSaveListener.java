/*
 * Save button handler for DatingInfoFragment. It disables save, shows progress, turns the five
 * checkboxes into a sex code, a group code and a level code, and hands them to DatingSaveTask on a
 * new thread.
 */
package com.m123.chat.android.library.fragment.album;

import android.view.View;

import com.m123.chat.android.library.DefaultValues;

final class DatingSaveListener implements android.view.View.OnClickListener {
	final DatingInfoFragment fragment;

	DatingSaveListener(final DatingInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		this.fragment.saveButton.setEnabled(false);
		this.fragment.progressBar.setVisibility(View.VISIBLE);
		this.fragment.progressBar.animate();

		// Zero stands for a choice that no box set.
		int groupMode = 0;
		int subGroupMode = 0;
		int userType = 0;

		// A men app forces kindOne. Otherwise both sex boxes give kindThree, one box gives kindOne
		// or kindTwo, and none leaves 0.
		if (fragment.manager.isMenApp()) {
			userType = DefaultValues.kindOne;
		}
		else if (this.fragment.secondOptionBox.isChecked()	&& this.fragment.firstOptionBox.isChecked()) {
			userType = DefaultValues.kindThree;
		}else if (this.fragment.firstOptionBox.isChecked()) {			
				userType = DefaultValues.kindOne;
		} else if (this.fragment.secondOptionBox.isChecked()) {
				userType = DefaultValues.kindTwo;
		}

		// The third box with the fourth or fifth gives typeThree, the fourth or fifth alone gives
		// typeTwo, and the third alone gives typeOne.
		if (this.fragment.thirdOptionBox.isChecked()&& (this.fragment.fourthOptionBox.isChecked() || this.fragment.fifthOptionBox.isChecked())) {
			groupMode = DefaultValues.typeThree;
		} else if (this.fragment.fourthOptionBox.isChecked() || this.fragment.fifthOptionBox.isChecked()) {
			groupMode = DefaultValues.typeTwo;
		} else if (this.fragment.thirdOptionBox.isChecked()) {
			groupMode = DefaultValues.typeOne;
		}

		subGroupMode = 0;
		// A level is set only for typeTwo or typeThree: fourth and fifth give levelThree, fourth
		// alone levelOne, fifth alone levelTwo. Example: third and fifth ticked gives typeThree
		// with levelTwo.
		if ((groupMode == DefaultValues.typeTwo || groupMode == DefaultValues.typeThree)
			&& (this.fragment.fourthOptionBox.isChecked() || this.fragment.fifthOptionBox
			.isChecked())) {

		if (this.fragment.fourthOptionBox.isChecked() && this.fragment.fifthOptionBox.isChecked()) {
			subGroupMode = DefaultValues.levelThree;
		} else if (this.fragment.fourthOptionBox.isChecked()) {
			subGroupMode = DefaultValues.levelOne;
		} else {
			subGroupMode = DefaultValues.levelTwo;
		}
	}

	// Save stays disabled until DatingSaveHandler gets the reply posted by this task.
	final Thread localThread = new Thread(new DatingSaveTask((DatingInfoFragment)this.fragment, groupMode,subGroupMode, userType));
	localThread.start();
	}
}
