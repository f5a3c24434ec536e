package com.m123.chat.android.library.activity;

import android.content.DialogInterface;

/**
 * Cancel button (dialogCancel) of the logout dialog: only closes the dialog.
 */
final class MenuConfirmDialogListener implements DialogInterface.OnClickListener {
    final MenuActivity activity;

    MenuConfirmDialogListener(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
