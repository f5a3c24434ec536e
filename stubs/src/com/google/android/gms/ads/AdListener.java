// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdListener): AdMob needs the Google Play services app and
// its ad servers, which aren't here. Same callbacks as the real abstract class, all empty.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
