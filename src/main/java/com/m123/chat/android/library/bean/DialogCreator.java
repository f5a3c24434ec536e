/*
 * Rebuilds Dialog objects from a Parcel through Dialog's Parcel constructor and allocates typed
 * Dialog arrays.
 */
package com.m123.chat.android.library.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class DialogCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel p) {
		return new Dialog(p);
	}

	@Override
	public final Object[] newArray(int num) {
		return new Dialog[num];
	}
}
