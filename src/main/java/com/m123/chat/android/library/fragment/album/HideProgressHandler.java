/*
 * Handler for PhotoGridFragment. On a message with arg1 1, as ContentLoader sends, it hides the
 * progress bar and has the fragment display the loaded photos.
 */
package com.m123.chat.android.library.fragment.album;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class HideProgressHandler extends Handler
{
	final PhotoGridFragment fragment;
	
	HideProgressHandler(final PhotoGridFragment fragment)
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
				// INVISIBLE keeps the bar's space in the layout, unlike the GONE used by the other
				// handlers.
				fragment.progressBar.setVisibility(View.INVISIBLE);	
				fragment.displayPhotos() ;
				

			}
			
		}
		
	}

}
