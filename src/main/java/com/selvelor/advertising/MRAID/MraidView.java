package com.selvelor.advertising.MRAID;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvelor.advertising.SelvelorAdView;
import com.selvelor.advertising.data.AdResponse;

/**
 * Shows an MRAID (mode 1) creative: the asset's HTML in a WebView sized to the slot. The ad view
 * flips to it once the page has loaded.
 */
public final class MraidView extends WebView {

	public MraidView(final Context context, final SelvelorAdView adView, final AdResponse adData) {
		super(context);
		setBackgroundColor(Color.TRANSPARENT);
		setHorizontalScrollBarEnabled(false);
		setVerticalScrollBarEnabled(false);
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(final WebView view, final String url) {
				adView.transitionToNewAd();
			}
		});
		loadDataWithBaseURL(null, adData.getAsset().getHtml(), "text/html", "UTF-8", null);
	}
}
