/*
 * Clears maleCheckBox on any click and leaves femaleCheckBox untouched, so both boxes can end up
 * unchecked.
 */
package com.m123.chat.android.library.activity;

import android.view.View;

final class CreateAccountUncheckFirstListener implements View.OnClickListener {
    final CreateAccountActivity activity;

    CreateAccountUncheckFirstListener(CreateAccountActivity createaccountactivity) {
        activity = createaccountactivity;
    }

    public final void onClick(View view) {
        activity.maleCheckBox.setChecked(false);
    }
}
