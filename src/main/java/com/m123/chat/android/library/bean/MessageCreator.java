/*
 * Rebuilds Message objects from a Parcel through Message's Parcel constructor and allocates typed
 * Message arrays.
 */
package com.m123.chat.android.library.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class MessageCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel p) {
		return new Message(p);
	}

	@Override
	public final Object[] newArray(int num) {
		return new Message[num];
	}
}
