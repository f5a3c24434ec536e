package com.m123.chat.android.library.activity;

import android.content.Intent;
import android.os.Message;

import com.google.android.gms.analytics.HitBuilders;
import com.m123.chat.android.library.ResourceIdsA;

/**
 * Connects the visitor off the UI thread; on success saves the form and opens MenuActivity.
 */
final class FreeEntranceConnectTask implements Runnable
{
	final FreeEntranceActivity activity;
	private final ConnectionParams params;
	
	FreeEntranceConnectTask(FreeEntranceActivity activity, ConnectionParams params)
	{
		this.activity = activity;
		this.params = params;
	}
	
	@Override
	public final void run()
	{
		try
		{
			if (activity.connect(params))
			{
				activity.savePreferences(params);
				activity.tracker.send(new HitBuilders.EventBuilder().setCategory("Connection mode").setAction("Visitor").build());
				Intent intent = new Intent(activity, MenuActivity.class);
				intent.putExtra("MANAGER", activity.manager);
				activity.startActivity(intent);
				activity.finish();
				activity.overridePendingTransition(ResourceIdsA.forwardEnter, ResourceIdsA.forwardExit);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Sent on every path, so the handler enables the button again and hides the progress bar.
		final Message msg = new Message();
		msg.arg1 = 1;
		activity.getHandler().sendMessage(msg);
	}
}
