package com.m123.chat.android.library.activity;

import android.content.DialogInterface;

/**
 * Cancel button (dialogCancel) of the exit dialog: only closes the dialog.
 */
final class ConfirmRemoveDialogListener implements DialogInterface.OnClickListener {
    final MenuActivity activity;

    ConfirmRemoveDialogListener(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
