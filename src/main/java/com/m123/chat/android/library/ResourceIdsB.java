/*
 * Holds two int resource ids, named for a light and a dark theme.
 */
package com.m123.chat.android.library;

public final class ResourceIdsB {
    public static final int lightTheme = 0x7f070093;
    public static final int darkTheme = 0x7f070098;
}
