package com.m123.chat.android.library.application;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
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
    public final synchronized Tracker getTracker(TrackerType trackerType) {
        // Each tracker type is created once and then cached. The method is synchronized so that
        // concurrent callers get the same instance.
        if (!this.trackers.containsKey(trackerType)) {
            GoogleAnalytics analyticsInstance = GoogleAnalytics.getInstance(this);            
            Tracker t;
            if (trackerType == TrackerType.APP_TRACKER){
                t = analyticsInstance.newTracker(ResourceIdsC.app_tracker);
            } else if (trackerType == TrackerType.GLOBAL_TRACKER) {
                t = analyticsInstance.newTracker(ResourceIdsC.global_tracker);
            } else {
                t = analyticsInstance.newTracker(ResourceIdsC.ecommerce_tracker);
            }
            this.trackers.put(trackerType, t);
            t.enableAdvertisingIdCollection(true);
        }
        return (Tracker)this.trackers.get(trackerType);
    }
}
