package com.m123.chat.android.library.activity;

import android.view.View;
import android.widget.CheckBox;

/**
 * A click on the label of the swipe tips flips its checkbox.
 */
final class SwipeTipsLabelListener implements View.OnClickListener {
    final MenuActivity activity;
    private final CheckBox checkBox;

    SwipeTipsLabelListener(MenuActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View view) {
        checkBox.setChecked(!this.checkBox.isChecked());
    }
}
