/*
 * Copies the date picked in a DatePickerDialog into the activity's day, month and year, then has
 * it refresh the date views.
 */
package com.m123.chat.android.library.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class CreateAccountDateSetListener implements DatePickerDialog.OnDateSetListener {
    final CreateAccountActivity activity;

    CreateAccountDateSetListener(CreateAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        activity.day = dayOfMonth;
        // DatePicker months are zero-based, so March arrives as 2 and is stored as 3.
        activity.month = monthOfYear + 1;
        activity.year = year;
        activity.updateDateFields();
    }
}
