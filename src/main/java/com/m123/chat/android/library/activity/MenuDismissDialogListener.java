package com.m123.chat.android.library.activity;

import android.content.DialogInterface;

/**
 * OK button (dialogOk) of the logout dialog: disconnects and closes the menu.
 */
final class MenuDismissDialogListener implements DialogInterface.OnClickListener {
    final MenuActivity activity;

    MenuDismissDialogListener(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.startLoading();
    }
}
