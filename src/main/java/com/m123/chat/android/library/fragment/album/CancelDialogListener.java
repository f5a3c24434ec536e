package com.m123.chat.android.library.fragment.album;

import android.content.DialogInterface;

/**
 * Cancel dialog invoked when user click on cancel dialog button.
 */
final class CancelDialogListener implements DialogInterface.OnClickListener {

    final PictureProfileDialogFragment fragment;

    CancelDialogListener(final PictureProfileDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int id) {
        // Only closes the dialog; buttons and progress bar are left as they are.
        dialog.cancel();
    }
}
