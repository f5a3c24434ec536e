package com.m123.chat.android.library.listener;

/**
 * Specify a callback to use for an event that returns the index of the pressed item.
 */
public interface IndexClickCallback {

    /**
     * Called when the event is fired.
     * 
     * @param index
     *            The index of the item that has been clicked.
     */
    public void onIndexClick(final int index);
}
