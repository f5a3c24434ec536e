/*
 * Runs when the dialog appears and sets the backgrounds of its negative (legacy BUTTON2) and
 * positive (BUTTON1) buttons to white, one after the other.
 */
package com.m123.chat.android.library.helpers;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.Button;

final class ShowTwoButtonsListenerC implements DialogInterface.OnShowListener {
	@Override
	public void onShow(final DialogInterface dialog) {
		final Button button1 = ((AlertDialog) dialog)
				.getButton(AlertDialog.BUTTON2);
		final Button button2 = ((AlertDialog) dialog)
				.getButton(AlertDialog.BUTTON1);
		button1.setBackgroundColor(Color.WHITE);
		button2.setBackgroundColor(Color.WHITE);
	}
}
