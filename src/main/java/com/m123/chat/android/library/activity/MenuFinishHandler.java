/*
 * Ends the menu screen when a message has what 1 and ignores every other message.
 */
package com.m123.chat.android.library.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.m123.chat.android.library.ResourceIdsA;

/**
 * what=1 comes from MenuActivityInitTask once the user is disconnected: the menu closes.
 */
final class MenuFinishHandler extends Handler {
    final MenuActivity activity;

    MenuFinishHandler(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            // The loading bar is hidden before the activity closes.
            activity.progressBar.setVisibility(View.INVISIBLE);
            activity.finish();
            // Called after finish so the closing transition uses the back pair, the reverse of the
            // forward pair FreeEntranceConnectTask uses when it opens the menu.
            activity.overridePendingTransition(ResourceIdsA.backEnter, ResourceIdsA.backExit);
        }
    }
}
