/*
 * Flips SearchFragment's firstTypeCheck on each click of the attached view; secondTypeCheck is not
 * changed.
 */
package com.m123.chat.android.library.fragment;

import android.view.View;

final class ToggleOptionSixListener implements View.OnClickListener {
    final SearchFragment fragment;

    ToggleOptionSixListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.firstTypeCheck.setChecked(!this.fragment.firstTypeCheck.isChecked());
    }
}
