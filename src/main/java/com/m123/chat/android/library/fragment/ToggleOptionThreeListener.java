/*
 * Flips SearchFragment's womanCheck on each click of the attached view; manCheck is left
 * unchanged.
 */
package com.m123.chat.android.library.fragment;

import android.view.View;

final class ToggleOptionThreeListener implements View.OnClickListener {
    final SearchFragment fragment;

    ToggleOptionThreeListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.womanCheck.setChecked(!this.fragment.womanCheck.isChecked());
    }
}
