/*
 * Millennial Media request listener for MenuActivity that writes one log line under the tag
 * "MMSDK" for each SDK callback, naming the ad's APID. Only requestCompleted does more: when the
 * activity holds an interstitial, it displays it and then calls showInterstitialAd.
 */
package com.m123.chat.android.library.activity;

import android.util.Log;

import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMException;
import com.millennialmedia.android.RequestListener;

public final class MenuActivityAdListener implements RequestListener {
    final MenuActivity activity;

    public MenuActivityAdListener(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void MMAdOverlayLaunched(MMAd ad) {
        Log.i("MMSDK", "Millennial Media Ad (" + ad.getApid() + ") overlay launched");
    }

    @Override
    public final void requestFailed(MMAd ad, MMException error) {
        // error.getCode() must stay an integral type, or the %d conversion throws at format time.
        Log.i( "MMSDK", String.format("Millennial Media Ad (" + ad.getApid() + ") request failed with error: %d %s.", error.getCode(), error.getMessage()));
    }

    @Override
    public final void MMAdRequestIsCaching(MMAd ad) {
        Log.i("MMSDK", "Millennial Media Ad (" + ad.getApid() + ") caching started");
    }

    @Override
    public final void requestCompleted(MMAd ad) {
        Log.i("MMSDK", "Millennial Media Ad (" + ad.getApid() + ") request succeeded");
        // When millennialInterstitial is null, a completed request is only logged.
        if (activity.millennialInterstitial != null) {
            // display() is called before showInterstitialAd(); keep this order.
            activity.millennialInterstitial.display();
            activity.showInterstitialAd();
        }
    }

    @Override
    public final void MMAdOverlayClosed(MMAd ad) {
        Log.i("MMSDK", "Millennial Media Ad (" + ad.getApid() + ") overlay closed");
    }

    @Override
    public final void onSingleTap(MMAd ad) {
        Log.i("MMSDK", "Millennial Media Ad (" + ad.getApid() + ") single tap");
    }
}
