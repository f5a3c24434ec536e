/*
 * Holds a single int resource id named for an options menu.
 */
package com.m123.chat.android.library;

public final class ResourceIdsD {
    public static final int optionsMenu = 0x7f0e0001;
}
