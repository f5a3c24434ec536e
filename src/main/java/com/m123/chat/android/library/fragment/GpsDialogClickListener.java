package com.m123.chat.android.library.fragment;

import android.content.DialogInterface;
import android.widget.CheckBox;

import java.util.Map;

final class GpsDialogClickListener implements DialogInterface.OnClickListener
{
	private final CustomMapFragment fragment;
	private final Map prefs;
	private final CheckBox checkBox;

	GpsDialogClickListener(
		final CustomMapFragment mapFragment,
		final Map map,
		final CheckBox box)
	{
		this.fragment = mapFragment;
		this.prefs = map;
		this.checkBox = box;
	}

	@Override
	public void onClick(
		final DialogInterface dialog,
		final int which)
	{
		// A checked box stores 0, which stops onResume() from showing the prompt again. An unchecked box
		// keeps 1. The choice is saved before the dialog closes.
		this.prefs.put("PREFERENCES_SHOW_ACTIVATION_GPS", Integer.toString(checkBox.isChecked() ? 0 : 1));
		fragment.manager.setPreferences(prefs, fragment.getActivity());
		dialog.cancel();
	}
}
