/*
 * Flips a CheckBox's checked state when another view is clicked, so tapping the GPS prompt's
 * don't-remind label toggles its box.
 */
package com.m123.chat.android.library.fragment;

import android.view.View;
import android.widget.CheckBox;

final class CheckBoxToggleListener implements View.OnClickListener
{
	private final CustomMapFragment fragment;
	private final CheckBox checkBox;

	CheckBoxToggleListener(
		final CustomMapFragment mapFragment,
		final CheckBox box)
	{
		super();
		fragment = mapFragment;
		checkBox = box;
	}

	@Override
	public void onClick(final View view)
	{
		checkBox.setChecked(!checkBox.isChecked());
	}
}
