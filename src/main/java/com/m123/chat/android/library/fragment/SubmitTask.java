/*
 * Runs on a worker thread. It turns the form data into the ids and names the manager expects,
 * calls updateProfile, and maps the returned status to an error message. On failure it posts arg1
 * 0 with the message as obj. On success it first saves the password into the preferences, then
 * posts arg1 3 so the handler returns to the settings screen.
 */
package com.m123.chat.android.library.fragment;

import android.os.Message;
import android.text.TextUtils;

import com.m123.chat.android.library.StringRes;

/**
 * Task for submitting data
 */
final class SubmitTask implements Runnable {

	/**
	 * The fragment is reached through the listener, which holds it.
	 */
	final SubmitClickListener listener;
	private final AccountFormData formData;
	
	SubmitTask(SubmitClickListener listener, AccountFormData formData) {
		this.listener = listener;
		this.formData = formData;
	}

	@Override
	public final void run() {

			try {

				// A missing country or department is sent as an empty string, not null. This
				// happens when the selectors were hidden or the department list was empty.
				String countryId = "";

				if (this.formData.getCountry() != null) {
					countryId = this.formData.getCountry().getCode();
				}
				
				String departmentId = "";

				if (this.formData.getDepartment() != null) {
					departmentId = this.formData.getDepartment().getId();
				}

				String countryName = "";
				if (this.formData.getCountry() != null) {
					countryName = this.formData.getCountry().getName();
				}

				String departmentName = "";
				if (this.formData.getDepartment() != null) {
					departmentName = this.formData.getDepartment().getName();
				}

				// Update profile
				
				final int status = this.listener.fragment.manager.updateProfile(
						this.formData.getOptionType(),
						this.formData.getBirthDate(),
						countryId,
						departmentId, 
						this.formData.getPassword(),
						countryName,
						departmentName);

				// An empty error means success; any other status fills it in below.
				String error = "";

				// Status codes returned by the profile update
				switch (status) {
					// Status 0 leaves the error empty, which leads to the success branch.
					case 0:
						
						break;
	
					case 2001:
					// Both codes map to the birth-date-rejected message and mark the date label,
					// which handler case 0 then colours.
					case 2015:
						error = this.listener.fragment.getResources().getString(StringRes.birthDateRejected);
						this.listener.fragment.errorView = this.listener.fragment.dateLabel;
						break;
	
					case 2014:
						error = this.listener.fragment.getResources().getString(StringRes.invalidBirthDate);
						this.listener.fragment.errorView = this.listener.fragment.dateLabel;
						break;
	
					// Any other status, for example 500, gives the generic update-failed message.
					// No input is marked, since SubmitClickListener cleared errorView before the
					// submit.
					default:
						error = this.listener.fragment.getResources().getString(StringRes.updateFailed);
						break;
				}
				
				// Result
				
				if (!TextUtils.isEmpty(error)) {
					
					Message message = new Message();
					message.arg1 = 0;
					message.obj = error;
					this.listener.fragment.handler.sendMessage(message);

				} else {
					
					// Save password					
					this.listener.fragment.preferences.put("PREFERENCES_PASSWORD", this.formData.getPassword());
					// The password is saved only after the update succeeded, so the stored value
					// matches the one sent; onCreateView prefills the field from this key.
					this.listener.fragment.manager.setPreferences(this.listener.fragment.preferences, this.listener.fragment.getActivity());
					
					// Go to back
					Message message = new Message();
					message.arg1 = 3;
					// Here obj is the empty string; case 3 does not read it.
					message.obj = error;
					this.listener.fragment.handler.sendMessage(message);
				}

			} catch (Exception err) {
				// An exception is only logged and no message is posted, so the submit button stays
				// disabled and the progress bar stays visible.
				err.printStackTrace();
			}
				
	}
}
