/*
 * Turns the country name picked in the spinner back into a Country from the manager's list, stores
 * it on the fragment, and reloads departments when the country changes.
 */
package com.m123.chat.android.library.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.m123.chat.android.library.bean.Country;

import java.util.ArrayList;

/**
 * Actions controller for countries selector
 */
final class CountrySelectedListener implements AdapterView.OnItemSelectedListener {
	
	final MyAccountFragment fragment;
	
	CountrySelectedListener(MyAccountFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

		String countryName = (String) parent.getItemAtPosition(pos);
		// The match is by display name, because the adapter built in handler case 1 holds only
		// names. If two countries share a name, the last one wins; if none matches, the earlier
		// selection stays.
		for (Country country : (ArrayList<Country>) this.fragment.manager.getCountries()) {
			if (country.getName().equals(countryName)) {
				this.fragment.selectedCountry = country;
			}
		}

		// Departments are cleared and reloaded only when the chosen code differs from the user's
		// saved country. Selecting the saved country keeps the departments the handler already
		// requested.
		if (this.fragment.selectedCountry != null && !(this.fragment.selectedCountry.getCode()).equalsIgnoreCase(this.fragment.user.getCountry())) {
			this.fragment.selectedDepartment = null;
			this.fragment.loadDepartments();
		}
	    
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
		
	}
	
}
