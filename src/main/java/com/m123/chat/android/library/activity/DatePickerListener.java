package com.m123.chat.android.library.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * This listener is used to set fields.
 */
final class DatePickerListener implements DatePickerDialog.OnDateSetListener{

	/**
	 * The form activity.
	 */
	final FreeEntranceActivity activity;
	
	/**
	 * Standard constructor
	 */
	DatePickerListener(final FreeEntranceActivity activity) {
		this.activity = activity;
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.app.DatePickerDialog.OnDateSetListener#onDateSet(android.widget.DatePicker, int, int, int)
	 */
	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		this.activity.birthDay = dayOfMonth;
		// The picker's month is zero-based and the stored month is one-based, so March arrives as
		// 2 and is stored as 3.
		this.activity.birthMonth = monthOfYear+1;
		this.activity.birthYear = year;
		// The fields are redrawn only after all three parts are set.
		this.activity.fillBirthdateFields();
	}
}
