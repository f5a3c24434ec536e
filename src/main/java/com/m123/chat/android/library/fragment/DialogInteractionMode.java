/*
 * The three touch-handling states the dialog list can be in.
 */
package com.m123.chat.android.library.fragment;

enum DialogInteractionMode {
    LONG_CLICK,
    SWIPE_ITEM,
    NO_ACTION;
}
