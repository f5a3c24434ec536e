package com.m123.chat.android.library.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Counters of the menu: 999002 carries the new-message count (badge, then the dialogs are fetched
 * for refreshHandler); 999013 tells the user list that the connected count was reloaded.
 */
final class MenuCounterHandler extends Handler {
    final MenuActivity activity;

    MenuCounterHandler(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 999002:
                activity.setUnreadCount(msg.getData().getInt("counter"));
                activity.manager.subscribeMessages(activity.refreshHandler);
                break;
            case 999013:
                activity.sendBroadcast(new Intent("com.m123.chat.android.library.UsersCounterEvent"));
                break;
            default:
                break;
        }
    }
}
