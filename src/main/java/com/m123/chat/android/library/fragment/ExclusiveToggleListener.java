/*
 * Flips the distance checkbox itself and then applies the same exclusive rule as
 * ExclusiveStateListener. When the box ends up checked, the distance options are shown and the
 * country filter is unchecked and hidden. Otherwise only the distance options are hidden.
 */
package com.m123.chat.android.library.fragment;

import android.view.View;

final class ExclusiveToggleListener implements View.OnClickListener {
    final SearchFragment fragment;

    ExclusiveToggleListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.distanceCheck.setChecked(!this.fragment.distanceCheck.isChecked());
        if (this.fragment.distanceCheck.isChecked()) {
            this.fragment.distanceContainer.setVisibility(View.VISIBLE);
            this.fragment.countryCheck.setChecked(false);
            this.fragment.countryContainer.setVisibility(View.GONE);
            return;
        }
        this.fragment.distanceContainer.setVisibility(View.GONE);
    }
}
