/*
 * Drives HTML ads shown in a WebView. A finished page load calls the view's flip to bring the new
 * ad on screen, and load errors are only logged. Any link the page tries to follow is intercepted
 * and replaced by the asset's redirection URL, after a confirmation dialog when the asset has a
 * confirmation string.
 */
package com.selvelor.advertising;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvelor.advertising.util.AdLog;

import java.util.HashMap;
import java.util.Map;

final class AdWebViewClient extends WebViewClient {

	final SelvelorAdView adView;

	AdWebViewClient(SelvelorAdView adView) {
		super();
		this.adView = adView;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		// The content was loaded into the hidden flipper child, so this flip is what makes it
		// visible.
		adView.transitionToNewAd();
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		AdLog.log("Error " + errorCode + " : " + description);
	}

	/**
	 * Always returns true, so the WebView never navigates by itself. The url argument is ignored,
	 * and the asset's redirection URL is opened instead.
	 */
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (adView.adData.getAsset().getConfirmString() != null) {
			new AlertDialog.Builder(adView.context)
					.setTitle(adView.adData.getAsset().getConfirmString())
					.setMessage("")
					.setPositiveButton(adView.adData.getAsset().getOkText(), new AdWebViewOpenListener(this))
					.setNegativeButton(adView.adData.getAsset().getCancelText(), new AdWebViewCancelListener(this))
					.setIcon(android.R.drawable.ic_dialog_alert).show();
		} else {
			Map<String, String> extra = new HashMap<String, String>();
			extra.put("referer", "customer.adserver.example");

			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(adView.adData.getAsset().getRedirectionUrl()));

			Bundle headers = new Bundle();
			for (String key : extra.keySet()) {
				headers.putString(key, extra.get(key));
			}
			intent.putExtra(Browser.EXTRA_HEADERS, headers);
			adView.context.startActivity(intent);
		}
		return true;
	}

}
