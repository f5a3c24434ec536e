package com.m123.chat.android.library.activity;

import android.view.View;
import android.widget.CheckBox;

/**
 * A click on the label of the profile picture tips flips its checkbox.
 */
final class ProfileTipsLabelListener implements View.OnClickListener {
    final MenuActivity activity;
    private final CheckBox checkBox;

    ProfileTipsLabelListener(MenuActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View view) {
        checkBox.setChecked(!this.checkBox.isChecked());
    }
}
