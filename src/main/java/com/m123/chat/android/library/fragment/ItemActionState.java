/*
 * Touch mode of the dialog rows, held in the fragment's touchState.
 */
package com.m123.chat.android.library.fragment;

enum ItemActionState {
	LONG_CLICK,
	SWIPE_ITEM,

	NO_ACTION
}
