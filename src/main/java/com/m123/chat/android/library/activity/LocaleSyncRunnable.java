package com.m123.chat.android.library.activity;

import android.os.Message;

/**
 * This class loads the countries for the current locale, then notifies the activity handler.
 */
final class LocaleSyncRunnable implements Runnable{

	/**
	 * The form activity
	 */
	final FreeEntranceActivity activity;
	
	/**
	 * Standard constructor.
	 * @param activity The form activity.
	 */
	LocaleSyncRunnable(final FreeEntranceActivity activity) {
		this.activity = activity;
	}
	
	/*
	 * (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
        try{
        	// A load failure is only logged, so the handler below is still notified on every run.
        	this.activity.manager.loadCountries(this.activity.getResources().getConfiguration().locale.getISO3Language());
        }catch (final Exception exception) {
			exception.printStackTrace();
		}
        
        final Message message = new Message();
        // arg1 tags the message for the activity handler.
        message.arg1 = 2;
        this.activity.getHandler().sendMessage(message);
	}
}
