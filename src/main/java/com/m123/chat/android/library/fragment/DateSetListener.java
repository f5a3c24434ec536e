/*
 * Receives the date picked in any of the three date dialogs, copies it into the fragment and
 * redraws the date fields.
 */
package com.m123.chat.android.library.fragment;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Actions controller for dates set changes
 */
final class DateSetListener implements DatePickerDialog.OnDateSetListener {
	
	final MyAccountFragment fragment;
	
	DateSetListener(MyAccountFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

	    this.fragment.day = dayOfMonth;
	    // The dialog reports months 0-based; adding 1 keeps the fragment's month 1-based, so March
	    // arrives as 2 and is stored as 3.
	    this.fragment.month = monthOfYear + 1;
	    this.fragment.year = year;
	    
	    this.fragment.refreshDateFields();

	}

}
