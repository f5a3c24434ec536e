/*
 * Dialog button listener that does nothing, leaving the outcome to click handling set later.
 */
package com.m123.chat.android.library.helpers;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {

	NoOpClickListener() {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// nothing
	}
}
