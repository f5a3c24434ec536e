/*
 * Paints the negative, neutral and positive buttons (the legacy BUTTON2, BUTTON3 and BUTTON1
 * constants) white once the dialog is shown and its buttons exist, so it expects a dialog that has
 * all three buttons.
 */
package com.m123.chat.android.library.helpers;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.Button;

final class DialogShowListener implements DialogInterface.OnShowListener {
	@Override
	public void onShow(final DialogInterface dialog) {
		final Button button1 = ((AlertDialog) dialog)
				.getButton(AlertDialog.BUTTON2);
		final Button button = ((AlertDialog) dialog)
				.getButton(AlertDialog.BUTTON3);
		final Button button2 = ((AlertDialog) dialog)
				.getButton(AlertDialog.BUTTON1);
		button1.setBackgroundColor(Color.WHITE);
		button.setBackgroundColor(Color.WHITE);
		button2.setBackgroundColor(Color.WHITE);
	}
}
