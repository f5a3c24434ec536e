/*
 * Flips SearchFragment's secondTypeCheck on each click of the attached view, leaving every other
 * search option as it is.
 */
package com.m123.chat.android.library.fragment;

import android.view.View;

final class ToggleOptionSevenListener implements View.OnClickListener {
    final SearchFragment fragment;

    ToggleOptionSevenListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.secondTypeCheck.setChecked(!this.fragment.secondTypeCheck.isChecked());
    }
}
