/*
 * Dialog button handler whose onClick takes no action, whichever dialog or button it is called
 * for.
 */
package com.m123.chat.android.library.activity;

import android.content.DialogInterface;

final class VipEntranceDialogListener
    implements DialogInterface.OnClickListener {
    VipEntranceDialogListener(VipEntranceActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
    }

    final VipEntranceActivity activity;
}
