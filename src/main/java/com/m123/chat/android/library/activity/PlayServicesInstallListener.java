package com.m123.chat.android.library.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Closes the Play services dialog and opens the store page of Google Play services.
 */
final class PlayServicesInstallListener implements DialogInterface.OnClickListener
{
	final MainActivity activity;
	
	PlayServicesInstallListener(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.gms")));
	}
}
