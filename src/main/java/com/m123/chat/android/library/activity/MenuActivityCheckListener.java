/*
 * Opens fragment index 2 in MenuActivity whatever view is clicked, the same index a tap on the
 * third menu row gives.
 */
package com.m123.chat.android.library.activity;

import android.view.View;

final class MenuActivityCheckListener implements View.OnClickListener {

    MenuActivityCheckListener(MenuActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.showFragment(2);
    }

    final MenuActivity activity;
}
