/*
 * Handles profile-load results. A message with arg1 equal to 1 hides the progress bar, loads the
 * profile picture and shows the profile details; messages with any other arg1 are ignored.
 */
package com.m123.chat.android.library.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ProfileHandler extends Handler {

	     ProfileHandler(MyProfileFragment myprofilefragment) {
        fragment = myprofilefragment;
    }

    public final void handleMessage(Message message) {
        switch (message.arg1) {
        default:
            break;

        case 1:
            fragment.progressBar.setVisibility(View.INVISIBLE);
            fragment.loadProfilePicture();
            fragment.showProfileDetail();
            break;
        }
    }

    final MyProfileFragment fragment;
}
