/*
 * Runs two searches in a row for the owner's current page, first with sex 0 and then with sex 1,
 * and keeps a clone of each successful result in the static firstUsers and secondUsers lists. The
 * second search starts only if the first produced no error string. The outcome goes to the owner's
 * handler as an arg1 code: 0 with the error text in obj, 2 after any exception, and otherwise 3 or
 * 1 depending on isRefresh.
 */
package com.m123.chat.android.library.fragment;

import android.os.Message;

import com.m123.chat.android.library.StringRes;
import com.m123.chat.android.library.bean.CriteriaUser;

import java.util.ArrayList;

final class LoadAllListsTask implements Runnable
{
    LoadAllListsTask(UserListFragment userlistfragment, Boolean boolean1)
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
            // The criteria object is changed in place and stored back, and both searches take
            // their page from the owner's loadCount, so they ask for the same page.
            criteriauser.setSex(0);
            criteriauser
                    .setPage(owner.loadCount);
            owner.manager.setSearchCriteria(criteriauser);
            String s = "";
            // searchUsers returns a status code; only 0, 1001 and 3001 get their own branches.
            switch (owner.manager
                    .searchUsers(owner
                            .getResources().getConfiguration().locale
                            .getISO3Country()))
            {
            case 0: // '\0'
                UserListFragment.firstUsers = new ArrayList();
                UserListFragment.firstUsers = (ArrayList) owner.manager
                        .getSearchProfiles().clone();
                break;

            case 3001:
            case 1001:
                // Status 1001 or 3001 calls ensureLogin but leaves s empty, so the run goes on to
                // the second search as if the first had succeeded, and firstUsers keeps its
                // earlier value.
                owner.manager.ensureLogin(
                        owner.getActivity(), owner.helper);
                break;

            default:
                s = owner.getActivity().getResources()
                        .getString(

                                StringRes.searchError);
                break;
            }
            // A non-empty s means the default branch ran; the error text goes out with arg1 0 and
            // the second search is skipped.
            if (s.length() > 0)
            {
                Message message1 = new Message();
                message1.arg1 = 0;
                message1.obj = s;
                // A null handler drops the message without notice.
                if (owner != null && owner.getHandler() != null)
                    owner.getHandler().sendMessage(message1);
            } else
            {
                CriteriaUser criteriauser1 = owner.manager
                        .getSearchCriteria();
                criteriauser1.setSex(1);
                criteriauser1
                        .setPage(owner.loadCount);
                owner.manager
                        .setSearchCriteria(criteriauser1);
                s = "";
                switch (owner.manager
                        .searchUsers(owner
                                .getResources().getConfiguration().locale
                                .getISO3Country()))
                {
                case 0: // '\0'
                    UserListFragment.secondUsers = new ArrayList();
                    UserListFragment.secondUsers = (ArrayList) owner.manager
                            .getSearchProfiles().clone();
                    break;

                case 3001:
                case 1001:
                    owner.manager.ensureLogin(
                            owner.getActivity(), owner.helper);
                    break;

                default:
                    s = owner.getActivity().getResources()
                            .getString(StringRes.searchError);
                    break;
                }
                if (s.length() > 0)
                {
                    Message message3 = new Message();
                    message3.arg1 = 0;
                    message3.obj = s;
                    if (owner != null && owner.getHandler() != null)
                        owner.getHandler().sendMessage(message3);
                } else
                {
                    // firstPageLoaded is set only when both lists are null or empty; if either has
                    // entries, the flag is left as it was.
                    if ((UserListFragment.secondUsers == null || UserListFragment.secondUsers
                            .size() == 0)
                            && (UserListFragment.firstUsers == null || UserListFragment.firstUsers
                                    .size() == 0))
                        owner.firstPageLoaded = true;

                    Message message = new Message();
                    // In UserListHandler, 3 calls appendUsers() and 1 calls displayUsers(), so a
                    // refresh run appends.
                    message.arg1 = isRefresh.booleanValue() ? 3 : 1;
                    if (owner != null && owner.getHandler() != null)
                        owner.getHandler().sendMessage(message);
                }
            }
        } catch (Exception exception)
        {
            // Any exception, such as a null activity while reading the error string, ends the run
            // with arg1 2 and no text.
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
