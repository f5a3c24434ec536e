/*
 * Inverts the CheckBox handed to the constructor on each click, so checked becomes unchecked and
 * the reverse, whatever view was tapped.
 */
package com.m123.chat.android.library.activity;

import android.view.View;
import android.widget.CheckBox;

final class VipEntranceCheckBoxToggleListener implements View.OnClickListener {
    final VipEntranceActivity activity;
    private final CheckBox checkBox;

    VipEntranceCheckBoxToggleListener(VipEntranceActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View view) {
        checkBox.setChecked(!this.checkBox.isChecked());
    }
}
