package com.m123.chat.android.library.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.m123.chat.android.library.AnimRes;
import com.m123.chat.android.library.ViewIds;
import com.m123.chat.android.library.bean.Dialog;
import com.m123.chat.android.library.bean.User;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Opens ChatPagerFragment at the tapped user, with a dialog for every displayed user.
 */
final class UserListItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
    UserListItemClickListener(UserListFragment userlistfragment)
    {
        owner = userlistfragment;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i,
            long l)
    {
        try
        {

            // Taps made during a load are ignored.
            if (owner.loading)
                return;

            // Runs before the index checks, so even a tap that opens nothing unregisters the
            // counter.
            owner.unregisterUsersCounter();
            if (UserListFragment.displayedUsers != null
                    && UserListFragment.displayedUsers
                            .size() > 0
                    && i < UserListFragment.displayedUsers
                            .size())
            {

                ArrayList arraylist = new ArrayList();
                ArrayList arraylist1 = UserListFragment.displayedUsers;
                // The all-users grid pads the shorter list with empty cells (null): an empty cell
                // opens nothing, and the pager, which leaves them out, is opened at the tapped
                // user's index less the empty cells before it.
                if (arraylist1.get(i) == null)
                    return;
                int position = i;
                for (int k = 0; k < i; k++)
                    if (arraylist1.get(k) == null)
                        position--;
                User user;
                for (Iterator iterator = arraylist1.iterator(); iterator
                        .hasNext();)
                {
                    user = (User) iterator.next();
                    if (user == null)
                        continue;
                    // Users without a dialog are left out. position skips only the empty cells, so it
                    // points at the tapped user only when no user was left out.
                    Dialog dialog = owner.manager
                            .getOrCreateDialog(user);
                    if (dialog != null)
                        arraylist.add(dialog);
                }

                // Requires getActivity() non-null and isAdded() true. Any exception drops the tap without a
                // message.
                if (owner.getActivity() != null
                        && owner.isAdded())
                {
                    ChatPagerFragment chatpagerfragment = ChatPagerFragment
                            .newInstance(
                                    owner.manager,
                                    arraylist,
                                    position,
                                    owner.rootType,
                                    null);
                    android.support.v4.app.FragmentManager fragmentmanager = owner.getActivity().getSupportFragmentManager();
                    fragmentmanager
                            .beginTransaction()
                            .setCustomAnimations(AnimRes.enter,
                                    AnimRes.exit,
                                    AnimRes.popEnter,
                                    AnimRes.popExit)
                            .add(ViewIds.fragmentContainer, chatpagerfragment)
                            .addToBackStack(null).commit();
                }
            }
        } catch (Exception e)
        {
            return;
        }

    }

    final UserListFragment owner;
}
