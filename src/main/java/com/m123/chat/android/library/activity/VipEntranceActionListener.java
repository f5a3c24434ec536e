/*
 * Any click opens the VIP input dialog through the static VipEntranceActivity.showInputDialog,
 * with this activity passed in.
 */
package com.m123.chat.android.library.activity;

import android.view.View;

final class VipEntranceActionListener implements View.OnClickListener {
    final VipEntranceActivity activity;

    VipEntranceActionListener(VipEntranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        VipEntranceActivity.showInputDialog(activity);
    }
}
