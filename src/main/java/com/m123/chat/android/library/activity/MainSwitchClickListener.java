/*
 * Starts the VIP-entrance load from a button click.
 */
package com.m123.chat.android.library.activity;

import android.view.View;

/**
 * Loads the configuration, then opens the VIP entrance.
 */
final class MainSwitchClickListener implements View.OnClickListener
{
	final MainActivity activity;
	
	MainSwitchClickListener(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view)
	{
		// Shown before the thread starts; MainActivityHandler hides it when it handles the result.
		activity.progressBar.setVisibility(View.VISIBLE);
		// Entrance 2 comes back as arg1 and opens the VIP entrance.
		new Thread(new MainConnectionTask(activity, 2)).start();
	}
}
