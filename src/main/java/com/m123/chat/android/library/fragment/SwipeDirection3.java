/*
 * Horizontal swipe direction: left to right, right to left, or no swipe yet.
 */
package com.m123.chat.android.library.fragment;

public enum SwipeDirection3 {
    LR,
    RL,
    None;
}
