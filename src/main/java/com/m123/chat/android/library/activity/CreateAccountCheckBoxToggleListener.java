/*
 * Flips the activity's termsCheckBox on every click, whatever view was tapped, so a checked box
 * becomes unchecked and an unchecked one checked.
 */
package com.m123.chat.android.library.activity;

import android.view.View;

final class CreateAccountCheckBoxToggleListener implements View.OnClickListener {
    CreateAccountCheckBoxToggleListener(CreateAccountActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        if (activity.termsCheckBox.isChecked()) {
            activity.termsCheckBox.setChecked(false);
        } else {
            activity.termsCheckBox.setChecked(true);
        }
    }

    final CreateAccountActivity activity;
}
