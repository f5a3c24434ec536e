/*
 * When createTextDialog's dialog is shown, sets its positive button (legacy BUTTON1) background to
 * white; it runs on show because the buttons exist by then.
 */
package com.m123.chat.android.library.helpers;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.Button;

final class ShowOneButtonListener implements DialogInterface.OnShowListener {
	@Override
	public void onShow(final DialogInterface dialog) {
		final Button button1 = ((AlertDialog) dialog)
				.getButton(AlertDialog.BUTTON1);
		button1.setBackgroundColor(Color.WHITE);
	}
}
