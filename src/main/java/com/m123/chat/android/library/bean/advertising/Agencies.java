package com.m123.chat.android.library.bean.advertising;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Global agencies model.
 * 
 */
public class Agencies implements Parcelable {
	/**
	 * There is one default per pool name that pickAgency accepts. defaultAgency serves every other
	 * pool name.
	 */
	private String connectedDefaultAgency = null;
	private String profileDefaultAgency = null;
	private String chatDefaultAgency = null;
	private String searchDefaultAgency = null;
	private String resultSearchDefaultAgency = null;
	private String newMessagesDefaultAgency = null;
	private String chatInProgressDefaultAgency = null;
	private String mapDefaultAgency = null;
	private String contactsDefaultAgency = null;
	private String myProfileDefaultAgency = null;
	private String aboutDefaultAgency = null;
	private String interstitielDefaultAgency = null;
	private String defaultAgency = null;

	/**
	 * This may be null, in which case pickAgency always returns a default and never draws.
	 */
	private Distributions distributions = null;

	/**
	 * This is a raw list. writeToParcel casts and unboxes each element, so it must hold only
	 * non-null Integer values.
	 */
	private ArrayList weights = new ArrayList<Integer>();

	public Agencies() {
		if (weights == null) {
			weights = new ArrayList<Integer>();
		}
	}

	/**
	 * Getter of 'defaultAgency' attribute.
	 * 
	 * @return : current defaultAgency attribute
	 */
	public final String getDefaultAgency() {
		return this.defaultAgency;
	}

	// Setter methods

	/**
	 * Setter of 'distributions' attribute.
	 * 
	 * @param distributions
	 *            : new distributions attribute
	 */
	public final void setDistributions(Distributions distributions) {
		this.distributions = distributions;
	}

	/**
	 * Setter of 'defaultAgency' attribute.
	 * 
	 * @param defaultAgency
	 *            : new defaultAgency attribute
	 */
	public final void setDefaultAgency(String defaultAgency) {
		this.defaultAgency = defaultAgency;
	}

	/**
	 * Setter of 'weights' attribute.
	 * 
	 * @param arrayList
	 *            : new weights attribute
	 */
	public final void setWeights(ArrayList arrayList) {
		// The given list is stored as is, without a copy. A null list is parceled as zero weights
		// and reads back as an empty list.
		this.weights = arrayList;
	}

	/**
	 * Getter of 'connectedDefaultAgency' attribute.
	 * 
	 * @return : current connectedDefaultAgency attribute
	 */
	public final String getConnectedDefaultAgency() {
		return this.connectedDefaultAgency;
	}

	/**
	 * Setter of 'connectedDefaultAgency' attribute.
	 * 
	 * @param connectedDefaultAgency
	 *            : new connectedDefaultAgency attribute
	 */
	public final void setConnectedDefaultAgency(String connectedDefaultAgency) {
		this.connectedDefaultAgency = connectedDefaultAgency;
	}

	/**
	 * Getter of 'profileDefaultAgency' attribute.
	 * 
	 * @return : current profileDefaultAgency attribute
	 */
	public final String getProfileDefaultAgency() {
		return this.profileDefaultAgency;
	}

	/**
	 * Setter of 'profileDefaultAgency' attribute.
	 * 
	 * @param profileDefaultAgency
	 *            : new profileDefaultAgency attribute
	 */
	public final void setProfileDefaultAgency(String profileDefaultAgency) {
		this.profileDefaultAgency = profileDefaultAgency;
	}

	/**
	 * Getter of 'chatDefaultAgency' attribute.
	 * 
	 * @return : current chatDefaultAgency attribute
	 */
	public final String getChatDefaultAgency() {
		return this.chatDefaultAgency;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Setter of 'chatDefaultAgency' attribute.
	 * 
	 * @param chatDefaultAgency
	 *            : new chatDefaultAgency attribute
	 */
	public final void setChatDefaultAgency(String chatDefaultAgency) {
		this.chatDefaultAgency = chatDefaultAgency;
	}

	/**
	 * Getter of 'searchDefaultAgency' attribute.
	 * 
	 * @return : current searchDefaultAgency attribute
	 */
	public final String getSearchDefaultAgency() {
		return this.searchDefaultAgency;
	}

	/**
	 * Setter of 'searchDefaultAgency' attribute.
	 * 
	 * @param searchDefaultAgency
	 *            : new searchDefaultAgency attribute
	 */
	public final void setSearchDefaultAgency(String searchDefaultAgency) {
		this.searchDefaultAgency = searchDefaultAgency;
	}

	/**
	 * Getter of 'resultSearchDefaultAgency' attribute.
	 * 
	 * @return : current resultSearchDefaultAgency attribute
	 */
	public final String getResultSearchDefaultAgency() {
		return this.resultSearchDefaultAgency;
	}

	/**
	 * Setter of 'resultSearchDefaultAgency' attribute.
	 * 
	 * @param resultSearchDefaultAgency
	 *            : new resultSearchDefaultAgency attribute
	 */
	public final void setResultSearchDefaultAgency(
			String resultSearchDefaultAgency) {
		this.resultSearchDefaultAgency = resultSearchDefaultAgency;
	}

	/**
	 * Getter of 'newMessagesDefaultAgency' attribute.
	 * 
	 * @return : current newMessagesDefaultAgency attribute
	 */
	public final String getNewMessagesDefaultAgency() {
		return this.newMessagesDefaultAgency;
	}

	/**
	 * Setter of 'newMessagesDefaultAgency' attribute.
	 * 
	 * @param newMessagesDefaultAgency
	 *            : new newMessagesDefaultAgency attribute
	 */
	public final void setNewMessagesDefaultAgency(
			String newMessagesDefaultAgency) {
		this.newMessagesDefaultAgency = newMessagesDefaultAgency;
	}

	/**
	 * Getter of 'chatInProgressDefaultAgency' attribute.
	 * 
	 * @return : current chatInProgressDefaultAgency attribute
	 */
	public final String getChatInProgressDefaultAgency() {
		return this.chatInProgressDefaultAgency;
	}

	/**
	 * Setter of 'chatInProgressDefaultAgency' attribute.
	 * 
	 * @param chatInProgressDefaultAgency
	 *            : new chatInProgressDefaultAgency attribute
	 */
	public final void setChatInProgressDefaultAgency(
			String chatInProgressDefaultAgency) {
		this.chatInProgressDefaultAgency = chatInProgressDefaultAgency;
	}

	/**
	 * Getter of 'mapDefaultAgency' attribute.
	 * 
	 * @return : current mapDefaultAgency attribute
	 */
	public final String getMapDefaultAgency() {
		return this.mapDefaultAgency;
	}

	/**
	 * Setter of 'mapDefaultAgency' attribute.
	 * 
	 * @param mapDefaultAgency
	 *            : new mapDefaultAgency attribute
	 */
	public final void setMapDefaultAgency(String mapDefaultAgency) {
		this.mapDefaultAgency = mapDefaultAgency;
	}

	/**
	 * Getter of 'contactsDefaultAgency' attribute.
	 * 
	 * @return : current contactsDefaultAgency attribute
	 */
	public final String getContactsDefaultAgency() {
		return this.contactsDefaultAgency;
	}

	/**
	 * Setter of 'contactsDefaultAgency' attribute.
	 * 
	 * @param contactsDefaultAgency
	 *            : new contactsDefaultAgency attribute
	 */
	public final void setContactsDefaultAgency(String contactsDefaultAgency) {
		this.contactsDefaultAgency = contactsDefaultAgency;
	}

	/**
	 * Getter of 'myProfileDefaultAgency' attribute.
	 * 
	 * @return : current myProfileDefaultAgency attribute
	 */
	public final String getMyProfileDefaultAgency() {
		return this.myProfileDefaultAgency;
	}

	/**
	 * Setter of 'myProfileDefaultAgency' attribute.
	 * 
	 * @param myProfileDefaultAgency
	 *            : new myProfileDefaultAgency attribute
	 */
	public final void setMyProfileDefaultAgency(String myProfileDefaultAgency) {
		this.myProfileDefaultAgency = myProfileDefaultAgency;
	}

	/**
	 * Getter of 'aboutDefaultAgency' attribute.
	 * 
	 * @return : current aboutDefaultAgency attribute
	 */
	public final String getAboutDefaultAgency() {
		return this.aboutDefaultAgency;
	}

	/**
	 * Setter of 'aboutDefaultAgency' attribute.
	 * 
	 * @param aboutDefaultAgency
	 *            : new aboutDefaultAgency attribute
	 */
	public final void setAboutDefaultAgency(String aboutDefaultAgency) {
		this.aboutDefaultAgency = aboutDefaultAgency;
	}

	/**
	 * Getter of 'interstitielDefaultAgency' attribute.
	 * 
	 * @return : current interstitielDefaultAgency attribute
	 */
	public final String getInterstitielDefaultAgency() {
		return this.interstitielDefaultAgency;
	}

	/**
	 * Setter of 'interstitielDefaultAgency' attribute.
	 * 
	 * @param interstitielDefaultAgency
	 *            : new interstitielDefaultAgency attribute
	 */
	public final void setInterstitielDefaultAgency(
			String interstitielDefaultAgency) {
		this.interstitielDefaultAgency = interstitielDefaultAgency;
	}

	/**
	 * Getter of 'distributions' attribute.
	 * 
	 * @return : current distributions attribute
	 */
	public final Distributions getDistributions() {
		return this.distributions;
	}

	/**
	 * Getter of 'weights' attribute.
	 * 
	 * @return : current weights attribute
	 */
	public final ArrayList getWeights() {
		// Returns the live list, so changes made by the caller alter this object.
		return this.weights;
	}

	@Override
	public String toString() {
		StringBuilder out = new StringBuilder();

		out.append("connectedDefaultAgency=").append(connectedDefaultAgency);
		out.append(" | profileDefaultAgency=").append(profileDefaultAgency);
		out.append(" | chatDefaultAgency=").append(chatDefaultAgency);
		out.append(" | searchDefaultAgency=").append(searchDefaultAgency);
		out.append(" | resultSearchDefaultAgency=").append(
				resultSearchDefaultAgency);
		out.append(" | newMessagesDefaultAgency=").append(
				newMessagesDefaultAgency);
		out.append(" | chatInProgressDefaultAgency=").append(
				chatInProgressDefaultAgency);
		out.append(" | mapDefaultAgency=").append(mapDefaultAgency);
		out.append(" | contactsDefaultAgency=").append(contactsDefaultAgency);
		out.append(" | myProfileDefaultAgency=").append(myProfileDefaultAgency);
		out.append(" | aboutDefaultAgency=").append(aboutDefaultAgency);
		out.append(" | interstitielDefaultAgency=").append(
				interstitielDefaultAgency);
		out.append(" | defaultAgency=").append(defaultAgency);
		// Distributions.toString returns null when every list is empty. StringBuilder appends that
		// null as the text "null", the same as a missing distributions.
		out.append(" | distributions=").append(
				distributions != null ? distributions.toString() : "null");

		return out.toString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is the parcel format. The parcel constructor reads the 13 strings, then
		// distributions, then the weight count and values, in exactly this order. Reordering or
		// adding a field on one side only shifts every later value.
		dest.writeString(connectedDefaultAgency);
		dest.writeString(profileDefaultAgency);
		dest.writeString(chatDefaultAgency);
		dest.writeString(searchDefaultAgency);
		dest.writeString(resultSearchDefaultAgency);
		dest.writeString(newMessagesDefaultAgency);
		dest.writeString(chatInProgressDefaultAgency);
		dest.writeString(mapDefaultAgency);
		dest.writeString(contactsDefaultAgency);
		dest.writeString(myProfileDefaultAgency);
		dest.writeString(aboutDefaultAgency);
		dest.writeString(interstitielDefaultAgency);
		dest.writeString(defaultAgency);
		dest.writeParcelable(distributions, flags);
		// The count goes first, then the values. Null and empty lists are both written as a count
		// of 0.
		if (weights != null && weights.size() > 0) {
			dest.writeInt(weights.size());
			for (int i = 0; i < weights.size(); i++) {
				dest.writeInt((Integer) weights.get(i));
			}
		} else {
			dest.writeInt(0);
		}
	}

	// Parcel methods
	public static final Parcelable.Creator CREATOR = new AgenciesCreator();

	/**
	 * Field initializers run before this body, so weights is already an empty list when reading
	 * starts.
	 */
	protected Agencies(Parcel parcel) {

		connectedDefaultAgency = parcel.readString();
		profileDefaultAgency = parcel.readString();
		chatDefaultAgency = parcel.readString();
		searchDefaultAgency = parcel.readString();
		resultSearchDefaultAgency = parcel.readString();
		newMessagesDefaultAgency = parcel.readString();
		chatInProgressDefaultAgency = parcel.readString();
		mapDefaultAgency = parcel.readString();
		contactsDefaultAgency = parcel.readString();
		myProfileDefaultAgency = parcel.readString();
		aboutDefaultAgency = parcel.readString();
		interstitielDefaultAgency = parcel.readString();
		defaultAgency = parcel.readString();

		distributions = parcel.readParcelable(Distributions.class
				.getClassLoader());

		// A count of 0 or less reads no values and leaves weights empty.
		int nbWeights = parcel.readInt();
		if (nbWeights > 0) {
			for (int i = 0; i < nbWeights; i++) {
				// The list is replaced only before the first add, and later passes append. A count
				// of 3 followed by 5, 2, 7 yields [5, 2, 7].
				if (weights == null || weights.size() <= 0) {
					weights = new ArrayList<Integer>();
				}
				weights.add(parcel.readInt());
			}
		}
	}

}
