/*
 * Dialog button handler that saves the PREFERENCES_SHOW_ACTIVATION_GPS flag from a checkbox
 * through the manager, then cancels the dialog.
 */
package com.m123.chat.android.library.activity;

import android.content.DialogInterface;
import android.widget.CheckBox;

final class VipEntranceGpsPrefDialogListener implements DialogInterface.OnClickListener {
    final VipEntranceActivity activity;
    private final CheckBox checkBox;

    VipEntranceGpsPrefDialogListener(VipEntranceActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The value is inverted: a ticked box stores "0" and an unticked one "1".
        activity.preferences.put("PREFERENCES_SHOW_ACTIVATION_GPS", Integer.toString(!this.checkBox.isChecked() ? 1 : 0));
        // setPreferences gets the whole preferences collection, not only this key.
        activity.manager.setPreferences(this.activity.preferences, this.activity);
        dialog.cancel();
    }
}
