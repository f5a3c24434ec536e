/*
 * Loads one page of search results into the static displayedUsers, using the stored criteria
 * without changing their sex filter. It reports to the owner's handler with arg1 0 and the error
 * text in obj, 2 on an exception, or 1 or 3 for display or append.
 */
package com.m123.chat.android.library.fragment;

import android.os.Message;

import com.m123.chat.android.library.StringRes;
import com.m123.chat.android.library.bean.CriteriaUser;

import java.util.ArrayList;

final class LoadUserListTask implements Runnable
{
    LoadUserListTask(UserListFragment userlistfragment, Boolean boolean1)
    {
        owner = userlistfragment;
        isRefresh = boolean1;
    }

    @Override
    public final void run()
    {
        try
        {
            CriteriaUser criteriauser = owner.manager
                    .getSearchCriteria();
            criteriauser
                    .setPage(owner.loadCount);
            owner.manager.setSearchCriteria(criteriauser);
            String s = "";
            // The search takes the three-letter country code of the configured locale from getResources().
            switch (owner.manager
                    .searchUsers(owner
                            .getResources().getConfiguration().locale
                            .getISO3Country()))
            {
            // Unlike the split-list tasks, every nonzero status, the login ones included, is
            // treated as an error here.
            case 0: // '\0'
                UserListFragment.displayedUsers = new ArrayList();
                UserListFragment.displayedUsers = (ArrayList) owner.manager
                        .getSearchProfiles().clone();
                // firstPageLoaded is set for a null list or for any page of fewer than 20 users,
                // for example 12; a page of 20 or more leaves it unchanged.
                if (UserListFragment.displayedUsers == null
                        || UserListFragment.displayedUsers.size() == 0
                        || UserListFragment.displayedUsers.size() < 20)
                    owner.firstPageLoaded = true;
                break;

            default:
                s = owner.getActivity().getResources()
                        .getString(StringRes.searchError);
                break;
            }
            if (s.length() > 0)
            {
                Message message1 = new Message();
                message1.arg1 = 0;
                message1.obj = s;
                if (owner != null && owner.getHandler() != null)
                    owner.getHandler().sendMessage(message1);
            } else
            {
                Message message = new Message();
                message.arg1 = isRefresh.booleanValue() ? 3 : 1;
                if (owner != null && owner.getHandler() != null)
                    owner.getHandler().sendMessage(message);
            }
        } catch (Exception exception)
        {
            // Any exception, such as a null getActivity() in the default branch, sends arg1 2 with
            // no text, which UserListHandler answers only with hideProgress().
            exception.printStackTrace();
            Message message2 = new Message();
            message2.arg1 = 2;
            if (owner != null && owner.getHandler() != null)
                owner.getHandler().sendMessage(message2);
        }
    }

    final UserListFragment owner;
    private final Boolean isRefresh;
}
