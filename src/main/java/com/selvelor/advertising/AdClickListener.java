/*
 * Handles taps on the ad view. If the current asset has a confirmation string, it shows an alert
 * dialog whose positive button opens the redirection URL and whose negative button does nothing.
 * Otherwise it starts a view intent for the redirection URL at once, with a referer entry in the
 * browser headers bundle.
 */
package com.selvelor.advertising;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

final class AdClickListener implements View.OnClickListener {

	final SelvelorAdView adView;

	AdClickListener(SelvelorAdView adView) {
		this.adView = adView;
	}

	@Override
	public final void onClick(View v) {
		if (adView.adData.getAsset().getConfirmString()!=null) {
			adView.adClicked(v);
		}
		if (adView.adData.getAsset().getConfirmString() != null) {
			new AlertDialog.Builder(adView.context)
					.setTitle(adView.adData.getAsset().getConfirmString())
					.setMessage("")
					.setPositiveButton(
							adView.adData.getAsset().getOkText(),
							new AdDialogOpenListener(this))
					.setNegativeButton(
							adView.adData.getAsset().getCancelText(),
							new AdDialogCancelListener(this))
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
			// This literal key is the value of Browser.EXTRA_HEADERS, which the other open paths
			// use by name.
			intent.putExtra("com.android.browser.headers", headers);
			adView.context.startActivity(intent);
		}
	}
}
