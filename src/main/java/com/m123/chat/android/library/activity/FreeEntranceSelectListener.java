/*
 * Checks femaleCheckBox and clears maleCheckBox on any click, leaving the pair in the female-only
 * state.
 */
package com.m123.chat.android.library.activity;

import android.view.View;

final class FreeEntranceSelectListener
    implements android.view.View.OnClickListener {
    final FreeEntranceActivity activity;

    FreeEntranceSelectListener(FreeEntranceActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.femaleCheckBox.setChecked(true);
        activity.maleCheckBox.setChecked(false);
    }
}
