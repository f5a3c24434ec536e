/*
 * Mirror of CreateAccountSelectFirstListener: checks femaleCheckBox and clears maleCheckBox, so
 * only one of the two stays ticked.
 */
package com.m123.chat.android.library.activity;

import android.view.View;

final class CreateAccountSelectSecondListener implements View.OnClickListener {
    final CreateAccountActivity activity;

    CreateAccountSelectSecondListener(CreateAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.femaleCheckBox.setChecked(true);
        activity.maleCheckBox.setChecked(false);
    }
}
