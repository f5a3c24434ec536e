/*
 * Holds the agencies configuration and picks an agency name for a named pool. pickAgency maps the
 * pool string to one of twelve lists in Distributions and the matching default in Agencies. It
 * then draws a number from 1 to 100, walks the list's cumulative percents, and falls back to the
 * pool default when nothing is drawn. The agencies field must be set, through setAgencies or the
 * Parcel constructor, before pickAgency is called. writeToParcel writes agencies as a nested
 * Parcelable, and the protected constructor, reached through AdvertisingCreator, reads it back.
 */
package com.m123.chat.android.library.bean.advertising;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Advertising parameters.
 * 
 */
public class Advertising implements Parcelable {

	/**
	 * Stays null until setAgencies or the Parcel constructor fills it; pickAgency dereferences it
	 * without a check, so calling it earlier throws NullPointerException.
	 */
	private Agencies agencies = null;

	public Advertising() {
	}

	// Getter methods

	/**
	 * Getter of 'agencies' attribute.
	 * 
	 * @return : current agencies attribute
	 */
	public final Agencies getAgencies() {
		return this.agencies;
	}

	/**
	 * Returns the agency name following the pool identifier.
	 * 
	 * @param pool
	 *            Pool to return agency.
	 * @return The agency name
	 */
	public final String pickAgency(String pool) {

		String ret = null;
		List<DistributionAgency> distributionAgencies = null;

		String defaultAgency = null;

		// Distributions may be null; then no draw is made and only the pool's default agency can
		// be returned.
		Distributions distributions = agencies.getDistributions();
		// Pool names match ignoring case, so "Chat" and "chat" take the same branch; a null pool
		// throws NullPointerException here.
		if (pool.equalsIgnoreCase("connected")) {
			if (distributions != null) {
				distributionAgencies = distributions
						.getConnectedDistributionAgencies();
			}
			defaultAgency = agencies.getConnectedDefaultAgency();
		} else if (pool.equalsIgnoreCase("profile")) {
			if (distributions != null) {
				distributionAgencies = distributions
						.getProfileDistributionAgencies();
			}
			defaultAgency = agencies.getProfileDefaultAgency();
		} else if (pool.equalsIgnoreCase("chat")) {
			if (distributions != null) {
				distributionAgencies = distributions
						.getChatDistributionAgencies();
			}
			defaultAgency = agencies.getChatDefaultAgency();
		} else if (pool.equalsIgnoreCase("search")) {
			if (distributions != null) {
				distributionAgencies = distributions
						.getSearchDistributionAgencies();
			}
			defaultAgency = agencies.getSearchDefaultAgency();
		} else if (pool.equalsIgnoreCase("resultSearch")) {
			if (distributions != null) {
				distributionAgencies = distributions
						.getResultSearchDistributionAgencies();
			}
			defaultAgency = agencies.getResultSearchDefaultAgency();
		} else if (pool.equalsIgnoreCase("newMessages")) {
			if (distributions != null) {
				distributionAgencies = distributions
						.getNewMessagesDistributionAgencies();
			}
			defaultAgency = agencies.getNewMessagesDefaultAgency();
		} else if (pool.equalsIgnoreCase("chatInProgress")) {
			if (distributions != null) {
				distributionAgencies = distributions
						.getChatInProgressDistributionAgencies();
			}
			defaultAgency = agencies.getChatInProgressDefaultAgency();
		} else if (pool.equalsIgnoreCase("map")) {
			if (distributions != null) {
				distributionAgencies = distributions
						.getMapDistributionAgencies();
			}
			defaultAgency = agencies.getMapDefaultAgency();
		} else if (pool.equalsIgnoreCase("contacts")) {
			if (distributions != null) {
				distributionAgencies = distributions
						.getContactsDistributionAgencies();
			}
			defaultAgency = agencies.getContactsDefaultAgency();
		} else if (pool.equalsIgnoreCase("myProfile")) {
			if (distributions != null) {
				distributionAgencies = distributions
						.getMyProfileDistributionAgencies();
			}
			defaultAgency = agencies.getMyProfileDefaultAgency();
		} else if (pool.equalsIgnoreCase("about")) {
			if (distributions != null) {
				distributionAgencies = distributions
						.getAboutDistributionAgencies();
			}
			defaultAgency = agencies.getAboutDefaultAgency();
		} else if (pool.equalsIgnoreCase("interstitiel")) {
			if (distributions != null) {
				distributionAgencies = distributions
						.getInterstitielDistributionAgencies();
			}
			defaultAgency = agencies.getInterstitielDefaultAgency();
		} else {
			// An unrecognized pool leaves distributionAgencies null, so the draw is skipped and
			// the global default agency is returned.
			defaultAgency = agencies.getDefaultAgency();
		}

		if (distributions != null && distributionAgencies != null) {

			if (distributionAgencies != null && distributionAgencies.size() > 0) {
				// Random value in 1..100, matched against cumulative percents
				int rand = (int) (Math.random() * 100) + 1;

				// cumul holds the sum of the earlier percents, and agency i wins when rand is in
				// (cumul, cumul + percent]. With percents 30 and 50, a draw of 1..30 picks the
				// first, 31..80 picks the second, and 81..100 picks none. Each percent is unboxed,
				// so a null percent throws.
				int cumul = 0;
				// The loop does not stop on a match, so a later agency whose range also holds rand
				// would replace ret.
				for (int i = 0; i < distributionAgencies.size(); i++) {
					if (i == 0) {
						if (rand > 0
								&& rand <= distributionAgencies.get(i)
										.getPercent()) {
							ret = distributionAgencies.get(i).getName();
						}
					} else {
						cumul += distributionAgencies.get(i - 1).getPercent();
						if (rand > cumul
								&& rand <= (distributionAgencies.get(i)
										.getPercent() + cumul)) {
							ret = distributionAgencies.get(i).getName();
						}
					}
				}
			}
		}

		// Nothing was drawn if the list was missing or empty or if rand exceeded the sum of all
		// percents; the pool default, which may itself be null, is returned instead.
		if (ret == null) {
			ret = defaultAgency;
		}
		return ret;
	}

	// Setter methods

	/**
	 * Setter of 'agencies' attribute.
	 * 
	 * @param agencies
	 *            : new agencies attribute
	 */
	public final void setAgencies(Agencies agencies) {
		this.agencies = agencies;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * A null agencies prints as "agencies=" with nothing after it, not as "null".
	 */
	@Override
	public String toString() {
		StringBuilder out = new StringBuilder();

		out.append("agencies=")
				.append(this.agencies != null ? this.agencies.toString() : "");

		return out.toString();
	}

	/**
	 * Only agencies is written, and the Parcel constructor reads exactly that one value back, so a
	 * new field needs a matching write here and read there.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(agencies, flags);
	}

	// Parcel methods
	public static final Parcelable.Creator CREATOR = new AdvertisingCreator();

	/**
	 * Agencies' class loader lets readParcelable resolve the nested Agencies creator; a null
	 * agencies written by writeToParcel reads back as null.
	 */
	protected Advertising(Parcel parcel) {
		agencies = parcel.readParcelable(Agencies.class.getClassLoader());
	}

}
