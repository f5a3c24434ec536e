/*
 * Click handler that ends the VIP entrance screen with finish(), whatever view was clicked.
 */
package com.m123.chat.android.library.activity;

import android.view.View;

import com.m123.chat.android.library.ResourceIdsA;

/**
 * Closes the VIP screen with the backEnter/backExit transition.
 */
final class VipEntranceBackListener implements View.OnClickListener {
    final VipEntranceActivity activity;

    VipEntranceBackListener(VipEntranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
        // overridePendingTransition has to come right after finish() to take effect on this close.
        activity.overridePendingTransition(ResourceIdsA.backEnter, ResourceIdsA.backExit);
    }
}
