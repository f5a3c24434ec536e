/*
 * Login button handler for the VIP screen: it checks that login and password are filled and marks
 * the first empty one as the error field; with both filled and a network available, it disables
 * the register button, shows progress and runs VipEntranceLoginTask on a new thread.
 */
package com.m123.chat.android.library.activity;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.m123.chat.android.library.StringRes;
import com.m123.chat.android.library.utils.NetworkChecker;

final class VipEntranceLoginListener implements View.OnClickListener {
    final VipEntranceActivity activity;

    VipEntranceLoginListener(VipEntranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Clearing first unmarks a field marked by an earlier attempt before the new check.
        VipEntranceActivity.clearErrorHighlight(activity);
        if ((TextUtils.isEmpty(activity.loginField.getText()) ||
                TextUtils.isEmpty(activity.passwordField.getText()))) {
            Toast toast;
            // Login is checked first, so with both fields empty only the login message shows and
            // the login field is marked.
            if (TextUtils.isEmpty(activity.loginField.getText())) {
                toast = Toast.makeText(activity, activity.getResources().getString(StringRes.loginEmpty), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                activity.highlightedLabel = activity.errorLabel;
                activity.highlightedField = activity.loginField;
            } else if (TextUtils.isEmpty(activity.passwordField.getText())) {
                // Only this branch moves focus; an empty login field is marked without requesting
                // focus.
                activity.passwordField.requestFocus();
                toast = Toast.makeText(activity, activity.getResources().getString(StringRes.passwordEmpty), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                activity.highlightedLabel = activity.passwordErrorLabel;
                activity.highlightedField = activity.passwordField;
            }
            VipEntranceActivity.highlightErrorField(activity);
        } else {
            if (NetworkChecker.isNetworkAvailable(activity)) {
                // VipEntranceLoginTask posts arg1 1 when it ends, and VipEntranceMessageHandler
                // answers arg1 1 by re-enabling registerButton and hiding progressBar.
                activity.registerButton.setEnabled(false);
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.progressBar.animate();
                new Thread(new VipEntranceLoginTask(this)).start();
            } else {
                Toast toast = Toast.makeText(activity, activity.getResources().getString(StringRes.noNetwork), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }
}
