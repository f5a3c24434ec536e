/*
 * Fetches the user's details through the manager, stores the result back in the fragment's user
 * field, and then sends a message with arg1 set to 1 to the fragment's handler.
 */
package com.m123.chat.android.library.fragment;

import android.os.Message;

final class ProfileLoadRunnable implements Runnable {

     ProfileLoadRunnable(MyProfileFragment myprofilefragment) {
        fragment = myprofilefragment;
    }

    public final void run() {
        try {
            fragment.user = fragment.manager.fetchUserDetails(fragment.user);
            Message message = new Message();
            message.arg1 = 1;
            fragment.getHandler().sendMessage(message);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    final MyProfileFragment fragment;
}
