/*
 * Preloads 90 dp thumbnails into the owner's image cache for a window of entries of the static
 * displayedUsers near a given position. For "UP" it walks backward from position - 1 over at most
 * 20 entries. For any other direction it skips the 20 entries from position and loads the next 20,
 * clamped to the list size. Each window is logged before loading, and any exception is swallowed
 * after its stack trace is printed.
 */
package com.m123.chat.android.library.fragment;

import android.util.Log;

import com.m123.chat.android.library.bean.Content;
import com.m123.chat.android.library.bean.User;
import com.m123.chat.android.library.helpers.DensityUtils;
import com.m123.chat.android.library.listeners.ImageCache;

final class PreloadThumbnailsTask2 implements Runnable
{
    PreloadThumbnailsTask2(UserListFragment userlistfragment, String s, int i)
    {
        owner = userlistfragment;
        direction = s;
        position = i;
    }

    @Override
    public final void run()
    {
        try
        {
            if (UserListFragment.displayedUsers != null)
            {


                // The test compares references, so only a String that is the same object as the
                // "UP" literal takes this branch; an equal String built at run time takes the
                // forward path.
                if (direction == "UP")
                {
                    // Preloads up to 20 thumbnails above the given position
                    int start = position - 1;
                    int i;
                    // The lower bound is clamped at 0. For example, position 25 walks indices 24
                    // down to 5 (20 entries), position 8 walks 7 down to 0, and position 0 loads
                    // nothing.
                    if (position - 20 >= 0)
                        i = position - 20;
                    else
                        i = 0;
                    Log.i("Pre-load picture", (new StringBuilder(
                            "Pre-load picture start : ")).append(
                            start).append(" - end : ")
                            .append(i).toString());
                    // The static list is read again at each step, so a null list or a list shorter
                    // than j skips that index instead of throwing.
                    for (int j = start; j >= i; j--)
                        if (UserListFragment.displayedUsers != null
                                && UserListFragment.displayedUsers
                                        .size() > 0
                                && j < UserListFragment.displayedUsers
                                        .size())
                        {
                            User user = (User) UserListFragment.displayedUsers
                                    .get(j);
                            if (user.getContents() != null
                                    && user.getContents().size() > 0)
                            {
                                String s = ((Content) user
                                        .getContents().get(0))
                                        .getExternalUrl();
                                if (owner.getActivity() != null
                                        && owner.helper != null)
                                {
                                    int k = DensityUtils
                                            .dpToPx(
                                                    owner.getActivity(),
                                                    90);
                                    String s1 = s.concat("&w=" + k + "&h=" + k);
                                    ImageCache imagecache = owner.helper;
                                    imagecache.preloadImage(s1, k);
                                }
                            }
                        }

                    // Returning here keeps the forward window below from loading as well.
                    return;
                }

                // Otherwise preloads the 20 thumbnails that follow the next 20 items
                int start = position + 20;

                int l;
                // For example, with 100 users and position 30, l is 50 and end is 70; with 60
                // users, end is 60; with 45 users, l and end are both 45 and nothing loads.
                if (start < UserListFragment.displayedUsers.size())
                {

                    l = start;
                } else
                {
                    l = UserListFragment.displayedUsers.size();
                }

                int end;
                if (l + 20 < UserListFragment.displayedUsers.size())
                {
                    end = l + 20;
                } else
                {
                    end = UserListFragment.displayedUsers.size();
                }
                Log.i("Pre-load picture",
                        (new StringBuilder(
                                "Pre-load picture start : ")).append(
                                l).append(" - end : ")
                                .append(end).toString());
                for (int loop_start = l; loop_start < end; loop_start++)
                    if (UserListFragment.displayedUsers != null
                            && UserListFragment.displayedUsers
                                    .size() > 0
                            && loop_start < UserListFragment.displayedUsers
                                    .size())
                    {

                        User user = (User) UserListFragment.displayedUsers
                                .get(loop_start);

                        if (user.getContents() != null
                                && user.getContents().size() > 0)
                        {
                            String s2 = ((Content) user.getContents()
                                    .get(0)).getExternalUrl();
                            if (owner.getActivity() != null
                                    && owner.helper != null)
                            {
                                // Uses the same 90 dp size and "&w=…&h=…" suffix as the UP branch,
                                // so both branches preload identical URLs for a given user.
                                int icon_size = DensityUtils
                                        .dpToPx(owner.getActivity(), 90);
                                String thumb_url = s2.concat("&w=" + icon_size + "&h=" + icon_size);
                                ImageCache imagecache = owner.helper;
                                imagecache.preloadImage(thumb_url, icon_size);
                            }
                        }
                    }

            }
        } catch (Exception exception)
        {
            // An exception from an entry, its contents or the cache stops the rest of the window;
            // only the stack trace is left.
            exception.printStackTrace();
        }
    }

    final UserListFragment owner;
    /**
     * Any value other than the "UP" literal, null included, selects the forward window.
     */
    private final String direction;
    /**
     * An index into displayedUsers; in both branches, a value past the end is clamped or skipped.
     */
    private final int position;
}
