/*
 * Worker-thread job that loads the country list for the device language, then notifies the
 * activity's handler with arg1 2 even when loading failed.
 */
package com.m123.chat.android.library.activity;

import android.os.Message;

final class CreateAccountCountryLoadTask implements Runnable {
    CreateAccountCountryLoadTask(CreateAccountActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        try {
            // getISO3Language gives a three-letter code, for example "fra" for a French locale.
            String language = activity.getResources().getConfiguration().locale.getISO3Language();
            activity.manager.loadCountries(language);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Message msg = new Message();
        msg.arg1 = 2;
        activity.getHandler().sendMessage(msg);
    }

    final CreateAccountActivity activity;
}
