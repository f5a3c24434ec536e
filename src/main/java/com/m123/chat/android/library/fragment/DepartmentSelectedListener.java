/*
 * Records which Department the user picked in the department spinner, as the fragment's selected
 * department.
 */
package com.m123.chat.android.library.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.m123.chat.android.library.bean.Department;

import java.util.ArrayList;

/**
 * Actions controller for departments selector
 */
final class DepartmentSelectedListener implements AdapterView.OnItemSelectedListener {
	
	final MyAccountFragment fragment;
	
	DepartmentSelectedListener(MyAccountFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

		// Items in this spinner are Department objects, from the adapter built in handler case 2.
		// They are matched by id against the manager's list; the last match wins, and with no
		// match the earlier selection stays.
		Department d = (Department) parent.getItemAtPosition(pos);
		for (Department department : (ArrayList<Department>) this.fragment.manager.getSavedSearches()) {
			if (department.getId().equals(d.getId())) {
				this.fragment.selectedDepartment = department;
			}
		}

	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
		
	}
	
}
