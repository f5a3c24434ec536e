/*
 * Applies the country filter checkbox state. When checked, it shows the country block and unchecks
 * and hides the distance filter, which mirrors the distance listeners. It then shows a count badge
 * for each stored selection that is not empty. Unchecking only hides the country block.
 */
package com.m123.chat.android.library.fragment;

import android.view.View;

import java.util.StringTokenizer;

final class FilterStateListener implements View.OnClickListener {
    final SearchFragment fragment;

    FilterStateListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (this.fragment.countryCheck.isChecked()) {
            this.fragment.countryContainer.setVisibility(View.VISIBLE);
            this.fragment.distanceCheck.setChecked(false);
            this.fragment.distanceContainer.setVisibility(View.GONE);
            // A null or empty countryCode hides the country row and its badge.
            if (this.fragment.countryCode == null || this.fragment.countryCode.length() <= 0) {
                this.fragment.countryLayout.setVisibility(View.GONE);
                this.fragment.countryValue.setVisibility(View.GONE);
            } else {
                this.fragment.countryLayout.setVisibility(View.VISIBLE);
                this.fragment.countryValue.setVisibility(View.VISIBLE);
                // A country is a single code, so its badge always reads 1.
                this.fragment.countryValue.setText(Integer.toString(1));
            }
            if (this.fragment.departmentCode == null || this.fragment.departmentCode.length() <= 0) {
                this.fragment.departmentLayout.setVisibility(View.GONE);
                this.fragment.departmentValue.setVisibility(View.GONE);
                return;
            }
            this.fragment.departmentLayout.setVisibility(View.VISIBLE);
            this.fragment.departmentValue.setVisibility(View.VISIBLE);
            // The badge counts comma-separated codes; for example, "75,92,93" gives 3.
            // StringTokenizer skips empty tokens, so "75,,92" gives 2.
            this.fragment.departmentValue.setText(Integer.toString(new StringTokenizer(this.fragment.departmentCode, ",").countTokens()));
            return;
        }
        // The distance filter is not re-enabled when country is unchecked.
        this.fragment.countryContainer.setVisibility(View.GONE);
    }
}
