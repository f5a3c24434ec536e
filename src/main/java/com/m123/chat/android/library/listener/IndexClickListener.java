package com.m123.chat.android.library.listener;

import android.view.View;

/**
 * Binds a fixed index to a view's click, so one callback can serve many items and still tell them
 * apart.
 */
public final class IndexClickListener implements View.OnClickListener {

	private int index;
	private IndexClickCallback callback;

	/**
	 * Constructor.
	 * 
	 * @param callback
	 *            The instance that will process the click event.
	 * @param index
	 *            The index of the element which has been clicked.
	 */
	public IndexClickListener(final IndexClickCallback callback, final int index) {
		this.index = index;
		this.callback = callback;
	}

	@Override
	public void onClick(final View view) {
		callback.onIndexClick(this.index);
	}

}
