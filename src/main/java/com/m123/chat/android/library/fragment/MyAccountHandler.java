/*
 * Applies the results of background work on the thread that built it, which is the main thread
 * from onCreateView. The arg1 code picks the action: 0 for a failed update (from SubmitTask), 1
 * for countries loaded, 2 for departments loaded, and 3 for a successful update. Countries and
 * departments fill their spinners and preselect the user's saved values. Case 1 can start a
 * department load, whose case 2 then re-enables submit.
 */
package com.m123.chat.android.library.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.m123.chat.android.library.AnimRes;
import com.m123.chat.android.library.ColorRes;
import com.m123.chat.android.library.DrawableRes;
import com.m123.chat.android.library.ViewIds;
import com.m123.chat.android.library.bean.Country;
import com.m123.chat.android.library.bean.Department;
import com.m123.chat.android.library.helpers.KeyboardUtils;

import java.util.ArrayList;

/**
 * Handler for updates in my account screen
 */
final class MyAccountHandler extends Handler {

	final MyAccountFragment fragment;
	
	MyAccountHandler(MyAccountFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message inputMessage) {
		// Unknown codes fall through to default and are ignored.
		switch (inputMessage.arg1) {

		// Error

		case 0: {

			fragment.submitButton.setEnabled(true);
			fragment.progressBar.setVisibility(View.INVISIBLE);

			// SubmitTask sends the localized error text as obj.
			String message = (String) inputMessage.obj;
			Toast toast = Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_LONG);
			toast.show();
			toast.setGravity(Gravity.CENTER, 0, 0);

			// errorView and errorField were set by SubmitTask before posting, such as the date
			// label for a rejected birth date.
			if (fragment.errorView != null)
				fragment.errorView.setTextColor(fragment.getResources().getColor(ColorRes.errorText));

			if (fragment.errorField != null) {
				fragment.errorField.setBackgroundDrawable(fragment.getResources().getDrawable(DrawableRes.fieldError));
				fragment.errorField.requestFocus();

				if (TextUtils.isEmpty(fragment.errorField.getText().toString()))
					KeyboardUtils.showKeyboard(fragment.getActivity(), fragment.errorField);
			}

			break;
		}

		// Fill countries

		case 1: {
			
			ArrayList<String> items = new ArrayList<String>();

			// The adapter holds only names, which is why CountrySelectedListener matches
			// selections back by name.
			for (Country country : (ArrayList<Country>) fragment.manager.getCountries()) {
				items.add(country.getName());
			}

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(fragment.getActivity(), android.R.layout.simple_spinner_item, items);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			fragment.countrySpinner.setAdapter(adapter);
			String userCountryValue = fragment.user.getCountry();
			
			for (int i=0; i<fragment.manager.getCountries().size(); i++) {
				Country country = (Country) fragment.manager.getCountries().get(i);

				// The codes are compared ignoring case. A match selects that row, records the
				// country and starts loading its departments, which later arrive as case 2.
				if((country.getCode()).equalsIgnoreCase(userCountryValue)) {
					fragment.countrySpinner.setSelection(i);
					fragment.selectedCountry = country;
					fragment.loadDepartments();
				}
			}

			break;
		}

		// Fill departments

		case 2: {
			
			// With no departments, the selector is hidden, so collectForm does not require a
			// department.
			if (fragment.manager.getSavedSearches() != null && fragment.manager.getSavedSearches().size() > 0) {
				
				fragment.departmentLabel.setVisibility(View.VISIBLE);
				fragment.departmentSpinner.setVisibility(View.VISIBLE);
				
				ArrayAdapter<Department> adapter = new ArrayAdapter<Department>(fragment.getActivity(), android.R.layout.simple_spinner_item, fragment.manager.getSavedSearches());
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				fragment.departmentSpinner.setAdapter(adapter);
				String userDepartmentValue = fragment.user.getDepartment();
				
				// Stays -1 when none of the departments matches the user's saved department id.
				int selectedPos = -1;
				
				for (int i=0; i<fragment.manager.getSavedSearches().size(); i++) {
					Department department = (Department) fragment.manager.getSavedSearches().get(i);
					
					if((department.getId()).equalsIgnoreCase(userDepartmentValue)) {
						fragment.selectedDepartment = department;
						selectedPos = i;
					}
				}
				
				fragment.departmentSpinner.setSelection(selectedPos);

			} else {
				
				fragment.departmentLabel.setVisibility(View.GONE);
				fragment.departmentSpinner.setVisibility(View.GONE);
				
			}
			
			// Re-enabled here, after country and department loading finish, whether or not any
			// departments were found.
			fragment.submitButton.setEnabled(true);
			fragment.progressBar.setVisibility(View.INVISIBLE);
			
			break;
		}

		// Update success

		case 3: {
			
			fragment.submitButton.setEnabled(true);
			fragment.progressBar.setVisibility(View.INVISIBLE);
			
			FragmentManager fm = fragment.getActivity().getSupportFragmentManager();
			
			if (fm != null) {
				// Pop back
				if (fm.getBackStackEntryCount() > 0) {
					// Pops one back-stack entry before showing the settings screen.
					fm.popBackStack();
				}
				
				// This local name shadows the field, which is why the manager is reached through
				// this.fragment.
				SettingsFragment fragment = SettingsFragment.newInstance(this.fragment.manager);
				fm.beginTransaction()
				.setCustomAnimations(AnimRes.enterAnimation,
						AnimRes.exitAnimation,
						AnimRes.popEnterAnimation,
						AnimRes.popExitAnimation)
				.replace(ViewIds.fragmentContainer, fragment)
				.commit();
			}

			break;
		}

		default:
			break;
		}
	}
		
}
