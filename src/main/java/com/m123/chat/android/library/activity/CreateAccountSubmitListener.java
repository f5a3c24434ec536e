/*
 * Submit handler for account creation: it checks the form on the UI thread, then checks
 * connectivity, and hands the built AccountForm to CreateAccountSubmitTask on a new thread while
 * progress shows.
 */
package com.m123.chat.android.library.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.m123.chat.android.library.StringRes;
import com.m123.chat.android.library.utils.NetworkChecker;

final class CreateAccountSubmitListener
    implements android.view.View.OnClickListener {
    final CreateAccountActivity activity;

    CreateAccountSubmitListener(CreateAccountActivity createaccountactivity) {
        activity = createaccountactivity;
    }

    public final void onClick(View view) {
        activity.clearErrorHighlight();
        // A null form marks a validation failure and leads to highlightErrorField, after
        // clearErrorHighlight has removed any earlier mark.
        AccountForm form = activity.buildAccountForm();
        if (form != null) {
            if (NetworkChecker.isNetworkAvailable(activity)) {
                // CreateAccountSubmitTask posts arg1 1 to the activity's handler when it ends,
                // successful or not.
                activity.cancelButton.setEnabled(false);
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.progressBar.animate();
                new Thread(new CreateAccountSubmitTask(this, form)).start();
            } else {
                Toast toast = Toast.makeText(activity, activity.getResources().getString(StringRes.noNetwork), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } else {
            activity.highlightErrorField();
        }
    }
}
