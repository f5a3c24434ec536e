package com.m123.chat.android.library.activity;

import android.view.View;

/**
 * Also opens the birth date picker, same as FreeEntranceActionListener.
 */
final class FreeEntranceActionAltListener
    implements android.view.View.OnClickListener {
    final FreeEntranceActivity activity;

    FreeEntranceActionAltListener(FreeEntranceActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.showDatePicker();
    }
}
