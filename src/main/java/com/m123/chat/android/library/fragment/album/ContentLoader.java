/*
 * Background task for the photo grid that fetches details for the manager's current user into the
 * fragment's user field, then posts a message with arg1 1 to the fragment's handler.
 */
package com.m123.chat.android.library.fragment.album;

import android.os.Message;

final class ContentLoader implements Runnable
{
	final PhotoGridFragment fragment;

    ContentLoader(final PhotoGridFragment fragment)
	{
			this.fragment = fragment;
	}

    @Override
    public void run()
    {
        try
        {
          // Runs off the UI thread, and the handler message is what hands the result back. On an
          // exception no message is sent.
          fragment.user = fragment.manager.fetchUserDetails(fragment.manager.getCurrentUser());
          Message localMessage = new Message();
          localMessage.arg1 = 1;
          fragment.getHandler().sendMessage(localMessage);
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
        }
    }
}
