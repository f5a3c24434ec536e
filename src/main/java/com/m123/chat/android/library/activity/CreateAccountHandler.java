/*
 * Dispatches messages posted during account creation to CreateAccountActivity by msg.arg1: 0 shows
 * the String in msg.obj as a centred long toast and then highlights the faulty field, 1 re-enables
 * cancel and hides progress, and 2 and 3 fill the country and department spinners.
 */
package com.m123.chat.android.library.activity;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * Handles the messages posted during account creation
 * 
 */
final class CreateAccountHandler extends Handler
{
	final CreateAccountActivity activity;
	
	CreateAccountHandler(CreateAccountActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.arg1)
		{
			case 1:
				activity.cancelButton.setEnabled(true);
				activity.progressBar.setVisibility(View.INVISIBLE);
				break;
			case 2:
				activity.populateCountrySpinner();
				break;
			case 0:
				// Only code 0 reads msg.obj, which must hold a String or the cast throws
				// ClassCastException.
				final String errorMessage = (String)msg.obj;
				final Toast alert0 = Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG);
				alert0.setGravity(Gravity.CENTER, 0, 0);
				alert0.show();
				activity.highlightErrorField();
				break;
			case 3:
				activity.populateDepartmentSpinner();
				activity.progressBar.setVisibility(View.INVISIBLE);
				break;
			default:
				break;
		}
	}
}
