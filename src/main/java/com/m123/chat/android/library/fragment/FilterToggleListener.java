package com.m123.chat.android.library.fragment;

import android.view.View;

import java.util.StringTokenizer;

/**
 * Flips countryCheck, then applies the new state exactly as FilterStateListener does.
 */
final class FilterToggleListener implements View.OnClickListener {
    final SearchFragment fragment;

    FilterToggleListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.countryCheck.setChecked(!this.fragment.countryCheck.isChecked());
        if (this.fragment.countryCheck.isChecked()) {
            this.fragment.countryContainer.setVisibility(0);
            // Checking country clears distance, keeping the two filters exclusive.
            this.fragment.distanceCheck.setChecked(false);
            this.fragment.distanceContainer.setVisibility(8);
            if (this.fragment.countryCode == null || this.fragment.countryCode.length() <= 0) {
                this.fragment.countryLayout.setVisibility(8);
                this.fragment.countryValue.setVisibility(8);
            } else {
                this.fragment.countryLayout.setVisibility(0);
                this.fragment.countryValue.setVisibility(0);
                // A country selection always shows a count of one.
                this.fragment.countryValue.setText(Integer.toString(1));
            }
            if (this.fragment.departmentCode == null || this.fragment.departmentCode.length() <= 0) {
                this.fragment.departmentLayout.setVisibility(8);
                this.fragment.departmentValue.setVisibility(8);
                return;
            }
            this.fragment.departmentLayout.setVisibility(0);
            this.fragment.departmentValue.setVisibility(0);
            // One per comma-separated code: "75,92,93" gives 3, and "75,,92" gives 2 because empty
            // tokens are skipped.
            this.fragment.departmentValue.setText(Integer.toString(new StringTokenizer(this.fragment.departmentCode, ",").countTokens()));
            return;
        }
        // Unchecking hides only the country section. Distance is left as it was.
        this.fragment.countryContainer.setVisibility(8);
    }
}
