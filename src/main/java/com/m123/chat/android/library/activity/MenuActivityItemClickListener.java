/*
 * Maps a tap on menu row N straight to showFragment(N), so row order must match the fragment
 * indices; the byte constructor argument is ignored.
 */
package com.m123.chat.android.library.activity;

import android.view.View;
import android.widget.AdapterView;

final class MenuActivityItemClickListener implements AdapterView.OnItemClickListener {

    private MenuActivityItemClickListener(MenuActivity activity) {
        this.activity = activity;
    }

    MenuActivityItemClickListener(MenuActivity activity, byte ignored) {
        this(activity);
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.showFragment(position);
    }

    final MenuActivity activity;
}
