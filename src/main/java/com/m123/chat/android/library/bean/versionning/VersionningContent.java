/*
 * Parcelable holder for one localized text of a version: its language, title and body. The three
 * strings are written and read as a fixed sequence, and VersionningContentCreator rebuilds
 * instances through the Parcel constructor.
 */
package com.m123.chat.android.library.bean.versionning;

import android.os.Parcel;
import android.os.Parcelable;

public class VersionningContent implements Parcelable
{

	private String language = null;
	private String title = null;
	private String text = null;

	public VersionningContent()
	{
		super();
	}

	protected VersionningContent(Parcel in)
	{
		this.language = in.readString();
		this.title = in.readString();
		this.text = in.readString();
	}

	public final String getLanguage()
	{
		return language;
	}

	public final void setLanguage(String language)
	{
		this.language = language;
	}

	public final String getTitle()
	{
		return title;
	}

	public final void setTitle(String title)
	{
		this.title = title;
	}

	public final String getText()
	{
		return text;
	}

	public final void setText(String text)
	{
		this.text = text;
	}

	public static final Parcelable.Creator CREATOR = new VersionningContentCreator();

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public String toString()
	{
		String result = "";

		result = "language=" + language + " | title=" + title + " | text=" + text;

		return result;
	}

	@Override
	public void writeToParcel(Parcel out, int arg1)
	{
		// This order (language, title, text) must match the reads in the Parcel constructor, or
		// the fields come back shifted.
		out.writeString(language);
		out.writeString(title);
		out.writeString(text);
	}

}
