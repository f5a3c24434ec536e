package com.m123.chat.android.library.helpers;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The "update" button of the version dialog: opens the store page of this application and finishes
 * the activity.
 */
final class VersionDialogPositiveClickListener implements DialogInterface.OnClickListener {
	private final Activity activity;

	VersionDialogPositiveClickListener(final Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.cancel();
		this.activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + this.activity.getPackageName())));
		this.activity.finish();
	}
}
