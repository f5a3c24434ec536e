/*
 * Shows the vipInfo text in a long, centered toast whichever view is clicked, with the same effect
 * as VipEntranceToastAltListener.
 */
package com.m123.chat.android.library.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.m123.chat.android.library.StringRes;

final class VipEntranceToastListener implements View.OnClickListener {
    final VipEntranceActivity activity;

    VipEntranceToastListener(VipEntranceActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // LENGTH_LONG keeps the message up longer than LENGTH_SHORT would.
        Toast toast = Toast.makeText(activity, activity.getResources().getString(StringRes.vipInfo), Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
