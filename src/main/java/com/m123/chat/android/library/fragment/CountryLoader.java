package com.m123.chat.android.library.fragment;

import android.os.Message;

/**
 * Fetches the countries in a separate thread and notifies the handler
 */
final class CountryLoader implements Runnable {
	
	final MyAccountFragment fragment;
	
	CountryLoader(MyAccountFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void run() {
		
		try {
			
			// Load countries
			
			final String language = this.fragment.getResources().getConfiguration().locale.getISO3Language();
			this.fragment.manager.loadCountries(language);

		} catch (Exception err) {
			err.printStackTrace();
		}

		Message message = new Message();
		message.arg1 = 1;
		this.fragment.getHandler().sendMessage(message);

	}
}
