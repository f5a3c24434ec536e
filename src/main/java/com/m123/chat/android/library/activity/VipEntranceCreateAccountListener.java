/*
 * Switches from the VIP screen to CreateAccountActivity, forwarding the manager under the
 * "MANAGER" extra, closing this activity and playing the forward transition.
 */
package com.m123.chat.android.library.activity;

import android.content.Intent;
import android.view.View;

import com.m123.chat.android.library.ResourceIdsA;

final class VipEntranceCreateAccountListener implements View.OnClickListener {
    final VipEntranceActivity activity;

    VipEntranceCreateAccountListener(VipEntranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, CreateAccountActivity.class);
        intent.putExtra("MANAGER", this.activity.manager);
        activity.startActivity(intent);
        activity.finish();
        // Must follow finish() for the forward animations to replace the default ones.
        activity.overridePendingTransition(ResourceIdsA.forwardEnter, ResourceIdsA.forwardExit);
    }
}
