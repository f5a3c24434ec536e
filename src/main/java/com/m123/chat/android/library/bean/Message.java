package com.m123.chat.android.library.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Message.
 */
public class Message implements Parcelable, Comparable{

	/**
	 * To create a message from parcel.
	 */
	public static final Parcelable.Creator CREATOR = new MessageCreator();
	
	/**
	 * The message id.
	 */
	private Long id = null;
	
	/**
	 * The message text.
	 */
	private String text = null;
	
	/**
	 * The date of the message.
	 */
	private Date date = null;
	
	/**
	 * To know if the message was read by the recipient.
	 */
	private Boolean read = null;
	
	/**
	 * To know the id of the sender.
	 */
	private String senderId = null;
	
	/**
	 * To know the id of the recipient.
	 */
	private String recipientId = null;
	
	/**
	 * The position in the list of message.
	 */
	private Integer position = null;
	
	/**
	 * The sender.
	 */
	private User sender = null;
	
	/**
	 * The contents attached to the message.
	 */
	private List contents = new ArrayList();
	
	/**
	 * Standard constructor.
	 */
	public Message() {
		super();
		this.id = null;
		this.text = null;
		this.date = null;
		this.read = null;
		this.senderId = null;
		this.recipientId = null;
		this.position = null;
		this.sender = null;
		// contents start as an empty list, never null, unless setContents later passes null.
		this.contents = new ArrayList();
	}

	/**
	 * Standard parcel constructor.
	 * @param parcelIn The parcel to create the object.
	 */
	@SuppressWarnings({"unchecked", "deprecation"})
	protected Message(Parcel parcelIn) {
		// Reads follow writeToParcel: id, text, date in milliseconds, read flag as text, sender
		// id, recipient id, contents.
		this.id = parcelIn.readLong();
		this.text = parcelIn.readString();
		// A null date was written as 0, so it reads back as the epoch, not null. Position and
		// sender are not parcelled and stay null.
		this.date = new Date(parcelIn.readLong());
		this.read = Boolean.parseBoolean(parcelIn.readString());
		this.senderId = parcelIn.readString();
		this.recipientId = parcelIn.readString();
		// Contents append to the list made when the field is initialised.
		parcelIn.readTypedList(this.contents, Content.CREATOR);
	}
	
	/**
	 * To return the id field.
	 * @return The id.
	 */
	public final Long getId() {
		return this.id;
	}
	
	/**
	 * To set the sender.
	 * @param sender The sender.
	 */
	public final void setSender(User sender) {
		this.sender = sender;
	}
	
	/**
	 * To set the read field.
	 * @param value The value.
	 */
	public final void setRead(final Boolean value) {
		this.read = value;
	}
	
	/**
	 * To set the position of the message.
	 * @param value The value.
	 */
	public final void setPosition(final Integer value) {
		this.position = value;
	}
	
	/**
	 * To set the id field.
	 * @param id The id.
	 */
	public final void setId(final Long id) {
		this.id = id;
	}
	
	/**
	 * To set the text message.
	 * @param text The text message.
	 */
	public final void setText(final String text ) {
		this.text = text;
	}
	
	/**
	 * To set the date of the message.
	 * @param date The date of the message.
	 */
	public final void setDate(final Date date) {
		this.date = date;
	}
	
	/**
	 * To set the contents.
	 * @param contents The contents.
	 */
	public final void setContents(final List contents) {
		this.contents = contents;
	}
	
	/**
	 * To return the text message.
	 * @return The text message.
	 */
	public final String getText() {
		return this.text;
	}
	
	/**
	 * To set the senderid of the message.
	 * @param senderId The sender id.
	 */
	public final void setSenderId(final String senderId) {
		this.senderId = senderId;
	}
	
	/**
	 * To return the date field.
	 * @return The date.
	 */
	public final Date getDate() {
		return this.date;
	}
	
	/**
	 * To set the recipient id.
	 * @param recipientId The recipient id.
	 */
	public final void setRecipientId(final String recipientId) {
		this.recipientId = recipientId;
	}
	
	/*
	 * (non-Javadoc)
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(Object arg0) {
		Message another = (Message)arg0;
		
		// A null other message or other date ranks this message first. This message's date must be
		// set.
		if (another == null || another.date == null) {
			return -1;
		}
		
		return this.date.compareTo(another.date);
	}
	
	/**
	 * To know if the message was read.
	 * @return true if the message was read.
	 */
	public final Boolean isRead() {
		return this.read;
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.os.Parcelable#describeContents()
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * To return the position field.
	 * @return The position field.
	 */
	public final Integer getPosition() {
		return this.position;
	}
	
	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object object) {
		if (object instanceof Message) {
			Message o = (Message)object;
			
			// Equality is by id alone. The other message's id must be non-null.
			return (o.id.equals(this.id));
		}
		
		return false;
	}
	
	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		return (this.id == null) ? 0 : this.id.hashCode();
	}
	
	/**
	 * To return the contents.
	 * @return The contents field.
	 */
	public final List getContents() {
		return this.contents;
	}
	
	/**
	 * To return the sender id.
	 * @return The sender id.
	 */
	public final String getSenderId() {
		return this.senderId;
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The id is unboxed to a long, so it must be set before parcelling.
		dest.writeLong(this.id);
		dest.writeString(this.text);
		if (this.date != null) {
			dest.writeLong(this.date.getTime());
		}else {
			dest.writeLong(0);
		}
		// read is unboxed here, so it must be non-null. It reads back as true or false, never
		// null.
		dest.writeString(Boolean.toString(this.read));
		dest.writeString(this.senderId);
		dest.writeString(this.recipientId);
		dest.writeTypedList(this.contents);
	}
}
