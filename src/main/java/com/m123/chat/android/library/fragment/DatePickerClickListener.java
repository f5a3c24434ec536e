/*
 * Click handler for the day field. It opens a date picker at the fragment's current date, with the
 * 1-based month lowered by one for the dialog. The chosen date is handed to DateSetListener.
 */
package com.m123.chat.android.library.fragment;

import android.app.DatePickerDialog;
import android.view.View;

/**
 * Actions controller for date picker view
 */
final class DatePickerClickListener implements android.view.View.OnClickListener {
	
	final MyAccountFragment fragment;
	
	DatePickerClickListener(MyAccountFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view) {
	    DatePickerDialog dpd = new DatePickerDialog(this.fragment.getActivity(), new DateSetListener(this.fragment), this.fragment.year, this.fragment.month-1, this.fragment.day);
	    dpd.show();
	}
}
