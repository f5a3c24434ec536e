/*
 * Passes every click to FreeEntranceActivity.showDatePicker, ignoring the view;
 * FreeEntranceActionAltListener does exactly the same.
 */
package com.m123.chat.android.library.activity;

import android.view.View;

/**
 * Opens the birth date picker on click.
 */
final class FreeEntranceActionListener implements android.view.View.OnClickListener {
    final FreeEntranceActivity activity;

    FreeEntranceActionListener(FreeEntranceActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.showDatePicker();
    }
}
