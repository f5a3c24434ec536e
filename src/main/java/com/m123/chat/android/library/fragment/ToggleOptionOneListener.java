/*
 * Flips SearchFragment's pictureCheck on each click of the attached view, leaving the other search
 * options unchanged.
 */
package com.m123.chat.android.library.fragment;

import android.view.View;

final class ToggleOptionOneListener implements View.OnClickListener {
    final SearchFragment fragment;

    ToggleOptionOneListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.pictureCheck.setChecked(!this.fragment.pictureCheck.isChecked());
    }
}
