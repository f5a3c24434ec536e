/*
 * Worker-thread job that sends the entered code to the manager's deleteUser, maps the returned
 * code to a message text, and posts it to the activity's message handler as a toast request.
 */
package com.m123.chat.android.library.activity;

import android.os.Message;
import android.text.TextUtils;

import com.m123.chat.android.library.StringRes;

final class VipEntranceCheckTask implements Runnable {
    final VipEntranceActivity activity;
    private final String text;

    VipEntranceCheckTask(VipEntranceActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        int result = activity.manager.deleteUser(text);
        // Reset first so text from an earlier attempt cannot stand in for this result.
        activity.pendingMessage = "";
        // For example, 2016 gives the refused text, 2004 the invalid text, 0 leaves it empty, and
        // any other code such as 500 gives the failed text.
        switch (result) {
            case 2004:
                activity.pendingMessage = activity.getResources().getString(StringRes.activationCodeInvalid);
                break;
            case 2016:
                activity.pendingMessage = activity.getResources().getString(StringRes.activationCodeRefused);
                break;
            case 0:
                break;
            default:
                activity.pendingMessage = activity.getResources().getString(StringRes.activationFailed);
        }

        // Only result 0 leaves this empty, and then the success text is posted instead; arg2 1
        // equals Toast.LENGTH_LONG.
        if (!TextUtils.isEmpty(activity.pendingMessage)) {
            Message msg = new Message();
            msg.arg1 = 0;
            msg.arg2 = 1;
            msg.obj = activity.pendingMessage;
            activity.getMessageHandler().sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.arg1 = 0;
            msg.arg2 = 1;
            msg.obj = activity.getResources().getString(StringRes.activationSucceeded);
            activity.getMessageHandler().sendMessage(msg);
        }
    }
}
