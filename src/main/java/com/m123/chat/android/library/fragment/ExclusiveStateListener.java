/*
 * Keeps the distance and country filters exclusive when the distance checkbox changes. Checking it
 * shows the distance options and unchecks and hides the country filter. Unchecking it only hides
 * the distance options.
 */
package com.m123.chat.android.library.fragment;

import android.view.View;

final class ExclusiveStateListener implements View.OnClickListener {
    final SearchFragment fragment;

    ExclusiveStateListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (this.fragment.distanceCheck.isChecked()) {
            this.fragment.distanceContainer.setVisibility(View.VISIBLE);
            this.fragment.countryCheck.setChecked(false);
            this.fragment.countryContainer.setVisibility(View.GONE);
            // The country filter is left as it was when distance is unchecked.
            return;
        }
        this.fragment.distanceContainer.setVisibility(View.GONE);
    }
}
