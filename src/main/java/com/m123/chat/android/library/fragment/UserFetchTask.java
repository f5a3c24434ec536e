/*
 * Loads users for the online map on a worker thread and reports to the fragment's handler. It
 * adjusts the manager's search criteria, searches with the locale's three-letter country code,
 * appends a copy of the found profiles to fragment.users, and posts arg1 1 on success, 0 with an
 * error text for unknown result codes, or 2 when anything throws.
 */
package com.m123.chat.android.library.fragment;

import android.os.Message;
import android.text.TextUtils;

import com.m123.chat.android.library.bean.CriteriaUser;
import com.m123.chat.android.library.StringRes;

import java.util.ArrayList;

final class UserFetchTask implements Runnable
{
	private final CustomMapFragment fragment;

	UserFetchTask(final CustomMapFragment mapFragment)
	{
		super();
		this.fragment = mapFragment;
	}

	@Override
	public final void run()
	{
		try
		{
			final CriteriaUser searchCriteria = this.fragment.manager.getSearchCriteria();
			// Sex 1, first page, up to 50 users sorted by nearness; without location, the current
			// user's department and country narrow the search when set.
			searchCriteria.setSex(1);
			searchCriteria.setPage(0);
			searchCriteria.setMaxCount(50);
			searchCriteria.enableSortByNearness();

			if (!this.fragment.signedIn)
			{
				if (!TextUtils.isEmpty(this.fragment.manager.getCurrentUser().getDepartment()))
				{
					searchCriteria.setDepartment(this.fragment.manager.getCurrentUser().getDepartment());
				}

				if (!TextUtils.isEmpty(this.fragment.manager.getCurrentUser().getCountry()))
				{
					searchCriteria.setCountry(this.fragment.manager.getCurrentUser().getCountry());
				}
			}
			this.fragment.manager.setSearchCriteria(searchCriteria);
			final int result = this.fragment.manager.searchUsers(this.fragment.getResources().getConfiguration().locale.getISO3Country());
			String error = "";
			switch (result)
			{
				case 0:
				{
					this.fragment.users.addAll((ArrayList) (this.fragment.manager.getSearchProfiles().clone()));
					break;
				}

				// After ensureLogin the error stays empty, so arg1 1 is posted and MapHandler
				// draws whatever users holds.
				case 1001:
				case 3001:
				{
					this.fragment.manager.ensureLogin(this.fragment.getActivity(), this.fragment.imageLoader);
					break;
				}

				default:
				{
					error = this.fragment.getActivity().getResources().getString(StringRes.errorSearch);
					break;
				}
			}

			if (error.length() > 0)
			{
				final Message message = new Message();
				message.arg1 = 0;
				message.obj = error;
				// With no handler yet nothing is posted, and loading and the progress bar stay on.
				if (this.fragment.getHandler() != null)
				{
					this.fragment.getHandler().sendMessage(message);
				}
			}
			else
			{
				final Message message = new Message();
				message.arg1 = 1;
				if (this.fragment.getHandler() != null)
				{
					this.fragment.getHandler().sendMessage(message);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			final Message message = new Message();
			message.arg1 = 2;
			if (this.fragment.getHandler() != null)
			{
				this.fragment.getHandler().sendMessage(message);
			}
		}
	}
}
