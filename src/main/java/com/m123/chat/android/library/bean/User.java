/*
 * Holds one chat user's profile data and carries it between Android components as a Parcelable,
 * with equality, hashing and ordering all keyed on persistentIdentification. writeToParcel and the
 * Parcel constructor must handle the same fields in the same order, and nullable numbers and dates
 * travel as marker values: -1 for dates and profileId, 0 for serviceType, weight and height. The
 * album helpers walk the albums list and each album's contents, matching on album status and type
 * and on content type and databaseId, to list, remove or move media contents.
 */
package com.m123.chat.android.library.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class User implements Parcelable, Cloneable, Comparable {
	/**
	 * Reads fields in exactly the order writeToParcel writes them; changing one side without the
	 * other shifts every later field. The contents, albums and keywords lists are already empty
	 * ArrayLists here, because field initializers run before this constructor body, so
	 * readTypedList and readStringList append into them.
	 */
	protected User (Parcel in) {
		volatileId = in.readLong();
		persistentIdentification = in.readString();
		nickname = in.readString();
		sex = in.readInt();
		age = in.readInt();
		department = in.readString();
		departmentLabel = in.readString();
		country = in.readString();
		countryLabel = in.readString();
		comment = in.readString();
		media = in.readInt();
		long connectionDateTmp = in.readLong();
		// -1 is the marker writeToParcel writes for a null date, so it comes back as null; any
		// other value is milliseconds since the epoch.
		if (connectionDateTmp == -1) {
			connectionDate = null;
		} else {
			connectionDate = new Date(connectionDateTmp);
		}
		// Booleans travel as strings; parseBoolean returns true only for "true" in any letter
		// case, so any other text, including null, reads as false.
		connected = Boolean.parseBoolean(in.readString());
		longitude = in.readString();
		latitude = in.readString();
		distanceFromCurrentUser = in.readString();
		// readInt yields a primitive that is boxed into profileId, and the -1 marker is then
		// turned back into null.
		profileId = in.readInt();
		if (profileId == -1){
			profileId = null;
		}
		in.readTypedList(contents, Content.CREATOR);
		withContentsInMessage = Boolean.parseBoolean(in.readString());
		buddy = Boolean.parseBoolean(in.readString());
		blocked = Boolean.parseBoolean(in.readString());
		withImagesInAlbums = Boolean.parseBoolean(in.readString());
		showPrivateAlbum = Boolean.parseBoolean(in.readString());
		in.readTypedList(albums, Album.CREATOR);
		serviceType = in.readInt();
		// writeToParcel sends 0 for a null serviceType, and any value of 0 or below is restored as
		// null, so only a positive serviceType survives the round trip; weight and height below
		// follow the same rule.
		if (serviceType <=0) {
			serviceType = null;
		}
		// Rebuilt with DatingInformations' class loader; a null written by writeParcelable reads
		// back as null.
		datingInformations = in.readParcelable(DatingInformations.class.getClassLoader());
		weight = in.readInt();
		if (weight <=0) {
			weight = null;
		}
		height = in.readInt();
		if (height <=0) {
			height = null;
		}		long birthDateTmp = in.readLong();
		if (birthDateTmp == -1) {
			birthDate = null;
		} else {
			birthDate = new Date(birthDateTmp);
		}
		in.readStringList(keywords);
		// rankingNote always comes back as a number here; a null is written as 0.0 and read as
		// 0.0.
		rankingNote = in.readDouble();
		selectedForDeletionByLongClick = Boolean.parseBoolean(in.readString());
		selectedForDeletionBySwipe = Boolean.parseBoolean(in.readString());
	}
	public User() {
	}

	private Long volatileId = null;
	private String persistentIdentification = null;
	private String nickname = null;
	private Integer sex = null;
	private Integer age = null;
	private String department = null;
	private String departmentLabel = null;
	private String country = null;
	private String countryLabel = null;
	private String comment = null;
	private Integer media = null;
	private Date connectionDate = null;
	/**
	 * Starts as an empty list, not null, so the Parcel constructor can append into it directly.
	 */
	private List contents = new ArrayList();
	private Boolean connected = null;
	private String longitude = null;
	private String latitude = null;
	private String distanceFromCurrentUser = null;
	private Integer profileId = null;
	/**
	 * These Booleans start as false so that Boolean.toString in writeToParcel, which unboxes them,
	 * has a value even when no setter was called.
	 */
	private Boolean withContentsInMessage = Boolean.FALSE;
	private Boolean buddy = false;
	private Boolean blocked = false;
	private Boolean withImagesInAlbums = Boolean.FALSE;
	private Boolean showPrivateAlbum = Boolean.FALSE;
	private List albums = new ArrayList();
	private Integer serviceType = null;
	private DatingInformations datingInformations = null;
	private Integer weight = null;
	private Integer height = null;
	private Date birthDate = null;
	private List keywords = new ArrayList();
	private Double rankingNote = null;
	private boolean selectedForDeletionByLongClick = false;
	private boolean selectedForDeletionBySwipe = false;


	/**
	 * Android's Parcel machinery looks up this public static CREATOR field by name to rebuild User
	 * objects; UserCreator forwards to the protected Parcel constructor.
	 */
	public static final Parcelable.Creator CREATOR = new UserCreator();;

	/**
	 * @return the volatileId
	 */
	public final Long getVolatileId() {
		return volatileId;
	}

	/**
	 * @param volatileId
	 *            the volatileId to set
	 */
	public final void setVolatileId(Long volatileId) {
		this.volatileId = volatileId;
	}

	/**
	 * @return the persistentIdentification
	 */
	public final String getPersistentIdentification() {
		return persistentIdentification;
	}

	/**
	 * @param persistentIdentification
	 *            the persistentIdentification to set
	 */
	public final void setPersistentIdentification(String persistentIdentification) {
		this.persistentIdentification = persistentIdentification;
	}

	/**
	 * @return the nickname
	 */
	public final String getNickname() {
		return nickname;
	}

	/**
	 * @param nickname
	 *            the nickname to set
	 */
	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * @return the sex
	 */
	public final Integer getSex() {
		return sex;
	}

	/**
	 * @param sex
	 *            the sex to set
	 */
	public final void setSex(Integer sex) {
		this.sex = sex;
	}

	/**
	 * @return the age
	 */
	public final Integer getAge() {
		return age;
	}

	/**
	 * @param age
	 *            the age to set
	 */
	public final void setAge(Integer age) {
		this.age = age;
	}

	/**
	 * @return the department
	 */
	public final String getDepartment() {
		return department;
	}

	/**
	 * @param department
	 *            the department to set
	 */
	public final void setDepartment(String department) {
		this.department = department;
	}

	/**
	 * @return the country
	 */
	public final String getCountry() {
		return country;
	}

	/**
	 * @param country
	 *            the country to set
	 */
	public final void setCountry(String country) {
		this.country = country;
	}

	/**
	 * @return the comment
	 */
	public final String getComment() {
		return comment;
	}

	/**
	 * @param comment
	 *            the comment to set
	 */
	public final void setComment(String comment) {
		this.comment = comment;
	}

	/**
	 * @param media
	 *            the media to set
	 */
	public final void setMedia(Integer media) {
		this.media = media;
	}

	/**
	 * @return the connectionDate
	 */
	public final Date getConnectionDate() {
		return connectionDate;
	}

	/**
	 * @param connectionDate
	 *            the connectionDate to set
	 */
	public final void setConnectionDate(Date connectionDate) {
		this.connectionDate = connectionDate;
	}

	/**
	 * @return the contents
	 */
	public final List getContents() {
		return contents;
	}

	/**
	 * @param contents
	 *            the contents to set
	 */
	public final void setContents(List contents) {
		this.contents = contents;
	}

	/**
	 * @return the connected
	 */
	public final Boolean isConnected() {
		return connected;
	}

	/**
	 * @param connected
	 *            the connected to set
	 */
	public final void setConnected(Boolean connected) {
		this.connected = connected;
	}

	/**
	 * @return the longitude
	 */
	public final String getLongitude() {
		return longitude;
	}

	/**
	 * @param longitude
	 *            the longitude to set
	 */
	public final void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	/**
	 * @return the latitude
	 */
	public final String getLatitude() {
		return latitude;
	}

	/**
	 * @param latitude
	 *            the latitude to set
	 */
	public final void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	/**
	 * @return the distanceFromCurrentUser
	 */
	public final String getDistanceFromCurrentUser() {
		return distanceFromCurrentUser;
	}

	/**
	 * @param distanceFromCurrentUser
	 *            the distanceFromCurrentUser to set
	 */
	public final void setDistanceFromCurrentUser(String distanceFromCurrentUser) {
		this.distanceFromCurrentUser = distanceFromCurrentUser;
	}

	/**
	 * @return the profileId
	 */
	public final Integer getProfileId() {
		return profileId;
	}

	/**
	 * @param profileId
	 *            the profileId to set
	 */
	public final void setProfileId(Integer profileId) {
		this.profileId = profileId;
	}

	/**
	 * Parses both coordinate strings and reports a location when both are set and at least one is
	 * nonzero: latitude "0" with longitude "2.35" gives true, "0" and "0" give false. The && order
	 * means parsing happens only once both strings are non-null, and a non-numeric string makes
	 * Double.parseDouble throw NumberFormatException.
	 */
	public final boolean hasLocation(){
		boolean result = false;
		if (latitude != null && longitude != null && (Double.parseDouble(latitude) != 0
				|| Double.parseDouble(longitude) != 0)) {
			result = true;
		}
		return result;
	}

	/**
	 * @param withContentsInMessage
	 *            the withContentsInMessage to set
	 */
	public final void setWithContentsInMessage(Boolean withContentsInMessage) {
		this.withContentsInMessage = withContentsInMessage;
	}

	/**
	 * @return the buddy
	 */
	public final Boolean isBuddy() {
		return buddy;
	}

	/**
	 * @param buddy
	 *            the buddy to set
	 */
	public final void setBuddy(Boolean buddy) {
		this.buddy = buddy;
	}

	/**
	 * @return the blocked
	 */
	public final Boolean isBlocked() {
		return blocked;
	}

	/**
	 * @param blocked
	 *            the blocked to set
	 */
	public final void setBlocked(Boolean blocked) {
		this.blocked = blocked;
	}

	/**
	 * @return the withImagesInAlbums
	 */
	public final Boolean isWithImagesInAlbums() {
		return withImagesInAlbums;
	}

	/**
	 * @param withImagesInAlbums
	 *            the withImagesInAlbums to set
	 */
	public final void setWithImagesInAlbums(Boolean withImagesInAlbums) {
		this.withImagesInAlbums = withImagesInAlbums;
	}

	/**
	 * @return the showPrivateAlbum
	 */
	public final Boolean isShowPrivateAlbum() {
		return showPrivateAlbum;
	}

	/**
	 * @param showPrivateAlbum
	 *            the showPrivateAlbum to set
	 */
	public final void setShowPrivateAlbum(Boolean showPrivateAlbum) {
		this.showPrivateAlbum = showPrivateAlbum;
	}

	/**
	 * @return the albums
	 */
	public final List getAlbums() {
		return albums;
	}

	/**
	 * @param albums
	 *            the albums to set
	 */
	public final void setAlbums(List albums) {
		this.albums = albums;
	}

	/**
	 * @return the weight
	 */
	public final Integer getWeight() {
		return weight;
	}

	/**
	 * @param weight
	 *            the weight to set
	 */
	public final void setWeight(Integer weight) {
		this.weight = weight;
	}

	/**
	 * @return the height
	 */
	public final Integer getHeight() {
		return height;
	}

	/**
	 * @param height
	 *            the height to set
	 */
	public final void setHeight(Integer height) {
		this.height = height;
	}

	/**
	 * @return the serviceType
	 */
	public final Integer getServiceType() {
		return serviceType;
	}

	/**
	 * @param serviceType
	 *            the serviceType to set
	 */
	public final void setServiceType(Integer serviceType) {
		this.serviceType = serviceType;
	}

	/**
	 * @return the datingInformations
	 */
	public final DatingInformations getDatingInformations() {
		return datingInformations;
	}

	/**
	 * @param datingInformations
	 *            the datingInformations to set
	 */
	public final void setDatingInformations(DatingInformations datingInformations) {
		this.datingInformations = datingInformations;
	}

	/**
	 * @return the birthDate
	 */
	public final Date getBirthDate() {
		return birthDate;
	}

	/**
	 * @param birthDate
	 *            the birthDate to set
	 */
	public final void setBirthDate(Date birthDate) {
		this.birthDate = birthDate;
	}

	/**
	 * @return the keywords
	 */
	public final List getKeywords() {
		return keywords;
	}

	/**
	 * @param keywords
	 *            the keywords to set
	 */
	public final void setKeywords(List keywords) {
		this.keywords = keywords;
	}

	/**
	 * @param departmentLabel
	 *            the departmentLabel to set
	 */
	public final void setDepartmentLabel(String departmentLabel) {
		this.departmentLabel = departmentLabel;
	}

	/**
	 * @return the countryLabel
	 */
	public final String getCountryLabel() {
		return countryLabel;
	}

	/**
	 * @param countryLabel
	 *            the countryLabel to set
	 */
	public final void setCountryLabel(String countryLabel) {
		this.countryLabel = countryLabel;
	}

	public final boolean isSelectedForDeletionByLongClick() {
		return selectedForDeletionByLongClick;
	}

	public final boolean isSelectedForDeletionBySwipe() {
		return selectedForDeletionBySwipe;
	}

	public final void setSelectedForDeletionByLongClick(
			boolean selectedForDeletionByLongClick) {
		this.selectedForDeletionByLongClick = selectedForDeletionByLongClick;
	}

	public final void setSelectedForDeletionBySwipe(boolean selected) {
		this.selectedForDeletionBySwipe = selected;
	}

	/**
	 * Orders users by the natural String order of persistentIdentification; this user's value must
	 * be non-null, and String.compareTo throws NullPointerException when the other user's value is
	 * null.
	 */
	public final int compareIdentification(User another) {
		return this.getPersistentIdentification().compareTo(
				another.getPersistentIdentification());
	}

	/**
	 * Walks every album in list order and every content inside it, so the result keeps album order
	 * then content order; a null or empty album list gives an empty list, not null. Each content's
	 * getType must be non-null because it is unboxed with intValue.
	 */
	public final ArrayList getMediaContents() {
		final ArrayList ret;

		ret = new ArrayList();
		if (albums != null && albums.size() > 0) {
			for (Iterator albumIterator = albums.iterator(); albumIterator.hasNext();) {
				final Album currentAlbum;

				currentAlbum = (Album) albumIterator.next();
				if (currentAlbum.getContents() != null
						&& currentAlbum.getContents().size() > 0) {
					for (Iterator contentIterator = currentAlbum.getContents()
							.iterator(); contentIterator.hasNext();) {
						final Content currentContent;

						currentContent = (Content) contentIterator.next();
						// only content types 0 and 1 are collected
						if (currentContent.getType().intValue() == 0
								|| currentContent.getType().intValue() == 1) {
							ret.add(currentContent);
						}
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Keeps albums whose status equals the status argument and, from them, contents whose type
	 * equals the type argument; for example status 1 and type 0 returns the type-0 contents of
	 * every status-1 album. The type argument filters contents only, not albums.
	 */
	public final ArrayList getContentsByAlbumAndType(int status, int type) {
		final ArrayList ret;

		ret = new ArrayList();
		if (albums != null && albums.size() > 0) {
			for (Iterator albumIterator = albums.iterator(); albumIterator.hasNext();) {
				final Album currentAlbum;

				currentAlbum = (Album) albumIterator.next();
				if (currentAlbum.getStatus() == status
						&& currentAlbum.getContents() != null
						&& currentAlbum.getContents().size() > 0) {
					for (Iterator contentIterator = currentAlbum.getContents()
							.iterator(); contentIterator.hasNext();) {
						final Content currentContent;

						currentContent = (Content) contentIterator.next();
						if (currentContent.getType().intValue() == type) {
							ret.add(currentContent);
						}
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Looks only in albums whose type equals the content's type, and from each such album removes
	 * the first content whose databaseId matches under ==.
	 */
	public final void removeContent(Content content) {

		if (albums != null && albums.size() > 0) {
			for (Iterator albumIterator = albums.iterator(); albumIterator.hasNext();) {
				final Album currentAlbum;

				currentAlbum = (Album) albumIterator.next();
				if (currentAlbum.getContents() != null
						&& currentAlbum.getContents().size() > 0 && currentAlbum.getType() == content.getType().intValue()) {
					for (Iterator contentIterator = currentAlbum.getContents()
							.iterator(); contentIterator.hasNext();) {
						final Content currentContent;

						currentContent = (Content) contentIterator.next();
						if (currentContent.getDatabaseId() == content.getDatabaseId()) {
							// Breaking right after List.remove is required: calling next on this
							// iterator after the list changed underneath it would throw
							// ConcurrentModificationException.
							currentAlbum.getContents().remove(currentContent);
							break;
						}
					}
				}
			}

		}
	}

	/**
	 * Moves a content between albums of its type: first drops every content with its databaseId
	 * from albums of the source status, then adds the given object to albums of the target status.
	 * Example: toStatus 2 gives fromStatus 1, and toStatus 3 also gives fromStatus 1, since any
	 * value other than 1 maps to 1.
	 */
	public final void moveContent(Content content, int toStatus) {
		int fromStatus;

		// status 1 and status 2 are swapped
		if (toStatus == 1)
			fromStatus = 2;
		else
			fromStatus = 1;

		if (albums == null) {
			return;
		}
		// Locks on the current albums list object, so other code synchronizing on the same list
		// from getAlbums waits while both passes run; setAlbums swaps in a new list and with it a
		// different lock.
		synchronized (albums) {
			if (albums != null && albums.size() > 0) {
				for (Iterator albumIterator = albums.iterator(); albumIterator
						.hasNext();) {
					final Album currentAlbum;

					currentAlbum = (Album) albumIterator.next();
					if (currentAlbum.getContents() != null
							&& currentAlbum.getContents().size() > 0
							&& currentAlbum.getType() == content.getType().intValue()
							&& currentAlbum.getStatus() == fromStatus) {
						for (Iterator contentIterator = currentAlbum.getContents()
								.iterator(); contentIterator.hasNext();) {
							final Content currentContent;

							currentContent = (Content) contentIterator.next();
							if (currentContent.getDatabaseId() == content.getDatabaseId()) {
								// Removing through the iterator lets this loop continue, so every
								// matching content in the album is dropped, not just the first.
								contentIterator.remove();
							}
						}
					}
				}

				/**
				 *  Adding contents
				 */
				for (Iterator albumIterator = albums.iterator(); albumIterator
						.hasNext();) {
					final Album currentAlbum;

					currentAlbum = (Album) albumIterator.next();
					// Every album with the content's type and the target status receives the
					// content, so two such albums would both get it; if none matches, the content
					// ends up removed but not re-added.
					if (currentAlbum.getType() == content.getType().intValue()
							&& currentAlbum.getStatus() == toStatus) {
						currentAlbum.addContent(content);
					}
				}
			}
		}
	}

	/**
	 * Checks if given objects are equal.
	 * 
	 * @return true if they are equal.
	 **/
	@Override
	public boolean equals(Object o) {
		// Two users are equal when their persistentIdentification strings are equal; a null or
		// non-User argument gives false, and the argument's identification must be non-null.
		return (o instanceof User ? ((User) o).persistentIdentification
				.equals(this.persistentIdentification) : false);
	}

	/**
	 * Consistent with equals: based on persistentIdentification alone.
	 */
	@Override
	public int hashCode() {
		return persistentIdentification != null ? persistentIdentification.hashCode() : 0;
	}

	@Override
	public Object clone() {
		// Object.clone makes a shallow copy, so the clone shares the contents, albums and keywords
		// lists, the Date objects and datingInformations with this user. Because User implements
		// Cloneable, super.clone does not throw here, and null is returned only from the catch
		// branch.
		Object obj = null;
		try {
			obj = super.clone();
		} 
		catch (CloneNotSupportedException ex) {
			 ex.printStackTrace(System.err);
		}

		return obj;
	}

	@Override
	public int compareTo(Object o) {
		int ret;
		User otherUser;

		otherUser = (User) o;

		ret = compareIdentification(otherUser);

		return ret;
	}

	@Override
	public int describeContents() {
		// 0 signals that the parcelled data holds no special objects such as file descriptors.
		return 0;
	}

	@Override
	public String toString() {

		final StringBuilder buffer;

		buffer = new StringBuilder();
		buffer.append(new StringBuilder().append("profileId=").append(profileId)
									   .append(", volatideId=").append(volatileId)
									    .append(", persistentIdentification=")
										.append(persistentIdentification)
										.append(", nickname=").append(nickname)
										.append(", age=").append(age)
										.append(", sex=").append(sex)
										.append(", department=")
										.append(department)
										.append(", departmentLabel=")
										.append(departmentLabel)
										.append(", country=").append(country)
										.append(", countryLabel=")
										.append(countryLabel)
										.append(", comment=").append(comment)
										.append(", media=").append(media)
										.append(", connectionDate=")
										.append(connectionDate)
										.append(", contents=").append(contents)
										.append(", connected=").append(connected)
										.append(", longitude=").append(longitude)
										.append(", latitude=").append(latitude)
										.append(", distanceFromCurrentUser").append(distanceFromCurrentUser)
										.append(",withContentsInMessage=").append(withContentsInMessage)
										.append(", isBuddy=").append(buddy)
										.append(", isBlocked=").append(blocked)
										.append(" , withImagesInAlbums=")
										.append(withImagesInAlbums)
										.append(", showPrivateAlbum=")
										.append(showPrivateAlbum)
										.append(", albums=").append(albums)
										.append(", serviceType=").append(serviceType)
										.append(", weight=").append(weight)
										.append(", height=").append(height)
										.append(", datingInformations=")
										.append(datingInformations != null ? datingInformations.toString() : "null")
										.append(", birthDate=").append(birthDate)
										.append(keywords != null ? keywords.toString() : "null")
										.append(", rankingNote=").append(rankingNote)
										.append(", selectedForDeletionByLongClick= ")
										.append(selectedForDeletionByLongClick)
										.append(", selectedForDeletionBySwipe= ")
										.append(selectedForDeletionBySwipe)
										.toString());
		final String result;

		result = buffer.toString();

		return result;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(volatileId);
		dest.writeString(persistentIdentification);
		dest.writeString(nickname);
		dest.writeInt(sex);
		dest.writeInt(age);
		dest.writeString(department);
		dest.writeString(departmentLabel);
		dest.writeString(country);
		dest.writeString(countryLabel);
		dest.writeString(comment);
		dest.writeInt(media);
		if (connectionDate == null) {
			dest.writeLong(-1);
		} else {
			dest.writeLong(connectionDate.getTime());
		}
		dest.writeString(Boolean.toString(connected));
		dest.writeString(longitude);
		dest.writeString(latitude);
		dest.writeString(distanceFromCurrentUser);
		// profileId uses -1 rather than 0 as its null marker, so a profileId of 0 survives the
		// round trip while -1 comes back as null.
		if (profileId == null) {
			dest.writeInt(-1);
		}else{
			dest.writeInt(profileId);
		}
		// writeTypedList calls writeToParcel on each element, which the constructor's
		// readTypedList undoes with Content.CREATOR and, for albums, Album.CREATOR.
		dest.writeTypedList(contents);
		dest.writeString(Boolean.toString(withContentsInMessage));
		dest.writeString(Boolean.toString(buddy));
		dest.writeString(Boolean.toString(blocked));
		dest.writeString(Boolean.toString(withImagesInAlbums));
		dest.writeString(Boolean.toString(showPrivateAlbum));
		dest.writeTypedList(albums);
		if(serviceType==null){dest.writeInt(0);}else dest.writeInt(serviceType);
		dest.writeParcelable(datingInformations, flags);
		if(weight==null){dest.writeInt(0);}else dest.writeInt(weight);
		if(height==null){dest.writeInt(0);}else dest.writeInt(height);
		if (birthDate == null) {
			dest.writeLong(-1);
		} else {
			dest.writeLong(birthDate.getTime());
		}
		dest.writeStringList(keywords);
		if (rankingNote == null) {
			dest.writeDouble(0.0);
		} else {
			dest.writeDouble(rankingNote);
		}
		dest.writeString(Boolean.toString(selectedForDeletionByLongClick));
		dest.writeString(Boolean.toString(selectedForDeletionBySwipe));

	}

}
