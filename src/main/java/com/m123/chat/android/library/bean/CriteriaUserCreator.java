/*
 * Recreates CriteriaUser objects from a Parcel via their Parcel constructor and supplies correctly
 * typed CriteriaUser arrays.
 */
package com.m123.chat.android.library.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class CriteriaUserCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel p) {
		return new CriteriaUser(p);
	}

	@Override
	public final Object[] newArray(int num) {
		return new CriteriaUser[num];
	}
}
