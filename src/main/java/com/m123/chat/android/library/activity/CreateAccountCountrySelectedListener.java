/*
 * Reacts to a spinner choice by finding the manager's Country whose getName equals the chosen
 * label, storing it as selectedCountry, and starting registration once a country is held.
 */
package com.m123.chat.android.library.activity;

import android.view.View;
import android.widget.AdapterView;

import com.m123.chat.android.library.bean.Country;

import java.util.ArrayList;

final class CreateAccountCountrySelectedListener implements
    android.widget.AdapterView.OnItemSelectedListener {

    CreateAccountCountrySelectedListener(CreateAccountActivity createaccountactivity) {
        activity = createaccountactivity;
    }

    public final void onItemSelected(AdapterView adapterview, View view, int position, long id) {
        // The adapter's items must be Strings, or this cast throws ClassCastException.
        String name = (String)adapterview.getItemAtPosition(position);
        // No early exit, so the last country whose name matches wins.
        for (Country country: (ArrayList<Country>) activity.manager.getCountries()) {
            if (country.getName().equals(name)) {
                activity.selectedCountry = country;
            }
        }
        // selectedCountry is not cleared before the loop, so if no name matches, an earlier
        // selection stays and startRegistration runs with it.
        if (activity.selectedCountry != null) {
            activity.startRegistration();
        }
    }

    public final void onNothingSelected(AdapterView view) {

    }

    final CreateAccountActivity activity;
}
