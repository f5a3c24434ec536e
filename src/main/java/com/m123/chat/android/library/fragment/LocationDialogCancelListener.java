/*
 * Closes the location dialog when its cancel button is pressed, using DialogInterface.cancel.
 */
package com.m123.chat.android.library.fragment;

import android.content.DialogInterface;

final class LocationDialogCancelListener implements DialogInterface.OnClickListener {
    final SearchFragment fragment;

    LocationDialogCancelListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
