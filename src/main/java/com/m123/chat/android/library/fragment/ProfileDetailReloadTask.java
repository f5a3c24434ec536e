/*
 * Runnable whose only work is calling initMap on the given profile detail fragment when it runs.
 */
package com.m123.chat.android.library.fragment;

final class ProfileDetailReloadTask
    implements Runnable {

     ProfileDetailReloadTask(ProfileDetailFragment profiledetailfragment) {  this.
                        fragment = profiledetailfragment;
    }

    public final void run() {
        fragment.initMap();
    }

    final ProfileDetailFragment fragment;
}
