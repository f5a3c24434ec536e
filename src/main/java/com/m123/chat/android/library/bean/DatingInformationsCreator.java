/*
 * Recreates DatingInformations objects from a Parcel via their Parcel constructor and supplies
 * correctly typed DatingInformations arrays for unparcelling.
 */
package com.m123.chat.android.library.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class DatingInformationsCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel p) {
		return new DatingInformations(p);
	}

	@Override
	public final Object[] newArray(int num) {
		return new DatingInformations[num];
	}
}
