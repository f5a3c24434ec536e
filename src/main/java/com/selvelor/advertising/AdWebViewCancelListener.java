/*
 * Negative-button handler for the confirmation dialog raised by a link in an HTML ad; it does
 * nothing, so only the dialog closes.
 */
package com.selvelor.advertising;

import android.content.DialogInterface;

final class AdWebViewCancelListener implements DialogInterface.OnClickListener {

	final AdWebViewClient webViewClient;

	AdWebViewCancelListener(AdWebViewClient webViewClient) {
		this.webViewClient = webViewClient;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Negative button: nothing to do
	}
}
