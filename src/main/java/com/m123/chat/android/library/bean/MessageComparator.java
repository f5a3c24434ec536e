/*
 * Orders Message objects by their dates, earliest first, using Date.compareTo.
 */
package com.m123.chat.android.library.bean;

import java.util.Comparator;

final class MessageComparator implements Comparator {

	private static int compareMessages(Message o1, Message o2) {
		int ret;

		try {
			// If either date is null the pair counts as equal (0) instead of throwing.
			if (o1.getDate() == null || o2.getDate() == null) {
				ret = 0;
			} else {
				ret = o1.getDate().compareTo(o2.getDate());
			}

		} catch (IllegalArgumentException e) {
			// Failing comparated feature
			ret = 0;
		}

		return (ret);
	}

	final Dialog dialog;

	MessageComparator(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final int compare(Object object1, Object object2) {
		final int ret;

		ret = compareMessages(((Message) object1), ((Message) object2));

		return ret;
	}

}
