/*
 * Loads users for the map in two searches of up to 25 profiles each on page 0, the first with sex
 * 0 and the second with sex 1, and both append to the fragment's users. The second search runs
 * only when the first yields no error text. The outcome goes to the fragment's handler: arg1 0
 * with the error text in obj, arg1 1 when both searches succeed, and arg1 2 after an exception.
 * With no handler set, the message is dropped.
 */
package com.m123.chat.android.library.fragment;

import android.os.Message;
import android.text.TextUtils;

import com.m123.chat.android.library.StringRes;
import com.m123.chat.android.library.bean.CriteriaUser;

import java.util.ArrayList;

final class DialogLoadTask implements Runnable {
	final CustomMapFragment fragment;

	DialogLoadTask(CustomMapFragment param) {
		fragment = param;
	}

	@Override
	public final void run() {
		try {
			// The manager's criteria object is edited in place and written back before each
			// search. Resetting sex, page, count and both location fields keeps values from an
			// earlier search from leaking in.
			CriteriaUser localCriteriaUser1 = this.fragment.manager.getSearchCriteria();
			localCriteriaUser1.setSex(0);
			localCriteriaUser1.setPage(0);
			localCriteriaUser1.setMaxCount(25);
			localCriteriaUser1.setCountry(null);
			localCriteriaUser1.setDepartment(null);
			// The location filter applies only when not signed in. Department wins over country,
			// and neither is set when both are empty.
			if (!this.fragment.signedIn) {
				if (!TextUtils.isEmpty(this.fragment.manager.getCurrentUser().getDepartment())) {
					localCriteriaUser1.setDepartment(this.fragment.manager.getCurrentUser().getDepartment());
				} else if (!TextUtils
						.isEmpty(this.fragment.manager.getCurrentUser().getCountry())) {
					localCriteriaUser1.setCountry(this.fragment.manager.getCurrentUser().getCountry());
				}
			}
			this.fragment.manager.setSearchCriteria(localCriteriaUser1);
			Object localObject1;

			// Codes 1001 and 3001 go to ensureLogin and leave the text empty. They therefore
			// count as no error and the flow continues. Any other non-zero code yields the error
			// text.
			switch (this.fragment.manager
			         .searchUsers(this.fragment.getResources().getConfiguration().locale.getISO3Country())) {
				// First-pass results go straight into users, so they stay there even if the second
				// pass then sends an error message.
				case 0:
					{
						this.fragment.users.addAll((ArrayList)this.fragment.manager.getSearchProfiles().clone());
						localObject1 = "";
						break;
					}
				case 1001:
				case 3001:
					this.fragment.manager.ensureLogin(this.fragment.getActivity(), this.fragment.imageLoader);
					localObject1 = "";
					break;
				default:
					localObject1 = this.fragment.getActivity().getResources().getString(StringRes.errorMessage);
					break;
			}

			// Example: a first search returning any code other than 0, 1001 or 3001 sets the error
			// text, sends arg1 0 and skips the second search entirely.
			if (((String)localObject1).length() > 0) {
				Message localMessage = new Message();
				localMessage.arg1 = 0;
				localMessage.obj = localObject1;
				if (this.fragment.getHandler() != null) {
					this.fragment.getHandler().sendMessage(localMessage);
				}
			} else {
				// Second pass: the criteria are rebuilt the same way but with sex 1, so one run
				// can add up to 25 profiles per pass, 50 in all, to whatever users already held.
				CriteriaUser localCriteriaUser2 = this.fragment.manager.getSearchCriteria();
				localCriteriaUser2.setSex(1);
				localCriteriaUser2.setPage(0);
				localCriteriaUser2.setMaxCount(25);
				localCriteriaUser2.setCountry(null);
				localCriteriaUser2.setDepartment(null);
				if (!this.fragment.signedIn) {
					if (!TextUtils.isEmpty(this.fragment.manager.getCurrentUser().getDepartment())) {
						localCriteriaUser2.setDepartment(this.fragment.manager.getCurrentUser().getDepartment());
					} else if (!TextUtils
							.isEmpty(this.fragment.manager.getCurrentUser().getCountry())) {
						localCriteriaUser2.setCountry(this.fragment.manager.getCurrentUser().getCountry());
					}
				}
				this.fragment.manager.setSearchCriteria(localCriteriaUser2);

				switch (this.fragment.manager
				         .searchUsers(this.fragment.getResources().getConfiguration().locale.getISO3Country())) {
					case 0:
						{
							this.fragment.users.addAll((ArrayList)this.fragment.manager.getSearchProfiles().clone());
							localObject1 = "";
							break;
						}
					case 1001:
					case 3001:
						this.fragment.manager.ensureLogin(this.fragment.getActivity(), this.fragment.imageLoader);
						localObject1 = "";
						break;
					default:
						localObject1 = this.fragment.getActivity().getResources().getString(StringRes.errorMessage);
						break;
				}

				if (((String)localObject1).length() > 0) {
					Message localMessage = new Message();
					localMessage.arg1 = 0;
					localMessage.obj = localObject1;
					if (this.fragment.getHandler() != null) {
						this.fragment.getHandler().sendMessage(localMessage);
					}
				} else {
					Message localMessage = new Message();
					localMessage.arg1 = 1;
					if (this.fragment.getHandler() != null) {
						this.fragment.getHandler().sendMessage(localMessage);
					}
				}
			}
		} catch (Exception localException) {
			// Exceptions from either pass, including the locale lookup, end here.
			localException.printStackTrace();
			Message localMessage = new Message();
			localMessage.arg1 = 2;
			if (this.fragment.getHandler() != null) {
				this.fragment.getHandler().sendMessage(localMessage);
			}
		}
	}
}
