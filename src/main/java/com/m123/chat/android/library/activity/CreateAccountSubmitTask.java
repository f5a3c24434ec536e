/*
 * Background step of account creation: it asks the activity to validate the form and, on success,
 * saves credentials, logs an analytics event, opens MenuActivity with the manager and closes this
 * screen.
 */
package com.m123.chat.android.library.activity;

import android.content.Intent;
import android.os.Message;

import com.m123.chat.android.library.ResourceIdsA;

final class CreateAccountSubmitTask implements Runnable {
    final CreateAccountSubmitListener parent;
    private final AccountForm account;

    CreateAccountSubmitTask(CreateAccountSubmitListener parent, AccountForm account) {
        this.parent = parent;
        this.account = account;
    }

    public final void run() {
        try {
            // saveCredentials and the navigation run only when validateAccount returns true.
            if (parent.activity.validateAccount(account)) {
                parent.activity.saveCredentials(account);
                parent.activity.tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory("Connection mode").setAction("New account").build());
                Intent intent = new Intent(parent.activity, MenuActivity.class);
                intent.putExtra("MANAGER", parent.activity.manager);
                parent.activity.startActivity(intent);
                parent.activity.finish();
                // Must follow finish() directly for the forward animations to replace the default
                // ones.
                parent.activity.overridePendingTransition(ResourceIdsA.forwardEnter, ResourceIdsA.forwardExit);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posted on every path, including a false result or a caught exception, so the activity's
        // handler always gets the arg1 1 end signal.
        Message msg = new Message();
        msg.arg1 = 1;
        parent.activity.getHandler().sendMessage(msg);
    }
}
