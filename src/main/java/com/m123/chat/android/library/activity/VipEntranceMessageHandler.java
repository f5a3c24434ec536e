/*
 * Carries UI updates from worker threads for the VIP screen: arg1 0 shows message.obj as a
 * centered toast with arg2 as its duration, and arg1 1 ends a login attempt by restoring the
 * register button.
 */
package com.m123.chat.android.library.activity;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.m123.chat.android.library.StringRes;

final class VipEntranceMessageHandler extends Handler {

    VipEntranceMessageHandler(VipEntranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.arg1) {

            case 0:
                // obj must be a non-null String, since it is cast and then compared with equals.
                String text = (String) message.obj;
                Toast toast = Toast.makeText(activity, text, message.arg2);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                // Only the success text dismisses the input dialog; a failure while dismissing is
                // swallowed.
                if (text.equals(activity.getResources().getString(StringRes.activationSucceeded))) {
                    try {
                        if ((activity.dialog != null) && (activity.dialog.isShowing())) activity.dialog.dismiss();
                    } catch (Exception exc) {  }
                }
                // Runs for every arg1 0 message, success included.
                VipEntranceActivity.highlightErrorField(activity);
                break;
            case 1:
                activity.registerButton.setEnabled(true);
                // This hides the bar but keeps its layout space.
                activity.progressBar.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    final VipEntranceActivity activity;
}
