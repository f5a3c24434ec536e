package com.m123.chat.android.library.application;

/**
 * The types of google analytics trackers.
 */
public enum TrackerType {
    
    /**
     * The app tracker
     */
    APP_TRACKER,
    
    /**
     * The global tracker
     */
    GLOBAL_TRACKER,
    
    /**
     * The ecommerce tracker.
     */
    ECOMMERCE_TRACKER;
}
