package com.m123.chat.android.library.application;

import android.app.Application;

import com.google.android.gms.analytics.c;
import com.google.android.gms.analytics.m;
import com.m123.chat.android.library.ResourceIdsC;

import java.util.HashMap;

/**
 * This application can be used for google analytics tracking.
 * <p/>
 * It retrieves a shared tracker between all activities.
 */
public class GoogleAnalyticsApp extends Application{
	
	/**
	 * The instances counts.
	 */
	public static int instanceCount = 0;
	/**
	 * The trackers to retrieve.
	 */
	public HashMap trackers = new HashMap();

	/**
	 * To retrieve a tracker of a given type.
	 * @param trackerType The type [APP, GLOBAL, ECOMMERCE]
	 * @return The tracker. 
	 */
    public final synchronized m getTracker(TrackerType trackerType) {
        // Each tracker type is created once and then cached. The method is synchronized so that
        // concurrent callers get the same instance.
        if (!this.trackers.containsKey(trackerType)) {
            c analyticsInstance = c.a(this);            
            m t;
            if (trackerType == TrackerType.APP_TRACKER){
                t = analyticsInstance.a(ResourceIdsC.app_tracker);
            } else if (trackerType == TrackerType.GLOBAL_TRACKER) {
                t = analyticsInstance.a(ResourceIdsC.global_tracker);
            } else {
                t = analyticsInstance.a(ResourceIdsC.ecommerce_tracker);
            }
            this.trackers.put(trackerType, t);
            t.a(true);
        }
        return (m)this.trackers.get(trackerType);
    }
}
