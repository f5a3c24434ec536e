package com.m123.chat.android.library.activity;

import android.content.DialogInterface;
import android.widget.CheckBox;

/**
 * Cancel button of the profile picture tips: saves whether to show them again and closes.
 */
final class ProfileTipsCancelListener implements DialogInterface.OnClickListener {
    final MenuActivity activity;
    private final CheckBox checkBox;

    ProfileTipsCancelListener(MenuActivity activity, CheckBox checkBox, int position) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Checked ("don't show again") stores "0", unchecked "1".
        activity.preferences.put("PREFERENCES_SHOW_TIPS_PROFILE", Integer.toString(!this.checkBox.isChecked() ? 1 : 0));
        activity.manager.setPreferences(activity.preferences, activity);
        dialog.cancel();
    }
}
