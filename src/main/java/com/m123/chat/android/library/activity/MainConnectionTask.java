package com.m123.chat.android.library.activity;

import android.os.Message;

/**
 * Loads the configuration off the UI thread; when it is usable, posts the entrance to open
 * (arg1 1 free, 2 VIP). On failure checkConnection has already posted the error.
 */
final class MainConnectionTask implements Runnable
{
	final MainActivity activity;
	private final int entrance;
	
	MainConnectionTask(MainActivity activity, int entrance)
	{
		this.activity = activity;
		this.entrance = entrance;
	}
	
	@Override
	public final void run()
	{
		if (MainActivity.checkConnection(activity))
		{
			final Message msg = new Message();
			msg.arg1 = entrance;
			activity.getMessageHandler().sendMessage(msg);
		}
	}
}
