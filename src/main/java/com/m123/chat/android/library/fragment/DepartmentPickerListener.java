package com.m123.chat.android.library.fragment;

import android.view.View;

import com.m123.chat.android.library.fragment.album.DepartmentFragment;

final class DepartmentPickerListener implements View.OnClickListener {
    final SearchFragment fragment;

    DepartmentPickerListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (this.fragment.getActivity() != null && this.fragment.getActivity().getSupportFragmentManager() != null) {
            // The new DepartmentFragment gets both the country and department codes. Does nothing
            // when getActivity() or getActivity().getSupportFragmentManager() is null.
            DepartmentFragment.newInstance(this.fragment.manager, this.fragment.countryCode, this.fragment.departmentCode).show(this.fragment.getActivity().getSupportFragmentManager(), "fragment_search_department");
        }
    }
}
