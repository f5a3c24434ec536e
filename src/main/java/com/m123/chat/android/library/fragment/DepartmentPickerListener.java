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
        if (this.fragment.j() != null && this.fragment.j().e() != null) {
            // The new DepartmentFragment gets both the country and department codes. Does nothing
            // when j() or j().e() is null.
            DepartmentFragment.newInstance(this.fragment.manager, this.fragment.countryCode, this.fragment.departmentCode).a(this.fragment.j().e(), "fragment_search_department");
        }
    }
}
