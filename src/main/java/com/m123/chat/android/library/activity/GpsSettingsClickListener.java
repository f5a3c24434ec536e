/*
 * Dialog button listener that saves the GPS prompt preference from the checkbox, in the same way
 * as GpsPreferenceCancelListener, and then opens the system location settings screen.
 */
package com.m123.chat.android.library.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;

final class GpsSettingsClickListener implements DialogInterface.OnClickListener
{
	private final CheckBox gpsCheckBox;
	final FreeEntranceActivity activity;
	
	GpsSettingsClickListener(FreeEntranceActivity activity, CheckBox gpsCheckBox)
	{
		this.activity = activity;
		this.gpsCheckBox = gpsCheckBox;
	}
	
	@Override
	public final void onClick(DialogInterface arg0, int arg1)
	{
		activity.preferences.put("PREFERENCES_SHOW_ACTIVATION_GPS", Integer.toString((gpsCheckBox.isChecked() ? 0 : 1)));
		activity.manager.setPreferences(activity.preferences, activity);
		
		Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		// Request code 1009 comes back in the activity's onActivityResult; unlike the cancel
		// listener, this one does not cancel the dialog.
		activity.startActivityForResult(intent, 1009);
	}
}
