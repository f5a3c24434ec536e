/*
 * Keeps the search screen's country and department choices in step with selection events. The
 * fragment creates this receiver in onResume and registers it for two broadcast actions. Each
 * event writes the chosen code straight into the fragment's package-visible fields and toggles the
 * matching views, so a later save stores whatever this receiver last set.
 */
package com.m123.chat.android.library.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.StringTokenizer;

public class SearchFragment$ReceiverMessage extends BroadcastReceiver {

	public SearchFragment$ReceiverMessage(SearchFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * The receiver holds no state of its own; it reads and writes this fragment's fields and
	 * views.
	 */
	final SearchFragment fragment;
	@Override
	public void onReceive(Context context, Intent intent) {

		// Country event: a missing extras bundle clears the country code, just as an empty extra
		// does.
		if (intent != null && intent.getAction().equals("com.m123.chat.android.library.SearchCountryInfosEvent")) {

			Bundle extras = intent.getExtras();
			if (extras != null) {
				fragment.countryCode = extras.getString("SEARCHCOUNTRYSELECTED");
			} else {
				fragment.countryCode = null;
			}

			// The saved country is read before the new code is compared with it. The chosen
			// departments stay only when the new country matches the saved one, ignoring case.
			String country = (String) fragment.preferences.get("PREFERENCES_SEARCH_CRITERIA_COUNTRY");
			fragment.preferences.get("PREFERENCES_SEARCH_CRITERIA_DEPARTMENT");

			if (fragment.countryCode != null && fragment.countryCode.length() > 0) {
				fragment.countryLayout.setVisibility(View.VISIBLE);
				fragment.countryValue.setVisibility(View.VISIBLE);
				// Only one country can be chosen, so the count badge shows 1.
				fragment.countryValue.setText("1");

				// department is valid if is the same country
				if (country != null && country.length() >= 0 && fragment.countryCode.equalsIgnoreCase(country)) {

				} else {
					// Departement has changed - reset it
					fragment.departmentLayout.setVisibility(View.INVISIBLE);
					fragment.departmentValue.setVisibility(View.INVISIBLE);
					// Clearing the code means the next save stores no department for the new
					// country.
					fragment.departmentCode = null;
				}
			} else {
				fragment.countryLayout.setVisibility(View.INVISIBLE);
				fragment.countryValue.setVisibility(View.INVISIBLE);

				fragment.departmentLayout.setVisibility(View.INVISIBLE);
				fragment.departmentValue.setVisibility(View.INVISIBLE);
				fragment.departmentCode = null;
			}

		} else if (intent != null && intent.getAction()
				.equals("com.m123.chat.android.library.SearchDepartmentsInfosEvent")) {
			Bundle extras = intent.getExtras();
			if (extras != null) {
				fragment.departmentCode = extras.getString("SEARCHDEPARTEMENTSELECTED");
			} else {
				fragment.departmentCode = null;
			}

			if (fragment.departmentCode != null && fragment.departmentCode.length() > 0) {
				fragment.departmentLayout.setVisibility(View.VISIBLE);
				fragment.departmentValue.setVisibility(View.VISIBLE);

				// The departments arrive as one comma-separated string. For example, "75,92,93"
				// gives 3 tokens and a badge of 3; empty pieces such as in "75,,92" are not
				// counted, so that gives 2.
				StringTokenizer st = new StringTokenizer(fragment.departmentCode, ",");
				int count = st.countTokens();
				fragment.departmentValue.setText(Integer.toString(count));

			} else {
				fragment.departmentLayout.setVisibility(View.INVISIBLE);
				fragment.departmentValue.setVisibility(View.INVISIBLE);
			}
		}
	}
}
