/*
 * Warms the image cache with each contact's first avatar before the list shows it, as a Runnable
 * so it can run off the main thread. For every contact that has at least one Content, it takes
 * that content's external URL, adds a square size of 90dp converted to pixels, and hands the URL
 * to the fragment's chatService. Contacts with no content are skipped. The first exception stops
 * the loop for the remaining contacts and is only printed.
 */
package com.m123.chat.android.library.fragment;

import com.m123.chat.android.library.bean.Content;
import com.m123.chat.android.library.bean.User;
import com.m123.chat.android.library.helpers.DensityUtils;
import com.m123.chat.android.library.listeners.ImageCache;

/**
 * Précharge les avatars des contacts.
 */
final class ContactAvatarLoader
        implements Runnable
{

    ContactAvatarLoader(ContactFragment contactfragment)
    {
        contactFragment = contactfragment;
    }

    @Override
    public final void run()
    {
        try
        {
            for(int i = 0; i < contactFragment.contacts.size(); i++)
            {
                User avatarUser = (User)contactFragment.contacts.get(i);
                // Activity and chatService are checked again for each contact, so the loop stops
                // preloading once the fragment has lost its activity or service.
                if(avatarUser.getContents() != null && avatarUser.getContents().size() > 0 && contactFragment.getActivity() != null && contactFragment.chatService != null)
                {
                    String avatarUrl = ((Content)avatarUser.getContents().get(0)).getExternalUrl();
                    int width = DensityUtils.dpToPx(contactFragment.getActivity(), 90);
                    // Width and height are equal; for example, at a density where 90dp is 270px,
                    // "&w=270&h=270" is appended.
                    avatarUrl = avatarUrl.concat("&w=" + width + "&h=" + width);
                    ImageCache imagecache = contactFragment.chatService;
                    imagecache.preloadImage(avatarUrl, width);
                }
            }

        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    final ContactFragment contactFragment;
}
