/*
 * Ad container for banners and interstitials. The constructor checks network permissions and
 * starts a fetch through AdRequestTask; fetched content is passed to AdFetchTask, and responses
 * arrive in onResponse. Interstitials launch SelvelorAdActivity; other creatives are loaded into
 * the hidden child of a two-child ViewFlipper, and transitionToNewAd flips it into view while
 * forwarding show and close callbacks to the optional AdListener. After a response, a countdown is
 * scheduled that starts the next fetch, so fetch, display and refresh repeat as a loop. onFailure
 * and onError wait ten seconds before rescheduling.
 */
package com.selvelor.advertising;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ViewFlipper;

import com.selvelor.advertising.errors.AdError;
import com.selvelor.advertising.data.AdResponse;
import com.selvelor.advertising.data.enums.AssetType;
import com.selvelor.advertising.data.enums.Format;
import com.selvelor.advertising.effects.animation.Direction;
import com.selvelor.advertising.effects.animation.ViewTransitions;
import com.selvelor.advertising.listeners.AdResponseListener;
import com.selvelor.advertising.listeners.ContentListener;
import com.selvelor.advertising.listeners.ImageListener;
import com.selvelor.advertising.MRAID.MraidView;
import com.selvelor.advertising.tasks.AdFetchTask;
import com.selvelor.advertising.tasks.AdRequestTask;
import com.selvelor.advertising.tasks.ImageLoadTask;
import com.selvelor.advertising.util.AdLog;
import com.selvelor.advertising.util.AdUtils;

public final class SelvelorAdView extends FrameLayout implements AdListener,
		ContentListener, ImageListener, AdResponseListener {

	/**
	 * Replaced on every response and read by the click and WebView listeners when they open a URL.
	 */
	AdResponse adData;

	Context context;

	/**
	 * Most recently started countdown, either a refresh or a resumed load timer; cancelTimer stops
	 * whichever it is.
	 */
	public CountDownTimer refreshTimer;

	/**
	 * Milliseconds left on the running countdown, written by its onTick about once a second;
	 * startTimer resumes from this value.
	 */
	public long remainingTime;

	private Location location;

	private String apiKey;

	/**
	 * The displayed child shows the current ad, and the other index is filled with the next one
	 * before the flip; created on the first non-interstitial response.
	 */
	private ViewFlipper flipper;
	
	private AdListener listener;

	private MraidView mraidView;

	/**
	 * True until the first creative is placed; it forces a freshly built child on the first image
	 * or HTML load.
	 */
	private boolean firstLoad = true;
	
	/**
	 * Milliseconds to wait before rescheduling after onFailure or onError.
	 */
	private int refreshDelay = 10000;

	public SelvelorAdView(final Context context, final String apiKey) {
		super(context);
		this.context = context;
		this.apiKey = apiKey;
		this.remainingTime = 0;
		// Every request uses this fixed location at latitude 0, longitude 0; nothing in the class
		// changes it.
		Location notNull = new Location("");
		notNull.setLatitude(0.0);
		notNull.setLongitude(0.0);
		this.location = notNull;
		this.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		boolean hasPermissions = (AdUtils.hasPermission(this.context, Manifest.permission.INTERNET) && AdUtils.hasPermission(this.context, Manifest.permission.ACCESS_NETWORK_STATE));

		// Without both permissions no fetch and no timer is started, so the view stays empty.
		if (!hasPermissions) {
			AdLog.log("INTERNET and/or ACCESS_NETWORK_STATE permissions don't exist in your AndroidManifest.xml");
		} else {
			AdUtils.initialize(context);
			startAdFetch();
		}
	}

	@SuppressWarnings("deprecation")
	private void loadImageAd() {

		// Taps anywhere on the container go to AdClickListener; a new listener is set on every
		// image load.
		setOnClickListener(new AdClickListener(this));
		// The hidden flipper child must be an ImageView to receive the new image
		boolean isEmpty = false;
		// The first load always builds a fresh ImageView. Later, when child 0 is displayed the
		// test checks child 1 and then child 0; when child 1 is displayed it checks child 0. The
		// class must match exactly, so even a subclass of ImageView is replaced.
		if(firstLoad){
			firstLoad = false;
			isEmpty = true;
		}else{
			if(flipper.getDisplayedChild()==0 && flipper.getChildAt(1).getClass()!=ImageView.class){
				isEmpty = true;
			}else if(flipper.getChildAt(0).getClass()!=ImageView.class){
				isEmpty = true;
			}
		}

		if (isEmpty) {
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
			ImageView bannerAd = new ImageView(context);
			bannerAd.setLayoutParams(params);
			bannerAd.setScaleType(ScaleType.FIT_XY);
			bannerAd.setClickable(false);
			bannerAd.setAdjustViewBounds(true);
			// Only the non-displayed index is replaced, at the same position, so the ad on screen
			// stays visible while the next image downloads.
			if (flipper.getDisplayedChild() == 0) {
				flipper.removeViewAt(1);
				flipper.addView(bannerAd, 1);
			} else {
				flipper.removeViewAt(0);
				flipper.addView(bannerAd, 0);
			}
		}

		String imageUrl = adData.getAsset().getUrl();

		// An asset id of 0 loads the image from a fixed address instead of the asset URL.
		if(adData.getAsset().getId()==0){
			imageUrl = "http://customer.adserver.example";
		}
		if(firstLoad){
			new ImageLoadTask((ImageView) flipper.getChildAt(1), this).execute(imageUrl);
		}else if(flipper.getDisplayedChild()==1){
			new ImageLoadTask((ImageView) flipper.getChildAt(0), this).execute(imageUrl);
		}else{
			new ImageLoadTask((ImageView) flipper.getChildAt(1), this).execute(imageUrl);
		}
	}

	/**
	 * This and the following AdListener callbacks forward to the registered listener and do
	 * nothing while none is set.
	 */
	@Override
	public final void adClicked(View adView) {
		if(listener!=null){
			listener.adClicked(adView);
		}
	}

	@Override
	public final void adWillShow(View adView) {
		if(listener!=null){
			listener.adWillShow(adView);
		}
	}

	@Override
	public final void adDidShow(View adView) {
		if(listener!=null){
			listener.adDidShow(adView);
		}
	}

	@Override
	public final void adWillClose(View adView) {
		if(listener!=null){
			listener.adWillClose(adView);
		}
	}

	@Override
	public final void adDidClose(View adView) {
		if(listener!=null){
			listener.adDidClose(adView);
		}
	}

	@Override
	public final void notifyAdAction(View adView, AdError error) {
		if(listener!=null){
			listener.notifyAdAction(adView, error);
		}
	}

	@Override
	public final void onImageLoaded(ImageView imageView) {
		ImageView backImage;
		if (flipper.getDisplayedChild() == 1) {
			backImage = (ImageView) flipper.getChildAt(0);
		} else {
			backImage = (ImageView) flipper.getChildAt(1);
		}
		// Slot width and height were already scaled by the density factor in onResponse.
		int width = (int) adData.getSlot().getWidth();
		int height = (int) adData.getSlot().getHeight();
		LayoutParams params = new LayoutParams(width, height, Gravity.CENTER);
		imageView.setLayoutParams(params);
		if(firstLoad){
			backImage.setImageDrawable(imageView.getDrawable());
			backImage.setLayoutParams(params);
			firstLoad = false;
		}
		transitionToNewAd();
	}
	
	@Override
	public final void onImageError(Throwable e, AdError error){
		if (e.getMessage() != null) {
			AdLog.log(e.getMessage());
		}
		notifyAdAction(this, error);
	}	

	@Override
	public final void onFailure(Throwable t, final AdError error) {
		if (t.getMessage() != null) {
			AdLog.log(t.getMessage());
		}
		notifyAdAction(this, error);
		// new Handler() posts to the calling thread's looper. With no ad data yet, the next fetch
		// starts about 10000 + 30000 = 40000 ms after the failure.
		new Handler().postDelayed(new RetryScheduleTask(this), refreshDelay);
	}
	
	@Override
	public final void onError(final AdError error) {
		notifyAdAction(this, error);
		// Same delay as onFailure: after 10000 ms the normal refresh countdown begins.
		new Handler().postDelayed(new ScheduleRefreshTask(this), refreshDelay);
	}	
	
	@Override
	public final void onRequestError(final AdError error) {
		// Only notifies; no retry or refresh is scheduled from here.
		notifyAdAction(this, error);
	}	
	
	public final void setListener(AdListener listener) {
		this.listener = listener;
	}

	@SuppressWarnings("deprecation")
	@Override
	public final void onResponse(AdResponse response) {
		// adData holds this response even if the method returns early below.
		adData = response;
		float scale = AdUtils.getDensity(context);
		AssetType miniAssetType = adData.getAsset().getType();
		Format format = adData.getAsset().getFormat();
		
	    String emei = "";
	    try {
	    	emei = AdUtils.getDeviceId(context);
	    } catch (Exception e) {
	    	// On this path the creative is not shown, and no refresh is scheduled from this
	    	// response.
	    	notifyAdAction(this, AdError.GOOGLEPLAYSERVICES_ERROR);
	    	return;
	    }	
			
		// Slot size and offsets are scaled in place on the response object by the density factor.
		adData.getSlot().setWidth(
				AdUtils.scaleDimension((int) adData.getSlot().getWidth(),
						scale));
		adData.getSlot().setHeight(
				AdUtils.scaleDimension((int) adData.getSlot().getHeight(),
						scale));
		adData.getSlot().setOffsetX(
				AdUtils.scaleDimension((int) adData.getSlot().getOffsetX(),
						scale));
		adData.getSlot().setOffsetY(
				AdUtils.scaleDimension((int) adData.getSlot().getOffsetY(),
						scale));
		// Both URLs get "&emei=" and the device id appended in place, so they are expected to
		// already contain a query string.
		adData.getAsset().setRedirectionUrl(adData.getAsset().getRedirectionUrl() + "&emei=" + emei);
		adData.getAsset().setUrl(adData.getAsset().getUrl() + "&emei=" + emei);
		switch (miniAssetType) {
		case INTERSTITIAL:
			// isShowing is a static flag, so no new interstitial activity is started from here
			// while one is showing, and none is started while this view is not shown.
			if (!SelvelorAdActivity.isShowing) {
				if (this.isShown()) {
					Intent intent = new Intent(context, SelvelorAdActivity.class);
					// SINGLE_TOP reuses the activity if it is already on top; NO_HISTORY keeps it
					// out of the back stack once the user leaves it.
					if(adData.getAsset().getMraidVersion() == 1){
						intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					}else{
						intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
					}
					intent.putExtra("data", adData);
					context.startActivity(intent);
				}
			}
			// scheduleNextRefresh may start no timer for an interstitial whose refresh time is
			// zero.
			if (this.isShown()) {
				scheduleNextRefresh();
			}
			break;
		default:
			// If this branch creates the flipper, the flipper is sized to the slot rather than
			// filling the container.
			if(adData.getAsset().getMraidVersion() == 1){
				if (flipper == null) {
					int width = (int) adData.getSlot().getWidth();
					int height = (int) adData.getSlot().getHeight();
					LayoutParams params = new LayoutParams(width, height,Gravity.CENTER);
					flipper = new ViewFlipper(context);
					flipper.setLayoutParams(params);
					flipper.setAddStatesFromChildren(true);
					ImageView backlayer = new ImageView(context);
					backlayer.setLayoutParams(params);
					backlayer.setScaleType(ScaleType.FIT_XY);
					backlayer.setClickable(false);
					backlayer.setAdjustViewBounds(true);
			         ImageView bannerAd = new ImageView(context);
			         bannerAd.setLayoutParams(params);
			         bannerAd.setScaleType(ScaleType.FIT_XY);
			         bannerAd.setClickable(false);
			         bannerAd.setAdjustViewBounds(true);	
			         flipper.addView(backlayer);
			         flipper.addView(bannerAd);
			         addView(flipper);
				}
				// The MRAID view takes the hidden index. The refresh is scheduled whether or not
				// the view is shown, unlike the other branches.
				mraidView = new MraidView(getContext(),this, adData);
				if (flipper.getDisplayedChild() == 0) {
					flipper.removeViewAt(1);
					flipper.addView(mraidView, 1);
				} else {
					flipper.removeViewAt(0);
					flipper.addView(mraidView, 0);
				}
				mraidView.setVisibility(View.VISIBLE);
				scheduleNextRefresh();
				break;
			}
			// A flipper built here fills the container; one already built by an MRAID response
			// keeps its slot-sized params.
			if (flipper == null) {
				LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT, Gravity.CENTER);
				flipper = new ViewFlipper(context);
				flipper.setLayoutParams(params);
				flipper.setAddStatesFromChildren(true);
				ImageView backlayer = new ImageView(context);
				backlayer.setLayoutParams(params);
				backlayer.setScaleType(ScaleType.FIT_XY);
				backlayer.setClickable(false);
				backlayer.setAdjustViewBounds(true);
				ImageView bannerAd = new ImageView(context);
				bannerAd.setLayoutParams(params);
				bannerAd.setScaleType(ScaleType.FIT_XY);
				bannerAd.setClickable(false);
				bannerAd.setAdjustViewBounds(true);	
				flipper.addView(backlayer);
				flipper.addView(bannerAd);
				addView(flipper);
			}
			if (format == Format.IMAGE) {
				// adWillShow is sent only for a non-zero asset id, matching the close/show
				// callbacks in transitionToNewAd.
				if(adData.getAsset().getId()!=0){
					adWillShow(this);
				}
				// loadImageAd downloads asynchronously, and onImageLoaded performs the flip later.
				loadImageAd();
				if (this.isShown()) {
					scheduleNextRefresh();
				}
				break;
			}
			// An asset id of 0 shows an image even for non-image formats.
			if (adData.getAsset().getId()==0) {
				loadImageAd();
			} else {
				int width = (int) adData.getSlot().getWidth();
				int height = (int) adData.getSlot().getHeight();
				WebView webView = null;
				// The hidden flipper child must be a WebView to receive the new content
				boolean isEmpty = false;
				// Same slot test as loadImageAd, but for the exact WebView class.
				if(firstLoad){
					firstLoad = false;
					isEmpty = true;
				}else{
					if(flipper.getDisplayedChild()==0 && flipper.getChildAt(1).getClass()!=WebView.class){
						isEmpty = true;
					}else if(flipper.getChildAt(0).getClass()!=WebView.class){
						isEmpty = true;
					}
				}					
				if (isEmpty) {
					webView = new WebView(context);
					LayoutParams params = new LayoutParams(width, height, Gravity.CENTER);
					webView.setLayoutParams(params);
					webView.setVisibility(View.INVISIBLE);
					webView.setClickable(true);
					webView.setKeepScreenOn(true);
					if (flipper.getDisplayedChild() == 0) {
						flipper.removeViewAt(1);
						flipper.addView(webView, 1);
					} else {
						flipper.removeViewAt(0);
						flipper.addView(webView, 0);
					}
					webView.setBackgroundColor(Color.TRANSPARENT);
					webView.setHorizontalScrollBarEnabled(false);
					webView.setVerticalScrollBarEnabled(false);
					webView.setVisibility(View.VISIBLE);
					// JavaScript may run and open windows without a user gesture. The cache is not
					// used, so each load fetches from the network, and passwords and form data are
					// not saved.
					webView.getSettings().setJavaScriptEnabled(true);
					webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
					webView.getSettings().setBuiltInZoomControls(false);
					webView.getSettings().setSupportZoom(true);
					webView.getSettings().setUseWideViewPort(true);
					webView.getSettings().setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS);
					webView.getSettings().setSavePassword(false);
					webView.getSettings().setSaveFormData(false);
					webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
				} else {
					// Reuses the hidden child; the cast relies on the test above having found a
					// WebView there.
					if (flipper.getDisplayedChild() == 0) {
						webView = (WebView) flipper.getChildAt(1);
					} else {
						webView = (WebView) flipper.getChildAt(0);
					}
				}
				// Showing this content waits for AdWebViewClient.onPageFinished after loadDataWithBaseURL.
				webView.setWebViewClient(new AdWebViewClient(this));
				// With a null base URL the HTML is loaded from the string; links in it reach
				// AdWebViewClient.shouldOverrideUrlLoading.
				webView.loadDataWithBaseURL(null, adData.getAsset().getHtml(), "text/html", "UTF-8", null);
			}
			// The countdown starts now, before the page or image has finished loading.
			if (this.isShown()) {
				scheduleNextRefresh();
			}
			break;
		}
	}

	/**
	 * Sends the close/show callbacks around the flip only when the asset id is non-zero. Every
	 * animation runs for 500 ms.
	 */
	public final void transitionToNewAd() {
		if (adData.getAsset().getId()!=0) {
			adWillClose(this);
		}
		// For the fade and slide cases, showNext toggles between the two children. This is why the
		// loaders fill the index that is not displayed.
		switch (adData.getSlot().getAnimation()) {
			case FLIP_FROM_LEFT:
				ViewTransitions.flip(flipper, Direction.RIGHT_LEFT);
				break;
			case FLIP_FROM_RIGHT:
				ViewTransitions.flip(flipper, Direction.LEFT_RIGHT);
				break;
			case FADE:
				flipper.setOutAnimation(ViewTransitions.fadeOut(500, 0));
				flipper.setInAnimation(ViewTransitions.fadeIn(500, 0));
				flipper.showNext();
				break;
			case CURLUP:
			case SLIDEUP:
				flipper.setOutAnimation(ViewTransitions.slideOutToTop(500));
				flipper.setInAnimation(ViewTransitions.slideInFromBottom(500));
				flipper.showNext();
				break;
			case SLIDEDOWN:
			case CURLDOWN:
				flipper.setOutAnimation(ViewTransitions.slideOutToBottom(500));
				flipper.setInAnimation(ViewTransitions.slideInFromTop(500));
				flipper.showNext();
				break;
			case SLIDELEFT:
				flipper.setOutAnimation(ViewTransitions.slideOutToRight(500));
				flipper.setInAnimation(ViewTransitions.slideInFromLeft(500));
				flipper.showNext();
				break;
			case SLIDERIGHT:
				flipper.setOutAnimation(ViewTransitions.slideOutToLeft(500));
				flipper.setInAnimation(ViewTransitions.slideInFromRight(500));
				flipper.showNext();
				break;
		}

		// For the fade and slide cases, these fire right after showNext starts the animation, not
		// when the animation ends.
		if (adData.getAsset().getId()!=0) {			
			adDidClose(this);
			adDidShow(this);
		}
	}

	/**
	 * Starts one asynchronous request. It is called from the constructor and by both countdown
	 * timers when they finish.
	 */
	final void startAdFetch() {
		new AdRequestTask(this, this.context, this.apiKey, this.location)
				.execute();
	}
	
	/**
	 * Passes the fetched content to AdFetchTask, with this view as its listener.
	 */
	@Override
	public final void onContent(String result) {
		new AdFetchTask(this).execute(result);
	}
	
	/**
	 * Resumes after cancelTimer from remainingTime; with remainingTime still 0, the countdown
	 * finishes at once and a fetch starts.
	 */
	public final void startTimer() {
		this.refreshTimer = new AdLoadCountdownTimer(this, this.remainingTime).start();
	}
	
	/**
	 * Stops the current countdown but keeps remainingTime, which startTimer resumes from.
	 */
	public final void cancelTimer() {
		if (this.refreshTimer != null) {
			this.refreshTimer.cancel();
		}
	}

	/**
	 * Worked cases: no ad data gives 30000 ms, and a refresh time of 45 gives 45000 ms. A refresh
	 * time of 5 gives 5000 ms, raised to the 10000 ms minimum. A refresh time of 0 gives 30000 ms,
	 * unless the asset type's string form is "interstitial", in which case no timer starts.
	 */
	public final void scheduleNextRefresh() {

		long refreshInterval = 30000;

		if (adData == null) {
			refreshInterval = 30000;
		} else if (adData.getSlot().getRefreshTime() == 0
				&& adData.getAsset().getType().toString()
						.compareTo("interstitial") != 0) {
			refreshInterval = 30000;
		} else if (adData.getSlot().getRefreshTime() != 0) {
			refreshInterval = ((long) adData.getSlot().getRefreshTime()) * 1000;
			if (adData.getSlot().getRefreshTime() < 10)
				refreshInterval = 10000;
		} else {
			// Interstitials without a refresh interval are not refreshed
			refreshInterval = 0;
		}

		if (refreshInterval > 0) {
			// refreshTimer now refers to this countdown, so cancelTimer stops it.
			refreshTimer = new AdRefreshCountdownTimer(this, refreshInterval).start();
		}
	}
};
