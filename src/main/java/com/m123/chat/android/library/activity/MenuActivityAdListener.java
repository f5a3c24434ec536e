package com.m123.chat.android.library.activity;

import android.util.Log;

import com.millennialmedia.android.cn;
import com.millennialmedia.android.dd;
import com.millennialmedia.android.fk;

/**
 * Ad event callbacks. Most only log; the request-succeeded callback also shows the interstitial.
 */
public final class MenuActivityAdListener implements fk {
    final MenuActivity activity;

    public MenuActivityAdListener(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(cn ad) {
        Log.i("MMSDK", "Millennial Media Ad (" + ad.k() + ") overlay launched");
    }

    @Override
    public final void a(cn ad, dd error) {
        // error.a() must stay an integral type, or the %d conversion throws at format time.
        Log.i( "MMSDK", String.format("Millennial Media Ad (" + ad.k() + ") request failed with error: %d %s.", error.a(), error.getMessage()));
    }

    @Override
    public final void b(cn ad) {
        Log.i("MMSDK", "Millennial Media Ad (" + ad.k() + ") caching started");
    }

    /**
     * Success callback; it acts only while an interstitial exists and otherwise just logs.
     */
    @Override
    public final void c(cn ad) {
        Log.i("MMSDK", "Millennial Media Ad (" + ad.k() + ") request succeeded");
        if (activity.millennialInterstitial != null) {
            // b() is called before showInterstitialAd(); keep this order.
            activity.millennialInterstitial.b();
            activity.showInterstitialAd();
        }
    }

    @Override
    public final void d(cn ad) {
        Log.i("MMSDK", "Millennial Media Ad (" + ad.k() + ") overlay closed");
    }

    @Override
    public final void e(cn ad) {
        Log.i("MMSDK", "Millennial Media Ad (" + ad.k() + ") single tap");
    }
}
