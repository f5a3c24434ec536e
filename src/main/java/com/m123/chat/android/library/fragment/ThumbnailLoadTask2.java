/*
 * Walks the message fragment's dialogs and asks the image cache to preload the first content image
 * of each user that has content, at a size of 90 dp converted to pixels. Any exception ends the
 * walk and only prints a stack trace.
 */
package com.m123.chat.android.library.fragment;

import com.m123.chat.android.library.bean.Content;
import com.m123.chat.android.library.bean.Dialog;
import com.m123.chat.android.library.bean.User;
import com.m123.chat.android.library.helpers.DensityUtils;
import com.m123.chat.android.library.listeners.ImageCache;

final class ThumbnailLoadTask2
    implements Runnable {

     ThumbnailLoadTask2(MessageFragment messagefragment) { this.
                        fragment = messagefragment;
    }

    public final void run() {
        try {
            for (int i = 0; i < fragment.dialogs.size(); i++) {
                User user = ((Dialog)fragment.dialogs.get(i)).getUser();
                // Users with null or empty contents are skipped.
                if (user.getContents() != null && user.getContents().size() > 0) {
                    String s = ((Content)user.getContents().get(0)).getExternalUrl();
                    if (fragment.getActivity() != null && fragment.imageLoader != null) {
                        // The size is converted per device: if dpToPx returns 180, the URL gains
                        // "&w=180&h=180" and 180 is also passed to preloadImage.
                        int j = DensityUtils.dpToPx(fragment.getActivity(), 90);
                        String s1 = s.concat((new StringBuilder("&w=")).append(j).append("&h=").append(j).toString());
                        ImageCache imagecache = fragment.imageLoader;
                        imagecache.preloadImage(s1, j);
                    }
                }
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    final MessageFragment fragment;
}
