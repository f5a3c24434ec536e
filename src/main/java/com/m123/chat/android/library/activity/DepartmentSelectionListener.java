/*
 * Handles department picks from a spinner whose items are Department beans. It finds the bean with
 * the same id in the manager's saved list and stores it on the activity as the selected
 * department.
 */
package com.m123.chat.android.library.activity;

import android.view.View;
import android.widget.AdapterView;

import com.m123.chat.android.library.bean.Department;

import java.util.ArrayList;

/**
 * This listener is called during department selection.
 */
final class DepartmentSelectionListener implements AdapterView.OnItemSelectedListener{

	/**
	 * The activity
	 */
	final FreeEntranceActivity activity;
	
	/**
	 * Standard constructor
	 * @param activity The activity.
	 */
	DepartmentSelectionListener(final FreeEntranceActivity activity) {
		this.activity = activity;
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemSelectedListener#onItemSelected(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Unlike the country spinner, this adapter must hold Department objects, or the cast
		// throws.
		Department department = (Department)parent.getItemAtPosition(position);
		
		// The match is by id, so the stored reference is the manager's own instance, not the
		// adapter's item.
		for (Department current : (ArrayList<Department>)(this.activity.manager.getSavedSearches())) {
			// There is no break, so the last entry with the id wins; if nothing matches, the
			// previous selectedDepartment is kept.
			if (current.getId().equals(department.getId())) {
				this.activity.selectedDepartment = current;
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemSelectedListener#onNothingSelected(android.widget.AdapterView)
	 */
	@Override
	public final void onNothingSelected(AdapterView<?> arg0) {}
}
