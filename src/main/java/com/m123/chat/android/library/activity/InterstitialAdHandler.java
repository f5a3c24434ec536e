package com.m123.chat.android.library.activity;

import android.os.Handler;
import android.os.Message;

import com.m123.chat.android.library.business.threads.RefreshInterstitielThread;

import java.util.ArrayList;

/**
 * A fired interstitial thread (999014) leaves the manager's list, so the next one starts when the
 * ad is shown; then the interstitial is loaded.
 */
final class InterstitialAdHandler extends Handler {
    final MenuActivity activity;

    InterstitialAdHandler(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 999014) {
            String name = msg.getData().getString("REFRESH_INTERSTITIEL");
            ArrayList threads = activity.manager.getInterstitialThreads();
            if (threads != null) {
                for (int i = 0; i < threads.size(); i++) {
                    if (((RefreshInterstitielThread) threads.get(i)).getName().equals(name)) {
                        threads.remove(i);
                        break;
                    }
                }
            }
            activity.showAd("interstitiel");
        }
    }
}
