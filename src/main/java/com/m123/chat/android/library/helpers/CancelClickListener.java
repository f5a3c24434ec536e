/*
 * Dialog button listener that cancels its dialog; the rate prompt uses it for the postpone button.
 */
package com.m123.chat.android.library.helpers;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

	CancelClickListener() {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
