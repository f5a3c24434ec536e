package com.m123.chat.android.library.fragment;

final class UserListRefreshListener implements com.handmark.pulltorefresh.library.y
{
    UserListRefreshListener(UserListFragment userlistfragment)
    {
        owner = userlistfragment;
    }

    @Override
    public final void a()
    {
        // Resets paging state and clears the shared static list before any reload starts.
        UserListFragment.access$300(owner);
        owner.firstPageLoaded = false;
        UserListFragment.displayedUsers = null;
        UserListFragment.access$600(owner);
        // Each loader gets false. rootType 3 and unknown values fall back to the same call as 1.
        switch (owner.rootType)
        {
        case 1: // '\001'
            UserListFragment.access$700(owner, false);
            break;

        case 0: // '\0'
            UserListFragment.access$1000(owner, false);
            break;

        case 2: // '\002'
            UserListFragment.access$1300(owner, false);
            break;

        case 4: // '\004'
            UserListFragment.access$1500(owner, false);
            break;

        default:
            UserListFragment.access$700(owner, false);
            break;
        }
    }

    final UserListFragment owner;
}
