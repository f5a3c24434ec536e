/*
 * Flips SearchFragment's albumsCheck on each click of the attached view, leaving the other search
 * options unchanged.
 */
package com.m123.chat.android.library.fragment;

import android.view.View;

final class ToggleOptionTwoListener implements View.OnClickListener {
    final SearchFragment fragment;

    ToggleOptionTwoListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.albumsCheck.setChecked(!this.fragment.albumsCheck.isChecked());
    }
}
