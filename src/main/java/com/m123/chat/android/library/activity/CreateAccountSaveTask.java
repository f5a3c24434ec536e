/*
 * Worker-thread job that asks the manager's loadSavedSearches for the selected country's code,
 * then posts arg1 3 to the activity's handler.
 */
package com.m123.chat.android.library.activity;

import android.os.Message;

/**
 * Loads the departments of the selected country and always posts arg1 3.
 */
final class CreateAccountSaveTask
    implements Runnable {
    CreateAccountSaveTask(CreateAccountActivity createaccountactivity) {
        activity = createaccountactivity;
    }

    public final void run() {
        try {
            // A null selectedCountry throws here; the catch logs it and the message below is still
            // sent.
            String code = activity.selectedCountry.getCode();
            activity.manager.loadSavedSearches(code);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        Message msg = new Message();
        msg.arg1 = 3;
        activity.getHandler().sendMessage(msg);
    }

    final CreateAccountActivity activity;
}
