/*
 * Worker task that sends the dating codes plus the user's weight and height to the manager, then
 * posts arg1 1 to the fragment's handler.
 */
package com.m123.chat.android.library.fragment.album;

import android.app.Activity;
import android.os.Message;

import com.m123.chat.android.library.listeners.ImageCache;

final class DatingSaveTask implements Runnable
{
	final DatingInfoFragment fragment;
	private final int groupMode;
	private final int subGroupMode;
	private final int userType;

	DatingSaveTask(final DatingInfoFragment fragment,final int groupMode,final int subGroupMode,final int userType)
	{
		this.fragment = fragment;
		this.groupMode=groupMode;
		this.subGroupMode=subGroupMode;
		this.userType=userType;
	}

	@Override
	public void run()
	{
		try
		{
			// A null weight or height is sent as 0.
			int height = 0;
			int weight = 0;
			if (this.fragment.user.getWeight()!=null)
				weight=this.fragment.user.getWeight();
			if (this.fragment.user.getHeight()!=null)
				height=this.fragment.user.getHeight();

			switch(fragment.manager.updateDatingInfo( this.groupMode, this.subGroupMode,this.userType, weight, height))
			{
				// Result codes 1001 and 3001 from updateDatingInfo trigger ensureLogin and one more
				// update before the reply. Other results go straight on.
				case 1001:
				case 3001:
					// ensureLogin takes the fragment's activity. The retry's result is ignored,
					// and the reply is posted after it.
					fragment.manager.ensureLogin((Activity)fragment.getActivity(), (ImageCache) null);
					fragment.manager.updateDatingInfo( this.groupMode, this.subGroupMode,this.userType, weight, height);
					break;
				default:
			}
			// Any exception, including one from the retry, skips this message, so save stays
			// disabled and progress stays shown.
			Message localMessage = new Message();
			localMessage.arg1 = 1;
			this.fragment.getHandler().sendMessage(localMessage);
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
		}
	}

}
