/*
 * Positive-button handler for the confirmation dialog raised by a link in an HTML ad. It reads the
 * view's current redirection URL when pressed and starts a view intent for it, with a referer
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

final class AdWebViewOpenListener implements DialogInterface.OnClickListener {

	final AdWebViewClient webViewClient;

	AdWebViewOpenListener(AdWebViewClient webViewClient) {
		this.webViewClient = webViewClient;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Positive button: open the click URL
		Map<String, String> extra = new HashMap<String, String>();
		extra.put("referer", "customer.adserver.example");

		Intent intent = new Intent(
				Intent.ACTION_VIEW,
				Uri.parse(webViewClient.adView.adData.getAsset().getRedirectionUrl()));

		Bundle headers = new Bundle();
		for (String key : extra.keySet()) {
			headers.putString(key, extra.get(key));
		}
		intent.putExtra(Browser.EXTRA_HEADERS, headers);
		webViewClient.adView.context.startActivity(intent);
	}
}
