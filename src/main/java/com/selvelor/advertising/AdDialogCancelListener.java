/*
 * Negative-button handler for the click confirmation dialog; it does nothing, so pressing it only
 * lets the dialog close and opens no URL.
 */
package com.selvelor.advertising;

import android.content.DialogInterface;

final class AdDialogCancelListener implements DialogInterface.OnClickListener {

	final AdClickListener clickListener;

	AdDialogCancelListener(AdClickListener adClickListener) {
		this.clickListener = adClickListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Negative button: nothing to do
	}
}
