package com.m123.chat.android.library.activity;

import com.google.android.gms.ads.AdListener;

/**
 * Listener of the AdMob interstitial; nothing is done on its events.
 */
final class MenuAdCloseListener extends AdListener {
    final MenuActivity activity;

    MenuAdCloseListener(MenuActivity activity) {
        this.activity = activity;
    }
}
