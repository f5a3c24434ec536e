package com.m123.chat.android.library.fragment;

import android.view.View;

import com.m123.chat.android.library.fragment.album.CountryFragment;

final class CountryPickerListener implements View.OnClickListener {
    final SearchFragment fragment;

    CountryPickerListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (this.fragment.getActivity() != null && this.fragment.getActivity().getSupportFragmentManager() != null) {
            // Passes the current countryCode to a new CountryFragment. Does nothing when getActivity() or
            // getActivity().getSupportFragmentManager() is null.
            CountryFragment.newInstance(this.fragment.manager, this.fragment.countryCode).show(this.fragment.getActivity().getSupportFragmentManager(), "fragment_search_country");
        }
    }
}
