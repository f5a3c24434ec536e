package com.m123.chat.android.library.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Location timeout: what=0 comes 15 s after the updates were asked for and stops them.
 */
final class MenuMessageHandler extends Handler {
    final MenuActivity activity;

    MenuMessageHandler(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 0) {
            activity.locationManager.removeUpdates(activity);
        }
    }
}
