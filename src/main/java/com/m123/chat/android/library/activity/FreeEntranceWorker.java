/*
 * Loads saved searches for the selected country code, then posts arg1 3 to the activity's handler,
 * even when loading throws.
 */
package com.m123.chat.android.library.activity;

import android.os.Message;

final class FreeEntranceWorker implements Runnable
{
	final FreeEntranceActivity activity;
	
	FreeEntranceWorker(FreeEntranceActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void run()
	{
		try
		{
			activity.manager.loadSavedSearches(activity.selectedCountry.getCode());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		final Message msg = new Message();
		msg.arg1 = 3;
		activity.getHandler().sendMessage(msg);
	}
}
