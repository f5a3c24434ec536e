/*
 * Handles the submit button. It clears the previous error highlight, runs collectForm, and then
 * either starts SubmitTask on a worker thread or highlights the input that failed. When the task
 * finishes, MyAccountHandler re-enables the button and hides the progress bar.
 */
package com.m123.chat.android.library.fragment;

import android.text.TextUtils;
import android.view.View;

import com.m123.chat.android.library.ColorRes;
import com.m123.chat.android.library.DrawableRes;
import com.m123.chat.android.library.helpers.KeyboardUtils;

/**
 * Actions controller for submit button
 */
final class SubmitClickListener implements View.OnClickListener {

	final MyAccountFragment fragment;
	
	SubmitClickListener(MyAccountFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		
		// Reset

		if (this.fragment.errorView != null)
			this.fragment.errorView.setTextColor(this.fragment.getResources().getColor(ColorRes.defaultText));
		if (this.fragment.errorField != null)
			this.fragment.errorField.setBackgroundDrawable(this.fragment.getResources().getDrawable(DrawableRes.fieldDefault));

		// Cleared before validation so that only the error from this attempt is highlighted;
		// collectForm and SubmitTask set them again on failure.
		this.fragment.errorView = null;
		this.fragment.errorField = null;
		
		// Collect and validate form data
			
		AccountFormData formData = this.fragment.collectForm();
		
		// Submit
		
		if (formData != null) {
			
			// Disabled until handler case 0 or 3 re-enables it, so a second submit cannot start
			// while one is running.
			this.fragment.submitButton.setEnabled(false);
			this.fragment.progressBar.setVisibility(View.VISIBLE);
			this.fragment.progressBar.animate();
			// The update call runs off the main thread, and its outcome returns through the
			// fragment's handler.
			Thread thread = new Thread(new SubmitTask(this, formData));
			thread.start();
			
		} else {
			
			// The failing label takes the error colour, and the failing field gets the error
			// background and focus. The keyboard opens only when that field is empty.
			if (this.fragment.errorView != null)
				this.fragment.errorView.setTextColor(this.fragment.getResources().getColor(ColorRes.errorText));

			if (this.fragment.errorField != null) {
				this.fragment.errorField.setBackgroundDrawable(this.fragment.getResources().getDrawable(DrawableRes.fieldError));
				this.fragment.errorField.requestFocus();

				if (TextUtils.isEmpty(this.fragment.errorField.getText().toString()))
					KeyboardUtils.showKeyboard(this.fragment.getActivity(), this.fragment.errorField);
			}

		}
	}
	
}
