/*
 * On a pull-to-refresh gesture, resets the owner's paging state and restarts loading according to
 * the owner's rootType.
 */
package com.m123.chat.android.library.fragment;

final class UserListRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<android.widget.GridView>
{
    UserListRefreshListener(UserListFragment userlistfragment)
    {
        owner = userlistfragment;
    }

    @Override
    public final void onRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<android.widget.GridView> refreshView)
    {
        // The page counter, the fully-loaded flag, the shared static displayedUsers and
        // previousSize are reset first, so the reload asks for page 0 again.
        owner.loadCount = 0;
        owner.firstPageLoaded = false;
        UserListFragment.displayedUsers = null;
        owner.previousSize = 0;
        switch (owner.rootType)
        {
        case 1: // '\001'
            owner.loadRootOne(false);
            break;

        case 0: // '\0'
            owner.loadRootZero(false);
            break;

        case 2: // '\002'
            owner.loadRootTwo(false);
            break;

        case 4: // '\004'
            owner.loadRootFour(false);
            break;

        // Any other root type, 3 included, falls back to loadRootOne(false), the same as type 1.
        default:
            owner.loadRootOne(false);
            break;
        }
    }

    final UserListFragment owner;
}
