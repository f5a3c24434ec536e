/*
 * Listens for the profile-deletion broadcast action for MenuActivity. On that action it removes
 * the stored login and password preferences through the activity's manager, then restarts the
 * activity's loading task; any other action is ignored.
 */
package com.m123.chat.android.library.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public class MenuActivity$ReceiverMessage extends BroadcastReceiver
{
	final MenuActivity activity;
	public MenuActivity$ReceiverMessage(MenuActivity paramMenuActivity){
		super();
		activity = paramMenuActivity;
	}
	@Override
	public void onReceive(Context paramContext, Intent paramIntent) {
		if(paramIntent.getAction().equals("com.m123.chat.android.library.DeleteProfileEvent")) {
			ArrayList arrayList = new ArrayList();
			arrayList.add("PREFERENCES_LOGIN");
			arrayList.add("PREFERENCES_PASSWORD");
			activity.manager.clearPreferences(activity, arrayList);
			activity.startLoading();
		}
	}
}
