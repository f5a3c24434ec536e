/*
 * Runnable that NewMessagesHandler starts on a new thread for message codes 1001 and 3001. It asks
 * the counter thread's manager to ensure the login, passing that thread's activity and a null
 * image cache.
 */
package com.m123.chat.android.library.business.threads;

import android.util.Log;

import com.m123.chat.android.library.listeners.ImageCache;

final class ReconnectTask implements Runnable
{
	final NewMessagesHandler handler;
	
	ReconnectTask (NewMessagesHandler handler) {
		this.handler = handler;
	}
	
	
	@Override
	public void run()
	{
		// Any exception is only logged, so this thread just ends and the counter thread keeps
		// polling.
		try
		{
			// Gestion de la reconnection de l utilisateur
			handler.counter.manager.ensureLogin(handler.counter.activity, (ImageCache) null);
		}
		catch (Exception e)
		{

			// Récuperation de la stack
			e.printStackTrace();
			Log.e("GetNewMessagesCounterThread", "reconnectUser: " + e.toString());
		}
				
	}

}
