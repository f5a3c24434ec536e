package com.m123.chat.android.library.activity;

import android.location.Location;

import com.m123.chat.android.library.bean.User;

/**
 * Sends the given location through the manager and, on a 0 result, copies four fields from a
 * fetched User into w().
 */
final class MenuActivityLocationUpdateTask implements Runnable {
    final MenuActivity activity;
    private final Location location;

    MenuActivityLocationUpdateTask(MenuActivity activity, Location location) {
        this.activity = activity;
        this.location = location;
    }

    @Override
    public final void run() {
        try {
            int result = activity.manager.a(location.getLatitude(), location.getLongitude());
            if (result == 0) {
                // The lookup argument is read from w() before the setters below overwrite any of
                // its fields.
                User user = activity.manager.c(activity.manager.w().c());
                activity.manager.w().d((user.h()));
                activity.manager.w().c((user.g()));
                activity.manager.w().g((user.n()));
                activity.manager.w().f((user.m()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
