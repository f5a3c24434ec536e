/*
 * Holds one weighted agency list for each of twelve pools, which Advertising.pickAgency reads to
 * draw an agency by cumulative percent. Each list starts as an empty ArrayList, so a getter
 * returns null only after a setter has stored null. writeToParcel writes the twelve lists as typed
 * lists in a fixed order. The protected constructor, reached through DistributionsCreator, reads
 * them back in that same order into the already created lists, building each element with
 * DistributionAgency.CREATOR. toString joins the non-empty lists and returns null when every list
 * is null or empty.
 */
package com.m123.chat.android.library.bean.advertising;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Global distribution model.
 * 
 */
public class Distributions implements Parcelable {

	/**
	 * Read by pickAgency for pool "connected". List order sets the draw ranges: the first agency
	 * takes draws 1 to its percent, the next takes the following block, so reordering changes
	 * which draw picks which agency. The eager ArrayList is also the list the Parcel constructor
	 * fills.
	 */
	private List<DistributionAgency> connectedDistributionAgencies = new ArrayList<DistributionAgency>();
	/**
	 * Read by pickAgency for pool "profile".
	 */
	private List<DistributionAgency> profileDistributionAgencies = new ArrayList<DistributionAgency>();
	/**
	 * Read by pickAgency for pool "chat"; "chatInProgress" uses its own list, since pool names
	 * match whole, ignoring case.
	 */
	private List<DistributionAgency> chatDistributionAgencies = new ArrayList<DistributionAgency>();
	/**
	 * Read by pickAgency for pool "search".
	 */
	private List<DistributionAgency> searchDistributionAgencies = new ArrayList<DistributionAgency>();
	/**
	 * Read by pickAgency for pool "resultSearch", kept apart from the "search" list.
	 */
	private List<DistributionAgency> resultSearchDistributionAgencies = new ArrayList<DistributionAgency>();
	/**
	 * Read by pickAgency for pool "newMessages".
	 */
	private List<DistributionAgency> newMessagesDistributionAgencies = new ArrayList<DistributionAgency>();
	/**
	 * Read by pickAgency for pool "chatInProgress".
	 */
	private List<DistributionAgency> chatInProgressDistributionAgencies = new ArrayList<DistributionAgency>();
	/**
	 * Read by pickAgency for pool "map".
	 */
	private List<DistributionAgency> mapDistributionAgencies = new ArrayList<DistributionAgency>();
	/**
	 * Read by pickAgency for pool "contacts".
	 */
	private List<DistributionAgency> contactsDistributionAgencies = new ArrayList<DistributionAgency>();
	/**
	 * Read by pickAgency for pool "myProfile", kept apart from the "profile" list.
	 */
	private List<DistributionAgency> myProfileDistributionAgencies = new ArrayList<DistributionAgency>();
	/**
	 * Read by pickAgency for pool "about".
	 */
	private List<DistributionAgency> aboutDistributionAgencies = new ArrayList<DistributionAgency>();
	/**
	 * Read by pickAgency for pool "interstitiel", spelled that way in both places.
	 */
	private List<DistributionAgency> interstitielDistributionAgencies = new ArrayList<DistributionAgency>();

	/**
	 * Leaves all twelve lists empty, so pickAgency returns the pool default for every pool until
	 * lists are set.
	 */
	public Distributions() {
	}

	// Getter methods
	/**
	 * Getter of 'connectedDistributionAgencies' attribute.
	 * 
	 * @return : current connectedDistributionAgencies attribute
	 */
	public final List<DistributionAgency> getConnectedDistributionAgencies() {
		// Returns the stored list itself, not a copy, so a caller that adds to it changes what
		// pickAgency draws from and what gets parcelled.
		return this.connectedDistributionAgencies;
	}

	/**
	 * Setter of 'connectedDistributionAgencies' attribute.
	 * 
	 * @param connectedDistributionAgencies
	 *            : new connectedDistributionAgencies attribute
	 */
	public final void setConnectedDistributionAgencies(
			List<DistributionAgency> connectedDistributionAgencies) {
		// Stores the given reference as is; with null, pickAgency skips the draw for this pool and
		// toString leaves it out.
		this.connectedDistributionAgencies = connectedDistributionAgencies;
	}

	/**
	 * Getter of 'profileDistributionAgencies' attribute.
	 * 
	 * @return : current profileDistributionAgencies attribute
	 */
	public final List<DistributionAgency> getProfileDistributionAgencies() {
		return this.profileDistributionAgencies;
	}

	/**
	 * Setter of 'profileDistributionAgencies' attribute.
	 * 
	 * @param profileDistributionAgencies
	 *            : new profileDistributionAgencies attribute
	 */
	public final void setProfileDistributionAgencies(
			List<DistributionAgency> profileDistributionAgencies) {
		this.profileDistributionAgencies = profileDistributionAgencies;
	}

	/**
	 * Getter of 'chatDistributionAgencies' attribute.
	 * 
	 * @return : current chatDistributionAgencies attribute
	 */
	public final List<DistributionAgency> getChatDistributionAgencies() {
		return this.chatDistributionAgencies;
	}

	/**
	 * Setter of 'chatDistributionAgencies' attribute.
	 * 
	 * @param chatDistributionAgencies
	 *            : new chatDistributionAgencies attribute
	 */
	public final void setChatDistributionAgencies(
			List<DistributionAgency> chatDistributionAgencies) {
		this.chatDistributionAgencies = chatDistributionAgencies;
	}

	/**
	 * Getter of 'searchDistributionAgencies' attribute.
	 * 
	 * @return : current searchDistributionAgencies attribute
	 */
	public final List<DistributionAgency> getSearchDistributionAgencies() {
		// Like every getter here, hands out the live list that pickAgency and writeToParcel both
		// read.
		return this.searchDistributionAgencies;
	}

	/**
	 * Setter of 'searchDistributionAgencies' attribute.
	 * 
	 * @param searchDistributionAgencies
	 *            : new searchDistributionAgencies attribute
	 */
	public final void setSearchDistributionAgencies(
			List<DistributionAgency> searchDistributionAgencies) {
		// Replacing the list drops any entries the Parcel constructor read into the old one.
		this.searchDistributionAgencies = searchDistributionAgencies;
	}

	/**
	 * No file descriptors are held, so no content flags are reported.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Getter of 'resultSearchDistributionAgencies' attribute.
	 * 
	 * @return : current resultSearchDistributionAgencies attribute
	 */
	public final List<DistributionAgency> getResultSearchDistributionAgencies() {
		return this.resultSearchDistributionAgencies;
	}

	/**
	 * Setter of 'resultSearchDistributionAgencies' attribute.
	 * 
	 * @param resultSearchDistributionAgencies
	 *            : new resultSearchDistributionAgencies attribute
	 */
	public final void setResultSearchDistributionAgencies(
			List<DistributionAgency> resultSearchDistributionAgencies) {
		this.resultSearchDistributionAgencies = resultSearchDistributionAgencies;
	}

	/**
	 * Getter of 'newMessagesDistributionAgencies' attribute.
	 * 
	 * @return : current newMessagesDistributionAgencies attribute
	 */
	public final List<DistributionAgency> getNewMessagesDistributionAgencies() {
		return this.newMessagesDistributionAgencies;
	}

	/**
	 * Setter of 'newMessagesDistributionAgencies' attribute.
	 * 
	 * @param newMessagesDistributionAgencies
	 *            : new newMessagesDistributionAgencies attribute
	 */
	public final void setNewMessagesDistributionAgencies(
			List<DistributionAgency> newMessagesDistributionAgencies) {
		this.newMessagesDistributionAgencies = newMessagesDistributionAgencies;
	}

	/**
	 * Getter of 'chatInProgressDistributionAgencies' attribute.
	 * 
	 * @return : current chatInProgressDistributionAgencies attribute
	 */
	public final List<DistributionAgency> getChatInProgressDistributionAgencies() {
		return this.chatInProgressDistributionAgencies;
	}

	/**
	 * Setter of 'chatInProgressDistributionAgencies' attribute.
	 * 
	 * @param chatInProgressDistributionAgencies
	 *            : new chatInProgressDistributionAgencies attribute
	 */
	public final void setChatInProgressDistributionAgencies(
			List<DistributionAgency> chatInProgressDistributionAgencies) {
		this.chatInProgressDistributionAgencies = chatInProgressDistributionAgencies;
	}

	/**
	 * Getter of 'mapDistributionAgencies' attribute.
	 * 
	 * @return : current mapDistributionAgencies attribute
	 */
	public final List<DistributionAgency> getMapDistributionAgencies() {
		return this.mapDistributionAgencies;
	}

	/**
	 * Setter of 'mapDistributionAgencies' attribute.
	 * 
	 * @param mapDistributionAgencies
	 *            : new mapDistributionAgencies attribute
	 */
	public final void setMapDistributionAgencies(
			List<DistributionAgency> mapDistributionAgencies) {
		this.mapDistributionAgencies = mapDistributionAgencies;
	}

	/**
	 * Getter of 'contactsDistributionAgencies' attribute.
	 * 
	 * @return : current contactsDistributionAgencies attribute
	 */
	public final List<DistributionAgency> getContactsDistributionAgencies() {
		return this.contactsDistributionAgencies;
	}

	/**
	 * Setter of 'contactsDistributionAgencies' attribute.
	 * 
	 * @param contactsDistributionAgencies
	 *            : new contactsDistributionAgencies attribute
	 */
	public final void setContactsDistributionAgencies(
			List<DistributionAgency> contactsDistributionAgencies) {
		this.contactsDistributionAgencies = contactsDistributionAgencies;
	}

	/**
	 * Getter of 'myProfileDistributionAgencies' attribute.
	 * 
	 * @return : current myProfileDistributionAgencies attribute
	 */
	public final List<DistributionAgency> getMyProfileDistributionAgencies() {
		return this.myProfileDistributionAgencies;
	}

	/**
	 * Setter of 'myProfileDistributionAgencies' attribute.
	 * 
	 * @param myProfileDistributionAgencies
	 *            : new myProfileDistributionAgencies attribute
	 */
	public final void setMyProfileDistributionAgencies(
			List<DistributionAgency> myProfileDistributionAgencies) {
		this.myProfileDistributionAgencies = myProfileDistributionAgencies;
	}

	/**
	 * Getter of 'aboutDistributionAgencies' attribute.
	 * 
	 * @return : current aboutDistributionAgencies attribute
	 */
	public final List<DistributionAgency> getAboutDistributionAgencies() {
		return this.aboutDistributionAgencies;
	}

	/**
	 * Setter of 'aboutDistributionAgencies' attribute.
	 * 
	 * @param aboutDistributionAgencies
	 *            : new aboutDistributionAgencies attribute
	 */
	public final void setAboutDistributionAgencies(
			List<DistributionAgency> aboutDistributionAgencies) {
		// A list set here is the one written by the next writeToParcel call.
		this.aboutDistributionAgencies = aboutDistributionAgencies;
	}

	/**
	 * Getter of 'interstitielDistributionAgencies' attribute.
	 * 
	 * @return : current interstitielDistributionAgencies attribute
	 */
	public final List<DistributionAgency> getInterstitielDistributionAgencies() {
		return this.interstitielDistributionAgencies;
	}

	// Setter methods

	/**
	 * Setter of 'interstitielDistributionAgencies' attribute.
	 * 
	 * @param interstitielDistributionAgencies
	 *            : new interstitielDistributionAgencies attribute
	 */
	public final void setInterstitielDistributionAgencies(
			List<DistributionAgency> interstitielDistributionAgencies) {
		this.interstitielDistributionAgencies = interstitielDistributionAgencies;
	}

	/**
	 * Each non-empty list prints as a bracketed block with a comma after every element, the last
	 * included; one connected agency named a with percent 30 gives
	 * "[connectedDistributionAgencies: name=a | percent=30,]".
	 */
	@Override
	public String toString() {
		StringBuilder out = new StringBuilder();

		// Null and empty lists are both skipped, so they print the same way.
		if (connectedDistributionAgencies != null
				&& connectedDistributionAgencies.size() > 0) {
			out.append("[connectedDistributionAgencies: ");
			// A null element in the list throws NullPointerException when its toString is called.
			for (DistributionAgency distributionAgency : connectedDistributionAgencies) {
				out.append(distributionAgency.toString());
				out.append(",");
			}
			out.append("]");
		}

		if (profileDistributionAgencies != null
				&& profileDistributionAgencies.size() > 0) {
			out.append("[profileDistributionAgencies: ");
			for (DistributionAgency distributionAgency : profileDistributionAgencies) {
				out.append(distributionAgency.toString());
				out.append(",");
			}
			out.append("]");
		}

		if (chatDistributionAgencies != null
				&& chatDistributionAgencies.size() > 0) {
			out.append("[chatDistributionAgencies: ");
			for (DistributionAgency distributionAgency : chatDistributionAgencies) {
				out.append(distributionAgency.toString());
				out.append(",");
			}
			out.append("]");
		}

		if (searchDistributionAgencies != null
				&& searchDistributionAgencies.size() > 0) {
			out.append("[searchDistributionAgencies: ");
			for (DistributionAgency distributionAgency : searchDistributionAgencies) {
				out.append(distributionAgency.toString());
				out.append(",");
			}
			out.append("]");
		}

		if (resultSearchDistributionAgencies != null
				&& resultSearchDistributionAgencies.size() > 0) {
			out.append("[resultSearchDistributionAgencies: ");
			for (DistributionAgency distributionAgency : resultSearchDistributionAgencies) {
				out.append(distributionAgency.toString());
				out.append(",");
			}
			out.append("]");
		}

		if (newMessagesDistributionAgencies != null
				&& newMessagesDistributionAgencies.size() > 0) {
			out.append("[newMessagesDistributionAgencies: ");
			for (DistributionAgency distributionAgency : newMessagesDistributionAgencies) {
				out.append(distributionAgency.toString());
				out.append(",");
			}
			out.append("]");
		}

		if (chatInProgressDistributionAgencies != null
				&& chatInProgressDistributionAgencies.size() > 0) {
			out.append("[chatInProgressDistributionAgencies: ");
			for (DistributionAgency distributionAgency : chatInProgressDistributionAgencies) {
				out.append(distributionAgency.toString());
				out.append(",");
			}
			out.append("]");
		}

		if (mapDistributionAgencies != null
				&& mapDistributionAgencies.size() > 0) {
			out.append("[mapDistributionAgencies: ");
			for (DistributionAgency distributionAgency : mapDistributionAgencies) {
				out.append(distributionAgency.toString());
				out.append(",");
			}
			out.append("]");
		}

		if (contactsDistributionAgencies != null
				&& contactsDistributionAgencies.size() > 0) {
			out.append("[contactsDistributionAgencies: ");
			for (DistributionAgency distributionAgency : contactsDistributionAgencies) {
				out.append(distributionAgency.toString());
				out.append(",");
			}
			out.append("]");
		}

		if (myProfileDistributionAgencies != null
				&& myProfileDistributionAgencies.size() > 0) {
			out.append("[myProfileDistributionAgencies: ");
			for (DistributionAgency distributionAgency : myProfileDistributionAgencies) {
				out.append(distributionAgency.toString());
				out.append(",");
			}
			out.append("]");
		}

		if (aboutDistributionAgencies != null
				&& aboutDistributionAgencies.size() > 0) {
			out.append("[aboutDistributionAgencies: ");
			for (DistributionAgency distributionAgency : aboutDistributionAgencies) {
				out.append(distributionAgency.toString());
				out.append(",");
			}
			out.append("]");
		}

		if (interstitielDistributionAgencies != null
				&& interstitielDistributionAgencies.size() > 0) {
			out.append("[interstitielDistributionAgencies: ");
			for (DistributionAgency distributionAgency : interstitielDistributionAgencies) {
				out.append(distributionAgency.toString());
				out.append(",");
			}
			// Nothing separates the blocks, so consecutive lists print as "...][...".
			out.append("]");
		}

		// null when every list is empty
		return out.length() > 0 ? out.toString() : null;
	}

	/**
	 * The twelve lists are written in the same order the Parcel constructor reads them; changing
	 * one order without the other puts lists in the wrong pools. Each element is written by
	 * DistributionAgency.writeToParcel, which passes percent to writeInt, so a null percent throws
	 * on unboxing.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Written first so it pairs with the constructor's first readTypedList.
		dest.writeTypedList(connectedDistributionAgencies);
		dest.writeTypedList(profileDistributionAgencies);
		dest.writeTypedList(chatDistributionAgencies);
		dest.writeTypedList(searchDistributionAgencies);
		dest.writeTypedList(resultSearchDistributionAgencies);
		dest.writeTypedList(newMessagesDistributionAgencies);
		dest.writeTypedList(chatInProgressDistributionAgencies);
		dest.writeTypedList(mapDistributionAgencies);
		dest.writeTypedList(contactsDistributionAgencies);
		dest.writeTypedList(myProfileDistributionAgencies);
		dest.writeTypedList(aboutDistributionAgencies);
		// Written last; a list added to this class must be written and read at the same position
		// in both methods.
		dest.writeTypedList(interstitielDistributionAgencies);
	}

	// Parcel methods
	public static final Parcelable.Creator CREATOR = new DistributionsCreator();

	/**
	 * Field initializers run before this body, so each list already exists as an empty ArrayList
	 * for readTypedList to fill.
	 */
	protected Distributions(Parcel parcel) {
		// DistributionAgency.CREATOR rebuilds each element by reading its name and then its
		// percent, the order DistributionAgency.writeToParcel writes them.
		parcel.readTypedList(connectedDistributionAgencies,
				DistributionAgency.CREATOR);
		parcel.readTypedList(profileDistributionAgencies,
				DistributionAgency.CREATOR);
		parcel.readTypedList(chatDistributionAgencies,
				DistributionAgency.CREATOR);
		parcel.readTypedList(searchDistributionAgencies,
				DistributionAgency.CREATOR);
		parcel.readTypedList(resultSearchDistributionAgencies,
				DistributionAgency.CREATOR);
		parcel.readTypedList(newMessagesDistributionAgencies,
				DistributionAgency.CREATOR);
		parcel.readTypedList(chatInProgressDistributionAgencies,
				DistributionAgency.CREATOR);
		parcel.readTypedList(mapDistributionAgencies,
				DistributionAgency.CREATOR);
		parcel.readTypedList(contactsDistributionAgencies,
				DistributionAgency.CREATOR);
		parcel.readTypedList(myProfileDistributionAgencies,
				DistributionAgency.CREATOR);
		parcel.readTypedList(aboutDistributionAgencies,
				DistributionAgency.CREATOR);
		// Read last, matching the last write in writeToParcel.
		parcel.readTypedList(interstitielDistributionAgencies,
				DistributionAgency.CREATOR);
	}
}
