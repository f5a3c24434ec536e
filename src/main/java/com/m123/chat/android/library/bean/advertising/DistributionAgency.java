package com.m123.chat.android.library.bean.advertising;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Agency distribution model.
 * 
 */
public class DistributionAgency implements Parcelable {

	private String name = null;

	/**
	 * This is the share of pickAgency's 1..99 draw. It is null until set, and both writeToParcel
	 * and pickAgency unbox it, so they throw NullPointerException while it is null.
	 */
	private Integer percent = null;

	public DistributionAgency() {
	}

	/**
	 * Getter of 'name' attribute.
	 * 
	 * @return : current name attribute
	 */
	public final String getName() {
		return this.name;
	}

	/**
	 * Getter of 'percent' attribute.
	 * 
	 * @return : current percent attribute
	 */
	public final Integer getPercent() {
		return this.percent;
	}

	// Setter methods

	/**
	 * Setter of 'percent' attribute.
	 * 
	 * @param percent
	 *            : new percent attribute
	 */
	public final void setPercent(Integer percent) {
		this.percent = percent;
	}

	/**
	 * Setter of 'name' attribute.
	 * 
	 * @param name
	 *            : new name attribute
	 */
	public final void setName(String name) {
		this.name = name;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String toString() {
		StringBuilder out = new StringBuilder();

		out.append("name=").append(name).append(" | percent=").append(percent);

		return out.toString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		// Unboxing means percent must be non-null before parceling.
		dest.writeInt(percent);
	}

	// Parcel methods
	public static final Parcelable.Creator CREATOR = new DistributionAgencyCreator();

	protected DistributionAgency(Parcel parcel) {
		name = parcel.readString();
		// After reading, percent is always non-null.
		percent = parcel.readInt();
	}
}
