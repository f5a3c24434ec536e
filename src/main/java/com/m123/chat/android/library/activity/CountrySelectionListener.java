/*
 * Handles country picks from a spinner whose items are country names. It finds the matching
 * Country in the manager's list and stores it on the activity. If that country's code differs from
 * the saved visitor country, it clears the saved department and reloads the department list.
 */
package com.m123.chat.android.library.activity;

import android.view.View;
import android.widget.AdapterView;

import com.m123.chat.android.library.bean.Country;

import java.util.ArrayList;

/**
 * This class is used to listen country selection event.
 */
final class CountrySelectionListener implements AdapterView.OnItemSelectedListener{
	
	/**
	 * The activity
	 */
	final FreeEntranceActivity activity;
	
	/**
	 * Standard constructor.
	 * @param activity The activity.
	 */
	CountrySelectionListener(final FreeEntranceActivity activity) {
		this.activity = activity;
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemSelectedListener#onItemSelected(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The spinner items are plain names, so the Country bean is found by comparing names
		// rather than by position.
		String name = (String)parent.getItemAtPosition(position);
		
		// There is no break, so if two countries share a name the last one wins; if none matches,
		// the previous selection stays.
		for (Country current : (ArrayList<Country>)(this.activity.manager.getCountries())) {
			if (current.getName().equals(name)) {
				this.activity.selectedCountry = current;
			}
		}
		
		// The comparison ignores case, so "fr" and "FR" count as the same. A null preference value
		// counts as a change, because equalsIgnoreCase(null) is false.
		if (this.activity.selectedCountry != null && !(this.activity.selectedCountry.getCode().equalsIgnoreCase((String) this.activity.preferences.get("PREFERENCES_VISITOR_COUNTRY")))) {
			// The department is cleared before reloading so a department from the old country is
			// not kept for the new one.
			this.activity.preferences.put("PREFERENCES_VISITOR_DEPARTMENT", "");
			this.activity.selectedDepartment = null;
			this.activity.loadDepartments();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemSelectedListener#onNothingSelected(android.widget.AdapterView)
	 */
	@Override
	public final void onNothingSelected(AdapterView<?> arg0) {}
}
