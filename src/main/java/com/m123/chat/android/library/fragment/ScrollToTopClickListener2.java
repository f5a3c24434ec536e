/*
 * Jumps the owner's pull-to-refresh grid to its first item on a click, using setSelection(0),
 * which moves without smooth scrolling.
 */
package com.m123.chat.android.library.fragment;

import android.view.View;
import android.widget.GridView;

final class ScrollToTopClickListener2
        implements android.view.View.OnClickListener
{
    ScrollToTopClickListener2(UserListFragment userlistfragment)
    {
        owner = userlistfragment;
    }

    @Override
    public final void onClick(View view)
    {
        // Ignored while loading. getRefreshableView() on pullToRefreshView must be a GridView.
        if (!owner.loading)
            ((GridView) owner.pullToRefreshView.getRefreshableView())
                    .setSelection(0);
    }

    /**
     * Read at click time for its loading flag and its pull-to-refresh view.
     */
    final UserListFragment owner;
}
