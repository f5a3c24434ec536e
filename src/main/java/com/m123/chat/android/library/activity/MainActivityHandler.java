package com.m123.chat.android.library.activity;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * Runs on the UI thread what the configuration load posts: arg1 0 shows the error text in obj,
 * arg1 1 opens the free entrance and arg1 2 the VIP entrance.
 */
final class MainActivityHandler extends Handler
{
	final MainActivity activity;
	
	MainActivityHandler(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.arg1)
		{
			case 0:
				final Toast alert = Toast.makeText(activity, (String)msg.obj, Toast.LENGTH_LONG);
				alert.setGravity(Gravity.CENTER, 0, 0);
				alert.show();
				activity.progressBar.setVisibility(View.INVISIBLE);
				break;
			case 1:
				activity.progressBar.setVisibility(View.INVISIBLE);
				MainActivity.openFreeEntrance(activity);
				break;
			case 2:
				activity.progressBar.setVisibility(View.INVISIBLE);
				MainActivity.openVipEntrance(activity);
				break;
			default:
				break;
		}
	}
}
