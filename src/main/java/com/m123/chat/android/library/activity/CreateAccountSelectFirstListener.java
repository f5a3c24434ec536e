/*
 * Makes maleCheckBox and femaleCheckBox act as an exclusive pair by checking the first and
 * clearing the second on any click.
 */
package com.m123.chat.android.library.activity;

import android.view.View;

final class CreateAccountSelectFirstListener
    implements View.OnClickListener {
    final CreateAccountActivity activity;

    CreateAccountSelectFirstListener(CreateAccountActivity createaccountactivity) {
        activity = createaccountactivity;
    }

    public final void onClick(View view) {
        activity.maleCheckBox.setChecked(true);
        activity.femaleCheckBox.setChecked(false);
    }
}
