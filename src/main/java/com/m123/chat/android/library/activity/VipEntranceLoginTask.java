/*
 * Background login for the VIP screen: once the credential check, location load and connection all
 * pass, it saves credentials, logs an analytics event, opens MenuActivity with the manager and
 * finishes this activity.
 */
package com.m123.chat.android.library.activity;

import android.content.Intent;
import android.os.Message;

import com.m123.chat.android.library.ResourceIdsA;

final class VipEntranceLoginTask implements Runnable {
    final VipEntranceLoginListener parent;

    VipEntranceLoginTask(VipEntranceLoginListener listener) {
        this.parent = listener;
    }

    @Override
    public final void run() {
        try {
            // Order matters: checkCredentials(), then loadLocation(), then connectUser(); a false result
            // stops the later steps.
            if (VipEntranceActivity.checkCredentials(parent.activity)) {
                parent.activity.loadLocation();
                if (VipEntranceActivity.connectUser(parent.activity)) {
                    VipEntranceActivity.saveCredentials(parent.activity);
                    // Same category as CreateAccountSubmitTask's event but with action "VIP", so
                    // the two entry paths are told apart.
                    parent.activity.tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory("Connection mode").setAction("VIP").build());
                    Intent intent = new Intent(parent.activity, MenuActivity.class);
                    intent.putExtra("MANAGER", parent.activity.manager);
                    parent.activity.startActivity(intent);
                    parent.activity.finish();
                    parent.activity.overridePendingTransition(ResourceIdsA.forwardEnter, ResourceIdsA.forwardExit);
                }
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        // Sent on every path, including failed checks and caught exceptions, so the message
        // handler always gets the arg1 1 end signal.
        Message msg = new Message();
        msg.arg1 = 1;
        parent.activity.getMessageHandler().sendMessage(msg);
    }
}
