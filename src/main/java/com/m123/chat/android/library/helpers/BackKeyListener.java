/*
 * Cancels the dialog when the back key is released and that key event was not canceled, consuming
 * the event; other keys pass on.
 */
package com.m123.chat.android.library.helpers;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
	@Override
	public boolean onKey(final DialogInterface dialog, final int keyCode,
			final KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP
				&& !event.isCanceled()) {
			dialog.cancel();
			return true;
		}
		return false;
	}
}
