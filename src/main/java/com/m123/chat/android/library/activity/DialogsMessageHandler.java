package com.m123.chat.android.library.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

/**
 * Receives the dialogs (999003), merges them into the manager, updates the badge and tells the
 * dialog lists to refresh.
 */
final class DialogsMessageHandler extends Handler {
    final MenuActivity activity;

    DialogsMessageHandler(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 999003) {
            ArrayList dialogs = msg.getData().getParcelableArrayList("dialogs");
            int unread = activity.manager.mergeDialogs(dialogs, activity.getResources().getConfiguration().locale.getISO3Country());
            activity.setUnreadCount(unread);
            activity.sendBroadcast(new Intent("com.m123.chat.android.library.NewMessageEvent"));
        }
    }
}
