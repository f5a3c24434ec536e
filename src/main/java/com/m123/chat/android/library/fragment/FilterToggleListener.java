/*
 * Flips the country checkbox itself and then runs the same logic as FilterStateListener. When the
 * box ends up checked, it shows the country block and clears the distance filter. It then shows
 * the country badge (always 1) and the department badge (number of comma-separated codes) only for
 * codes that are not empty.
 */
package com.m123.chat.android.library.fragment;

import android.view.View;

import java.util.StringTokenizer;

final class FilterToggleListener implements View.OnClickListener {
    final SearchFragment fragment;

    FilterToggleListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The flip happens first, so every check below sees the new state.
        this.fragment.countryCheck.setChecked(!this.fragment.countryCheck.isChecked());
        if (this.fragment.countryCheck.isChecked()) {
            this.fragment.countryContainer.setVisibility(View.VISIBLE);
            this.fragment.distanceCheck.setChecked(false);
            this.fragment.distanceContainer.setVisibility(View.GONE);
            if (this.fragment.countryCode == null || this.fragment.countryCode.length() <= 0) {
                this.fragment.countryLayout.setVisibility(View.GONE);
                this.fragment.countryValue.setVisibility(View.GONE);
            } else {
                this.fragment.countryLayout.setVisibility(View.VISIBLE);
                this.fragment.countryValue.setVisibility(View.VISIBLE);
                // A non-empty countryCode is one country, so the badge is fixed at 1.
                this.fragment.countryValue.setText(Integer.toString(1));
            }
            if (this.fragment.departmentCode == null || this.fragment.departmentCode.length() <= 0) {
                this.fragment.departmentLayout.setVisibility(View.GONE);
                this.fragment.departmentValue.setVisibility(View.GONE);
                return;
            }
            this.fragment.departmentLayout.setVisibility(View.VISIBLE);
            this.fragment.departmentValue.setVisibility(View.VISIBLE);
            // For example, departmentCode "13,83" shows 2, while a lone "13" shows 1.
            this.fragment.departmentValue.setText(Integer.toString(new StringTokenizer(this.fragment.departmentCode, ",").countTokens()));
            return;
        }
        // Unchecking hides only the country block; the distance checkbox stays unchecked.
        this.fragment.countryContainer.setVisibility(View.GONE);
    }
}
