/*
 * Flips SearchFragment's serviceTypeCheck on each click of the attached view, leaving every other
 * search option as it is.
 */
package com.m123.chat.android.library.fragment;

import android.view.View;

final class ToggleOptionFiveListener implements View.OnClickListener {
    final SearchFragment fragment;

    ToggleOptionFiveListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.serviceTypeCheck.setChecked(!this.fragment.serviceTypeCheck.isChecked());
    }
}
