/*
 * Holds four int resource ids for enter and exit transitions, split by back and forward direction.
 */
package com.m123.chat.android.library;

public final class ResourceIdsA {
    public static final int backEnter = 0x7f040006;
    public static final int forwardEnter = 0x7f040007;
    public static final int forwardExit = 0x7f040008;
    public static final int backExit = 0x7f040009;
}
