/*
 * Runs a single search with sex 0 for the owner's current page and keeps a clone of a successful
 * result in the static firstUsers. It reports to the owner's handler with arg1 0 and the error
 * text for an unhandled status, 2 on any exception, and otherwise 1 or 3 depending on isRefresh.
 */
package com.m123.chat.android.library.fragment;

import android.os.Message;

import com.m123.chat.android.library.StringRes;
import com.m123.chat.android.library.bean.CriteriaUser;

import java.util.ArrayList;

final class LoadFirstListTask implements Runnable
{
    LoadFirstListTask(UserListFragment userlistfragment, Boolean boolean1)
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
            criteriauser.setSex(0);
            criteriauser
                    .setPage(owner.loadCount);
            owner.manager.setSearchCriteria(criteriauser);
            String s = "";
            switch (owner.manager
                    .searchUsers(owner
                            .getResources().getConfiguration().locale
                            .getISO3Country()))
            {

            // 1001 and 3001 call ensureLogin and still end in the success message, with firstUsers
            // unchanged.
            case 1001:
            case 3001:
                owner.manager.ensureLogin(
                        owner.getActivity(), owner.helper);
                break;

            case 0:
                UserListFragment.firstUsers = new ArrayList();
                UserListFragment.firstUsers = (ArrayList) owner.manager
                        .getSearchProfiles().clone();
                // An empty result sets the owner's firstPageLoaded; a non-empty one leaves the
                // flag as it was.
                if (UserListFragment.firstUsers == null
                        || UserListFragment.firstUsers.size() == 0)
                {
                    owner.firstPageLoaded = true;
                    break;
                }
                break;

            default:
                s = owner.getActivity().getResources()
                        .getString(

                                StringRes.searchError);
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
            // Exceptions, such as a null activity while reading the error string, end the run with
            // arg1 2 and no text.
            exception.printStackTrace();
            Message message2 = new Message();
            message2.arg1 = 2;
            if (owner != null && owner.getHandler() != null)
                owner.getHandler().sendMessage(message2);
        }
    }

    final UserListFragment owner;
    /**
     * A boxed flag from the constructor; a null value would throw on unboxing and so take the arg1
     * 2 path.
     */
    private final Boolean isRefresh;
}
