/*
 * Runnable whose only work is calling initMap on the given profile detail fragment.
 */
package com.m123.chat.android.library.fragment;

final class ProfileDetailRefreshTask
    implements Runnable {

     ProfileDetailRefreshTask(ProfileDetailFragment profiledetailfragment) { this.
                        fragment = profiledetailfragment;
    }

    public final void run() {
        fragment.initMap();
    }

    final ProfileDetailFragment fragment;
}
