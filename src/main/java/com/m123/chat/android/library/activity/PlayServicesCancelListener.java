/*
 * Dismisses the Play services dialog and does nothing more, unlike the install listener, which
 * also opens the store.
 */
package com.m123.chat.android.library.activity;

import android.content.DialogInterface;

/**
 * Closes the Play services dialog.
 */
final class PlayServicesCancelListener implements DialogInterface.OnClickListener
{
	final MainActivity activity;
	
	PlayServicesCancelListener(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// cancel also runs the dialog's cancel listener, if one is set.
		dialog.cancel();
	}
}
