/*
 * Click listener whose onClick is empty, so every click on a view it is attached to does nothing.
 */
package com.m123.chat.android.library.activity;

import android.view.View;

final class VipEntranceNoOpClickListener
    implements android.view.View.OnClickListener {

    VipEntranceNoOpClickListener(VipEntranceActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {

    }

    final VipEntranceActivity activity;
}
