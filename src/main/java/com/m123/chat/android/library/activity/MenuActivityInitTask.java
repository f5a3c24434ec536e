/*
 * Worker-thread teardown for MenuActivity: disconnects the manager, clears both sets of image
 * cache files, then posts what 1 to tipsHandler.
 */
package com.m123.chat.android.library.activity;

import android.os.Message;

import com.m123.chat.android.library.listeners.ImageCache;

final class MenuActivityInitTask implements Runnable {

    MenuActivityInitTask(MenuActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        // All steps share one try, so if disconnect throws, the cache is not cleared and
        // tipsHandler gets no message.
        try {
            activity.manager.disconnect(activity);
            ImageCache cache = ImageCache.getInstance(activity);
            cache.clearStandardFiles();
            cache.clearModerationFiles();
            Message msg = new Message();
            msg.what = 1;
            activity.tipsHandler.sendMessageDelayed(msg, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final MenuActivity activity;
}
