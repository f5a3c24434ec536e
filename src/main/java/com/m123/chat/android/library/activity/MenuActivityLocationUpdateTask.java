package com.m123.chat.android.library.activity;

import android.location.Location;

import com.m123.chat.android.library.bean.User;

/**
 * Sends the given location through the manager and, on a 0 result, copies four fields from a
 * fetched User into the current user.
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
            int result = activity.manager.sendLocation(location.getLatitude(), location.getLongitude());
            if (result == 0) {
                // The lookup argument is read from the current user before the setters below overwrite any of
                // its fields.
                User user = activity.manager.loadUser(activity.manager.getCurrentUser().getPersistentIdentification());
                activity.manager.getCurrentUser().setCountry((user.getCountry()));
                activity.manager.getCurrentUser().setDepartment((user.getDepartment()));
                activity.manager.getCurrentUser().setLatitude((user.getLatitude()));
                activity.manager.getCurrentUser().setLongitude((user.getLongitude()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
