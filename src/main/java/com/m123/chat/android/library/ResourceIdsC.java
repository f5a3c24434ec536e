/*
 * Holds three dimension-named int ids and passes through three R.xml tracker ids, so callers can
 * reach all six from this one class.
 */
package com.m123.chat.android.library;

public final class ResourceIdsC {
    public static final int dimenOne = 0x7f050000;
    public static final int dimenTwo = 0x7f050001;
    public static final int dimenThree = 0x7f050002;
    public static final int app_tracker = R.xml.app_tracker;
    public static final int global_tracker = R.xml.global_tracker;
    public static final int ecommerce_tracker = R.xml.ecommerce_tracker;
}
