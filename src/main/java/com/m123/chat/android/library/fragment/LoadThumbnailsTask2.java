/*
 * Warms the owner's image cache with the first picture of each entry in the static displayedUsers
 * from index previousSize onward, sized to 90 dp square in pixels. It makes one pass over the list
 * and swallows any exception after printing its stack trace.
 */
package com.m123.chat.android.library.fragment;

import com.m123.chat.android.library.bean.Content;
import com.m123.chat.android.library.bean.User;
import com.m123.chat.android.library.helpers.DensityUtils;
import com.m123.chat.android.library.listeners.ImageCache;

final class LoadThumbnailsTask2 implements Runnable
{
    LoadThumbnailsTask2(UserListFragment userlistfragment)
    {
        owner = userlistfragment;
    }

    @Override
    public final void run()
    {
        try
        {
            if (UserListFragment.displayedUsers != null
                    && UserListFragment.displayedUsers
                            .size() > 0)
            {
                // Starting at previousSize limits the pass to entries from that index on; a
                // previousSize at or beyond size() runs no iterations.
                for (int i = owner.previousSize; i < UserListFragment.displayedUsers
                        .size(); i++)
                {
                    User user = (User) UserListFragment.displayedUsers
                            .get(i);
                    if (user.getContents() != null
                            && user.getContents().size() > 0)
                    {
                        String s = ((Content) user.getContents()
                                .get(0)).getExternalUrl();
                        if (owner.getActivity() != null
                                && owner.helper != null)
                        {
                            int j = DensityUtils
                                    .dpToPx(owner.getActivity(),
                                            90);
                            // Width and height are appended with '&' as extra query parameters;
                            // for example, if dpToPx gives 180, the suffix is "&w=180&h=180".
                            String s1 = s.concat("&w=" + j + "&h=" + j);
                            ImageCache imagecache = owner.helper;
                            imagecache.preloadImage(s1, j);
                        }
                    }
                }

            }
        } catch (Exception exception)
        {
            // One failing entry ends the whole pass, so the entries after it are not preloaded.
            exception.printStackTrace();
        }
    }

    final UserListFragment owner;
}
