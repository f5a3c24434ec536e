/*
 * Rebuilds Advertising objects from a Parcel for Advertising.CREATOR through its protected
 * constructor, and allocates Advertising arrays for array reads.
 */
package com.m123.chat.android.library.bean.advertising;

import android.os.Parcel;
import android.os.Parcelable;

final class AdvertisingCreator implements Parcelable.Creator {
	
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new Advertising(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Advertising[size];
    }
}
