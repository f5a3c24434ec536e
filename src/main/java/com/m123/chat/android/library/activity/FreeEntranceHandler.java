/*
 * Applies results posted to FreeEntranceActivity by msg.arg1: 2 fills the country spinner, 0
 * toasts the String in msg.obj and highlights the error, and 3 fills the department spinner and
 * then falls into code 1's steps.
 */
package com.m123.chat.android.library.activity;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

final class FreeEntranceHandler extends Handler
{
	final FreeEntranceActivity activity;
	
	FreeEntranceHandler(FreeEntranceActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.arg1)
		{
			case 2:
				// Enter Activity
				activity.fillCountrySpinner();
				break;
			case 0:
				final String errorMessage = (String)msg.obj;
				final Toast alert = Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG);
				alert.show();
				alert.setGravity(Gravity.CENTER, 0, 0);
				activity.highlightError();
				break;
			// FreeEntranceWorker posts 3 whether or not loading succeeded, so this path also
			// re-enables the register button and hides the progress bar after a failure.
			case 3:
				activity.fillDepartmentSpinner();
				// no break on purpose
			case 1:
				activity.registerButton.setEnabled(true);
				activity.progressBar.setVisibility(View.INVISIBLE);
				break;
			default:
				break;
		}
	}
}
