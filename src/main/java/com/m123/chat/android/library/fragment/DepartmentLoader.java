package com.m123.chat.android.library.fragment;

import android.os.Message;

/**
 * Fetches the departments in a separate thread and notifies the handler
 */
final class DepartmentLoader implements Runnable {

	final MyAccountFragment fragment;

	DepartmentLoader(MyAccountFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {

		try {
			
			// Load departments of the selected country
			
			this.fragment.manager.loadSavedSearches(this.fragment.selectedCountry.getCode());

		} catch (Exception e) {
			e.printStackTrace();
		}

		Message message = new Message();
		message.arg1 = 2;
		this.fragment.getHandler().sendMessage(message);

	}
}
