package com.m123.chat.android.library.helpers;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.m123.chat.android.library.business.Manager;

import java.util.Map;

/**
 * The "rate" button of the rate prompt: opens the store page of this application and saves the
 * opt-out, so the prompt does not come back.
 */
final class RateNowListener implements DialogInterface.OnClickListener {
	private final Activity activity;
	private final Manager manager;

	RateNowListener(Activity activity, Manager manager) {
		this.activity = activity;
		this.manager = manager;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		RateStoreDialog.optedOut = true;
		Map<String, String> preferencesMap = manager.loadPreferences(activity);
		preferencesMap.put("PREFERENCES_RATE_STORE_OPTION_OUT", Boolean.toString(RateStoreDialog.optedOut));
		manager.setPreferences(preferencesMap, activity);
		dialog.cancel();
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
	}
}
