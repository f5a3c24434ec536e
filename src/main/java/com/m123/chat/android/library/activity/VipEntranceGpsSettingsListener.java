/*
 * Dialog button handler that stores the same inverted checkbox flag as
 * VipEntranceGpsPrefDialogListener, then opens the system location settings; unlike that listener,
 * it does not cancel the dialog.
 */
package com.m123.chat.android.library.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.widget.CheckBox;

final class VipEntranceGpsSettingsListener
    implements android.content.DialogInterface.OnClickListener {
    final VipEntranceActivity activity;
    private final CheckBox checkBox;

    VipEntranceGpsSettingsListener(
            VipEntranceActivity vipentranceactivity, CheckBox checkbox) {
        activity = vipentranceactivity;
        checkBox = checkbox;
    }

    public final void onClick(DialogInterface dialog, int whichButton) {
        activity.preferences.put("PREFERENCES_SHOW_ACTIVATION_GPS", Integer.toString(!this.checkBox.isChecked() ? 1 : 0));
        this.activity.manager.setPreferences(this.activity.preferences, this.activity);
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // The result comes back to the activity's onActivityResult with request code 1009.
        activity.startActivityForResult(intent, 1009);
    }
}
