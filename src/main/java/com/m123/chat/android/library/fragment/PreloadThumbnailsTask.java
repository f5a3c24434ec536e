/*
 * Preloads result thumbnails around a scroll position in the static results list. Given direction
 * and position, it picks a window of up to 20 entries and sends each user's first content URL,
 * sized for a 90dp square, to the fragment's image loader. Entries without content, and runs after
 * the fragment has detached, are skipped.
 */
package com.m123.chat.android.library.fragment;

import android.util.Log;

import com.m123.chat.android.library.bean.Content;
import com.m123.chat.android.library.bean.User;
import com.m123.chat.android.library.helpers.DensityUtils;

final class PreloadThumbnailsTask implements Runnable {
    final SearchResultFragment fragment;
    /**
     * Only the exact string "UP" means upward; any other value, null included, takes the downward
     * branch.
     */
    private final String direction;
    /**
     * Index in results that the window is measured from.
     */
    private final int position;

    PreloadThumbnailsTask(SearchResultFragment fragment, String str, int i) {
        this.fragment = fragment;
        this.direction = str;
        this.position = i;
    }

    @Override
    public final void run() {
        try {
            if (SearchResultFragment.results != null) {
                int start;
                int stop;
                String url;
                // "UP" preloads the 20 entries before the position, otherwise the 20 entries after the next 20
                if ("UP".equals(this.direction)) {
                    // The upward window runs from position-1 down to position-20, both ends
                    // inclusive. For example, position 25 gives start 24 and stop 5, which is 20
                    // entries.
                    start = this.position - 1;
                    if (this.position - 20 >= 0) {
                        stop = this.position - 20;
                    } else {
                        // Clamped at the list head. For example, position 10 gives entries 9 down
                        // to 0, which is only 10 entries, and position 0 gives start -1, so the
                        // loop does not run.
                        stop = 0;
                    }
                    Log.i("Pre-load picture", "Pre-load picture start : " + start + " - end : " + stop);
                    while (start >= stop) {
                        // This guards a start past the end, for example when position is beyond
                        // the list size; such indices are skipped.
                        if (SearchResultFragment.results.size() > 0 && start < SearchResultFragment.results.size()) {
                            User user = (User) SearchResultFragment.results.get(start);
                            if (user.getContents() != null && user.getContents().size() > 0) {
                                url = ((Content) user.getContents().get(0)).getExternalUrl();
                                if (!(this.fragment.getActivity() == null || this.fragment.imageLoader == null)) {
                                    int size = DensityUtils.dpToPx(this.fragment.getActivity(), 90);
                                    // The same 90dp square size is used in the URL and for the
                                    // loader.
                                    url = url.concat("&w=" + size + "&h=" + size);
                                    this.fragment.imageLoader.preloadImage(url, size);
                                }
                            }
                        }
                        start--;
                    }
                } else {
                    // The downward window skips the next 20 entries and covers the 20 after them.
                    // For example, with 100 results and position 30, start is 50 and stop is 70.
                    if (this.position + 20 < SearchResultFragment.results.size()) {
                        start = this.position + 20;
                    } else {
                        // Near the end, start is clamped to size; for example, size 100 and
                        // position 90 give start 100 and stop 100, so nothing is loaded.
                        start = SearchResultFragment.results.size();
                    }
                    if (start + 20 < SearchResultFragment.results.size()) {
                        stop = start + 20;
                    } else {
                        // A partial window is cut at the list end; for example, size 60 and
                        // position 30 give start 50 and stop 60, which is 10 entries.
                        stop = SearchResultFragment.results.size();
                    }
                    Log.i("Pre-load picture", "Pre-load picture start : " + start + " - end : " + stop);
                    while (start < stop) {
                        if (SearchResultFragment.results.size() > 0 && start < SearchResultFragment.results.size()) {
                            User user2 = (User) SearchResultFragment.results.get(start);
                            if (user2.getContents() != null && user2.getContents().size() > 0) {
                                url = ((Content) user2.getContents().get(0)).getExternalUrl();
                                if (!(this.fragment.getActivity() == null || this.fragment.imageLoader == null)) {
                                    int size2 = DensityUtils.dpToPx(this.fragment.getActivity(), 90);
                                    url = url.concat("&w=" + size2 + "&h=" + size2);
                                    this.fragment.imageLoader.preloadImage(url, size2);
                                }
                            }
                        }
                        start++;
                    }
                }
            }
        } catch (Exception ex) {
            // An error ends the whole window; thumbnails already queued stay requested.
            ex.printStackTrace();
        }
    }
}
