/*
 * Positive-button handler for the click confirmation dialog. It reads the redirection URL from the
 * owning view's ad data when the button is pressed and starts a view intent for it, with a referer
 * entry in the browser headers bundle.
 */
package com.selvelor.advertising;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;

import java.util.HashMap;
import java.util.Map;

final class AdDialogOpenListener implements DialogInterface.OnClickListener {

	final AdClickListener clickListener;

	AdDialogOpenListener(AdClickListener adClickListener) {
		this.clickListener = adClickListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Positive button: open the click URL
		
		Map<String, String> extra = new HashMap<String, String>();
		extra.put("referer", "customer.adserver.example");

		// The URL is read now, not when the dialog opened, so it belongs to whichever response
		// onResponse stored last.
		Intent intent = new Intent(
				Intent.ACTION_VIEW,
				Uri.parse(clickListener.adView.adData.getAsset().getRedirectionUrl()));

		Bundle headers = new Bundle();
		for (String key : extra.keySet()) {
			headers.putString(key, extra.get(key));
		}
		intent.putExtra(Browser.EXTRA_HEADERS, headers);
		clickListener.adView.context.startActivity(intent);
	}
}
