/*
 * Builds its whole layout in code: an HTML creative in a WebView, or an image fetched by
 * ImageLoadTask with a loading label, plus a bottom message bar and a hidden close button. A
 * one-second tick on the main-thread handler updates the message bar, reveals the close button and
 * may finish the activity. onDestroy removes the pending tick and clears isShowing. A tap on the
 * image opens the redirection URL, and a failed image load closes the activity.
 */
package com.selvelor.advertising;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvelor.advertising.data.AdAsset;
import com.selvelor.advertising.data.AdResponse;
import com.selvelor.advertising.data.enums.Format;
import com.selvelor.advertising.errors.AdError;
import com.selvelor.advertising.listeners.ImageListener;
import com.selvelor.advertising.tasks.ImageLoadTask;
import com.selvelor.advertising.util.AdStrings;

/**
 * Full-screen interstitial started by SelvelorAdView with the AdResponse in the extra "data". The
 * close button appears after time_close_button seconds and the activity closes itself after
 * time_before_closed seconds (never when that is 0 or missing).
 */
public final class SelvelorAdActivity extends Activity implements ImageListener, View.OnClickListener {

	/** True from onCreate until onDestroy, so SelvelorAdView starts one interstitial at a time. */
	public static boolean isShowing = false;

	/**
	 * Created with the activity, on the main thread, so every tick runs there and may touch views.
	 */
	private final Handler handler = new Handler();

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			onTick();
		}
	};

	private AdStrings strings;
	private AdAsset asset;
	private TextView message;
	private TextView loading;
	private Button closeButton;
	/**
	 * Counts ticks, so it is the whole seconds since onCreate; the first tick sees 0.
	 */
	private int elapsed = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		isShowing = true;
		strings = new AdStrings();
		asset = ((AdResponse) getIntent().getSerializableExtra("data")).getAsset();

		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(Color.BLACK);
		// Only the image branch makes the loading label and registers the click; the HTML WebView
		// gets neither.
		if (asset.getFormat() == Format.HTML) {
			WebView webView = new WebView(this);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.loadDataWithBaseURL(null, asset.getHtml(), "text/html", "UTF-8", null);
			root.addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		} else {
			ImageView image = new ImageView(this);
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			image.setOnClickListener(this);
			root.addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			loading = new TextView(this);
			loading.setTextColor(Color.WHITE);
			loading.setText(strings.loadingText);
			root.addView(loading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
			new ImageLoadTask(image, this).execute(asset.getUrl());
		}
		message = new TextView(this);
		message.setTextColor(Color.WHITE);
		message.setBackgroundColor(0x99000000);
		message.setGravity(Gravity.CENTER);
		root.addView(message, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		closeButton = new Button(this);
		closeButton.setText(strings.closeText);
		closeButton.setVisibility(View.GONE);
		closeButton.setOnClickListener(this);
		root.addView(closeButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		setContentView(root);
		// The first tick runs as soon as the main thread is free, so the message bar is filled
		// straight away.
		handler.post(tick);
	}

	/** Runs every second: closes at time_before_closed, shows the close button at time_close_button. */
	private void onTick() {
		// Example: close button at 5 and auto-close at 15. Ticks 0 to 4 show the skip message with
		// 5 down to 1 seconds, tick 5 shows the button and a 10-second countdown, and tick 15
		// finishes the activity.
		int closeTime = (int) asset.getTimeBeforeClosed();
		if (closeTime > 0 && elapsed >= closeTime) {
			finish();
			return;
		}
		if (elapsed < asset.getTimeCloseButton()) {
			message.setText(seconds(strings.skipMessage, asset.getTimeCloseButton() - elapsed));
		} else {
			closeButton.setVisibility(View.VISIBLE);
			if (closeTime > 0) {
				message.setText(seconds(strings.countdownMessage, closeTime - elapsed));
			} else {
				// With no auto-close, the bar has nothing left to say once the button is shown.
				message.setVisibility(View.GONE);
			}
		}
		elapsed++;
		// Re-posted every second until onDestroy removes it, so no tick runs after the activity is
		// gone.
		handler.postDelayed(tick, 1000);
	}

	private String seconds(String format, int count) {
		// Both callers pass at least 1, so 1 takes the singular word and anything above takes the
		// plural.
		return String.format(format, count, count > 1 ? strings.secondPlural : strings.secondSingular);
	}

	/** The close button closes; a tap on the image opens the click URL. */
	@Override
	public void onClick(View v) {
		if (v == closeButton) {
			finish();
		} else {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(asset.getRedirectionUrl())));
		}
	}

	@Override
	public void onImageLoaded(ImageView view) {
		// Only ImageLoadTask calls this, and it exists only in the image branch, where loading was
		// created.
		loading.setVisibility(View.GONE);
	}

	@Override
	public void onImageError(Throwable cause, AdError error) {
		finish();
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(tick);
		// Cleared so SelvelorAdView may start the next interstitial.
		isShowing = false;
		super.onDestroy();
	}
}
