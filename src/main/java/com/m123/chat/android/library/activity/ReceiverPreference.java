/*
 * Receives broadcasts but does nothing with them; onReceive has an empty body.
 */
package com.m123.chat.android.library.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ReceiverPreference extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
	}
}
