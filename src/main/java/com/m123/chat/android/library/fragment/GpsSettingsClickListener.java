/*
 * Handles the GPS prompt's activate button: it stores "0" for the show-prompt preference when the
 * don't-remind box is checked, else "1", saves it through the manager, then opens the system
 * location settings via the fragment's startActivityForResult, which logs launch failures. The
 * dialog is not cancelled here.
 */
package com.m123.chat.android.library.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.widget.CheckBox;

import java.util.Map;

final class GpsSettingsClickListener implements DialogInterface.OnClickListener
{
	private final CustomMapFragment fragment;
	private final Map prefs;
	private final CheckBox checkBox;

	GpsSettingsClickListener(
		final CustomMapFragment mapFragment,
		final Map map,
		final CheckBox box)
	{
		fragment = mapFragment;
		prefs = map;
		checkBox = box;
	}

	@Override
	public void onClick(
		final DialogInterface dialog,
		final int which)
	{
		prefs.put("PREFERENCES_SHOW_ACTIVATION_GPS", Integer.toString(checkBox.isChecked() ? 0 : 1));
		fragment.manager.setPreferences(prefs, fragment.getActivity());
		final Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		fragment.startActivityForResult(intent, 1009);
	}
}
