/*
 * Inverts the CheckBox handed to the constructor on each click, whatever view was tapped, so the
 * toggled box need not be the clicked view.
 */
package com.m123.chat.android.library.activity;

import android.view.View;
import android.widget.CheckBox;

final class FreeEntranceCheckBoxToggleListener implements View.OnClickListener {
    final FreeEntranceActivity activity;
    private final CheckBox checkBox;

    FreeEntranceCheckBoxToggleListener(FreeEntranceActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View view) {
        checkBox.setChecked(!checkBox.isChecked());
    }
}
