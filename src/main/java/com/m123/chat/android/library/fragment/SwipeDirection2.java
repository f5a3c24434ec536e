/*
 * Swipe direction of a row; LR means the finger moved rightward.
 */
package com.m123.chat.android.library.fragment;

public enum SwipeDirection2 {
	LR, RL, None
}
