package com.m123.chat.android.library.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Department
 */
public class Department implements Parcelable {

	/**
	 * To create department instances from parcels.
	 */
	public static final Parcelable.Creator CREATOR = new DepartmentCreator();

	/**
	 * The department id.
	 */
	private String id = null;

	/**
	 * The department name.
	 */
	private String name = null;

	/**
	 * Standard constructor.
	 */
	public Department() {
		super();
		this.id = null;
		this.name = null;
	}

	/**
	 * Standard parcel constructor.
	 *
	 * @param parcelIn The parcel.
	 */
	protected Department(Parcel parcelIn) {
		// Id, then name, matching writeToParcel.
		this.id = parcelIn.readString();
		this.name = parcelIn.readString();
	}

	/**
	 * To return the id of the department.
	 *
	 * @return The id.
	 */
	public final String getId() {
		// There is no equals override, so selection code compares departments by this id.
		return this.id;
	}

	/**
	 * To set the id field.
	 *
	 * @param value The value to set.
	 */
	public final void setId(final String value) {
		this.id = value;
	}

	/**
	 * To return the name field.
	 *
	 * @return The name of the department.
	 */
	public final String getName() {
		return this.name;
	}

	/**
	 * To set the name field.
	 *
	 * @param value The name to set.
	 */
	public final void setName(final String value) {
		this.name = value;
	}

	/*
	 * (non-Javadoc)
	 * @see android.os.Parcelable#describeContents()
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder();

		// The output is id - name, for example "75 - Paris". Null parts print as "null".
		buffer.append(this.id).append(" - ").append(this.name);

		return buffer.toString();
	}

	/*
	 * (non-Javadoc)
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Keep this order in step with the parcel constructor.
		dest.writeString(this.id);
		dest.writeString(this.name);
	}
}
