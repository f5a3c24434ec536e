/*
 * Flips SearchFragment's manCheck on each click of the attached view; womanCheck is not changed.
 */
package com.m123.chat.android.library.fragment;

import android.view.View;

final class ToggleOptionFourListener implements View.OnClickListener {
    final SearchFragment fragment;

    ToggleOptionFourListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.manCheck.setChecked(!this.fragment.manCheck.isChecked());
    }
}
