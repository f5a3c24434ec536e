/*
 * Starts the free-entrance load from a button click.
 */
package com.m123.chat.android.library.activity;

import android.view.View;

/**
 * Loads the configuration, then opens the free entrance.
 */
final class MainLoadClickListener implements View.OnClickListener
{
	final MainActivity activity;
	
	MainLoadClickListener(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view)
	{
		// Shown before the thread starts; MainActivityHandler hides it again for arg1 0, 1 or 2.
		activity.progressBar.setVisibility(View.VISIBLE);
		// Entrance 1 comes back as arg1 and opens the free entrance.
		new Thread(new MainConnectionTask(activity, 1)).start();
	}
}
