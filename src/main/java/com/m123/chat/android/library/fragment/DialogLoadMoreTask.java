/*
 * Runs one user search for up to 50 profiles with sex 0 on page 0 and appends any results to the
 * fragment's users. It reports through the fragment's handler: arg1 0 with the error text in obj,
 * arg1 1 for success, and arg1 2 after an exception. When no handler is set, the message is
 * dropped.
 */
package com.m123.chat.android.library.fragment;

import android.os.Message;
import android.text.TextUtils;

import com.m123.chat.android.library.StringRes;
import com.m123.chat.android.library.bean.CriteriaUser;

import java.util.ArrayList;

final class DialogLoadMoreTask implements Runnable {
	final CustomMapFragment fragment;

	DialogLoadMoreTask(CustomMapFragment param) {
		fragment = param;
	}

	@Override
	public final void run() {
		try {
			// The manager's criteria object is edited in place and written back through
			// setSearchCriteria before the search, so the sex, page, count and both location
			// fields left from an earlier search are reset first.
			CriteriaUser localCriteriaUser = this.fragment.manager.getSearchCriteria();
			localCriteriaUser.setSex(0);
			localCriteriaUser.setPage(0);
			localCriteriaUser.setMaxCount(50);
			localCriteriaUser.setCountry(null);
			localCriteriaUser.setDepartment(null);
			// Unlike DialogLoadTask, both department and country are set when both are present.
			if (!this.fragment.signedIn) {
				if (!TextUtils.isEmpty(this.fragment.manager.getCurrentUser().getDepartment())) {
					localCriteriaUser.setDepartment(this.fragment.manager.getCurrentUser().getDepartment());
				}
				if (!TextUtils.isEmpty(this.fragment.manager.getCurrentUser().getCountry())) {
					localCriteriaUser.setCountry(this.fragment.manager.getCurrentUser().getCountry());
				}
			}
			this.fragment.manager.setSearchCriteria(localCriteriaUser);
			String str;

			// The country code comes from the fragment's locale. getISO3Country throws when the
			// locale has no three-letter code, and that ends in the arg1 2 message.
			switch (this.fragment.manager
			         .searchUsers(this.fragment.getResources().getConfiguration().locale.getISO3Country())) {
				case 0:
					{
						this.fragment.users.addAll((ArrayList)this.fragment.manager.getSearchProfiles().clone());
						str = "";
						break;
					}
				// After ensureLogin, these codes are reported as success (arg1 1).
				case 1001:
				case 3001:
					this.fragment.manager.ensureLogin(this.fragment.getActivity(), this.fragment.imageLoader);
					str = "";
					break;
				default:
					str = this.fragment.getActivity().getResources().getString(StringRes.errorMessage);
					break;
			}
			// A non-empty text can only come from the default branch.
			if (str.length() > 0) {
				Message localMessage1 = new Message();
				localMessage1.arg1 = 0;
				localMessage1.obj = str;
				if (this.fragment.getHandler() != null) {
					this.fragment.getHandler().sendMessage(localMessage1);
				}
			} else {
				Message localMessage2 = new Message();
				localMessage2.arg1 = 1;
				if (this.fragment.getHandler() != null) {
					this.fragment.getHandler().sendMessage(localMessage2);
				}
			}
		} catch (Exception localException) {
			localException.printStackTrace();
			Message localMessage = new Message();
			localMessage.arg1 = 2;
			if (this.fragment.getHandler() != null) {
				this.fragment.getHandler().sendMessage(localMessage);
			}
		}
	}
}
