/*
 * Parcelable bean for an app version. It holds a version name, an optional-update flag and a list
 * of VersionningContent entries, each with a language, title and text. writeToParcel writes the
 * flag as text, then the name, then the list. The Parcel constructor, called by
 * VersionningCreator, reads them back in that same order.
 */
package com.m123.chat.android.library.bean.versionning;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Versionning implements Parcelable
{

	private boolean optionalUpdate = false;
	private String versionName = null;
	/**
	 * Starts empty because the Parcel constructor appends into it with readTypedList. The setter
	 * may replace it with null, and toString allows for that.
	 */
	private List<VersionningContent> versionningContents = new ArrayList<VersionningContent>();

	public Versionning()
	{
		super();
	}

	protected Versionning(Parcel in)
	{
		// The flag travels as the string "true" or "false". parseBoolean gives false for any other
		// string, null included.
		this.optionalUpdate = Boolean.parseBoolean(in.readString());
		this.versionName = in.readString();

		// Listes
		in.readTypedList(this.versionningContents, VersionningContent.CREATOR);
	}

	// Accesseurs
	public final List<VersionningContent> getVersionningContents()
	{
		return this.versionningContents;
	}

	public final void setVersionName(String value)
	{
		this.versionName = value;
	}

	public final void setVersionningContents(List<VersionningContent> value)
	{
		this.versionningContents = value;
	}

	public final void setOptionalUpdate(boolean optionalUpdate)
	{
		this.optionalUpdate = optionalUpdate;
	}

	public final boolean isOptionalUpdate()
	{
		return optionalUpdate;
	}

	public final String getVersionName()
	{
		return versionName;
	}

	/**
	 * Construction d'une instance à partir d'un parcel.
	 */
	public static final Parcelable.Creator CREATOR = new VersionningCreator();

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public String toString()
	{
		String result = "";

		result = "optionalUpdate: " + optionalUpdate;
		result += ", versionName: " + versionName;

		if (versionningContents != null && versionningContents.size() > 0)
		{
			result += ", [versionningContents: ";
			for (VersionningContent currentVersionningContent : versionningContents)
			{
				// Each entry gets a trailing comma, so entries A and B print as
				// "[versionningContents: A,B,]".
				result += currentVersionningContent.toString() + ",";
			}
			result += "]";
		}

		return result;
	}

	@Override
	public void writeToParcel(Parcel out, int arg1)
	{
		out.writeString(Boolean.toString(optionalUpdate));
		out.writeString(versionName);

		// Listes
		out.writeTypedList(this.versionningContents);
	}
}
