/*
 * Dialog button handler that cancels the dialog whichever button was pressed, so any cancel
 * listener on that dialog also runs.
 */
package com.m123.chat.android.library.activity;

import android.content.DialogInterface;

final class VipEntranceDialogCancelListener
    implements android.content.DialogInterface.OnClickListener {
    final VipEntranceActivity activity;

    VipEntranceDialogCancelListener(VipEntranceActivity vipentranceactivity) {
        activity = vipentranceactivity;
    }

    public final void onClick(DialogInterface dialog, int whichButton) {
        dialog.cancel();
    }
}
