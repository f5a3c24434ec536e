/*
 * Handler for ReportAbuseDialogFragment. On a message with arg1 1 it re-enables submit, hides the
 * progress bar and closes the dialog, ignoring any dismiss failure.
 */
package com.m123.chat.android.library.fragment.album;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class CountryProgressHandler  extends Handler
{
	final ReportAbuseDialogFragment fragment;
	
	CountryProgressHandler(final ReportAbuseDialogFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@ Override
	public void handleMessage(Message msg)
	{
		switch (msg.arg1)
		{
			case 1 :
			{
				fragment.submitButton.setEnabled(true);
				fragment.progressBar.setVisibility(View.GONE);
				try
				{
					fragment.dismiss() ;
				}
				catch (Exception e)
				{
					
				}
			}
		}	
	}	
		

}
