// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdListener): AdMob needs the Google Play services app and
// its ad servers, which aren't here. The one callback the stand-in InterstitialAd calls, empty.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }
}
