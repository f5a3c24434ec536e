/*
 * Handles the feedback dialog's send button: non-empty text is sent with device details, the rate
 * prompt is marked opted out both in memory and in stored preferences, and the dialog closes.
 */
package com.m123.chat.android.library.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.m123.chat.android.library.business.Manager;

import java.util.Map;

final class FeedbackSubmitListener implements View.OnClickListener {
	private final Activity activity;
	private final EditText feedbackInput; 
	private final Manager manager;
	private final AlertDialog dialog;
	
	FeedbackSubmitListener(EditText feedbackInput, Activity activity, Manager manager, AlertDialog dialog) {
		this.feedbackInput = feedbackInput;
		this.activity = activity;
		this.manager = manager;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v2) {
		// With empty input nothing happens and the dialog stays open, so the user must type before
		// sending.
		if (!TextUtils.isEmpty(feedbackInput.getText())) {
			RateStoreDialog.sendDeviceInfo(activity, manager, feedbackInput.getText().toString());

			RateStoreDialog.optedOut = true;
			Map<String, String> preferencesMap = manager.loadPreferences(activity);
			preferencesMap.put("PREFERENCES_RATE_STORE_OPTION_OUT",
					Boolean.toString(RateStoreDialog.optedOut));
			manager.setPreferences(preferencesMap, activity);

			dialog.dismiss();
		}

	}
}
