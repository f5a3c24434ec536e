/*
 * Warms the image cache for every result from the fragment's pendingIndex to the end of the static
 * results list. Each user's first content picture is requested at a 90dp square size. Users
 * without content, or a detached fragment, are skipped.
 */
package com.m123.chat.android.library.fragment;

import com.m123.chat.android.library.bean.Content;
import com.m123.chat.android.library.bean.User;
import com.m123.chat.android.library.helpers.DensityUtils;

final class LoadThumbnailsTask implements Runnable {
    final SearchResultFragment fragment;

    LoadThumbnailsTask(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        try {
            // The end bound is read again on each pass, so entries added to results while this
            // runs are also covered.
            for (int i = this.fragment.pendingIndex; i < SearchResultFragment.results.size(); i++) {
                User user = (User) SearchResultFragment.results.get(i);
                if (user.getContents() != null && user.getContents().size() > 0) {
                    // Only the first content item of a user is preloaded.
                    String url = ((Content) user.getContents().get(0)).getExternalUrl();
                    if (!(this.fragment.getActivity() == null || this.fragment.imageLoader == null)) {
                        // Request the picture at a 90dp square size
                        int size = DensityUtils.dpToPx(this.fragment.getActivity(), 90);
                        // The size goes on as extra query parameters, so the URL is expected to
                        // already carry a query string; for example, on a device where 90dp is
                        // 270px, it gets "&w=270&h=270".
                        url = url.concat("&w=" + size + "&h=" + size);
                        this.fragment.imageLoader.preloadImage(url, size);
                    }
                }
            }
        } catch (Exception ex) {
            // One failure stops the rest of the batch; the pictures already requested stay cached.
            ex.printStackTrace();
        }
    }
}
