/*
 * Clears femaleCheckBox on any click without touching maleCheckBox, so afterwards neither box may
 * be ticked.
 */
package com.m123.chat.android.library.activity;

import android.view.View;

final class CreateAccountUncheckSecondListener implements View.OnClickListener {
    final CreateAccountActivity activity;

    CreateAccountUncheckSecondListener(CreateAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.femaleCheckBox.setChecked(false);
    }
}
