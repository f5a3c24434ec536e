/*
 * Handles the update dialog's negative button that VersionChecker builds: it cancels the dialog,
 * then launches the pending intent when the shown version's update is optional, or otherwise
 * finishes the activity.
 */
package com.m123.chat.android.library.helpers;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class VersionDialogClickListener implements DialogInterface.OnClickListener {
	private final Activity activity;
	private final Intent intent;

	VersionDialogClickListener(final Activity activity, final Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.cancel();
		if (VersionChecker.versionningToShow.isOptionalUpdate()) {
			VersionChecker.launchIntent(this.activity, this.intent);
		} else {
			this.activity.finish();
		}
	}
}
