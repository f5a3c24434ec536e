/*
 * Checks Manager logic that runs without the server: how mergeDialogs prepares incoming users
 * against the current user, contacts and favorites, and which state survives a Parcel round trip.
 * signedIn builds the logged-in Manager by writing a parcel by hand.
 */
package com.m123.chat.android.library.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;

import com.m123.chat.android.library.bean.CriteriaUser;
import com.m123.chat.android.library.bean.Dialog;
import com.m123.chat.android.library.bean.User;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** Manager rules that need no server: users prepared against the current user, and the parcel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ManagerRulesTest {

	/**
	 * Every built user is connected, of sex 0, aged 30, in France, at the given coordinates; null
	 * coordinates give no distance, as the stranger shows.
	 */
	private static User user(String id, String latitude, String longitude) {
		User user = new User();
		user.setVolatileId(1L);
		user.setPersistentIdentification(id);
		user.setSex(0);
		user.setAge(30);
		user.setMedia(0);
		user.setConnected(true);
		user.setLatitude(latitude);
		user.setLongitude(longitude);
		user.setCountryLabel("France");
		return user;
	}

	private static Manager parcelled(Manager manager) {
		Parcel parcel = Parcel.obtain();
		manager.writeToParcel(parcel, 0);
		// Rewinds the parcel so CREATOR reads from the first written field.
		parcel.setDataPosition(0);
		return (Manager) Manager.CREATOR.createFromParcel(parcel);
	}

	/** A Manager whose current user is in Paris, as a login leaves it (there is no setter). */
	private static Manager signedIn() {
		// The fields are written in the order Manager.CREATOR reads them: app name, a null
		// parcelable, the session string, the current user at Paris coordinates, three ints,
		// another null parcelable and the search criteria. Any change to Manager's parcel layout
		// must be repeated here.
		Parcel parcel = Parcel.obtain();
		parcel.writeString("app");
		parcel.writeParcelable(null, 0);
		parcel.writeString("S1");
		parcel.writeParcelable(user("ME", "48.8566", "2.3522"), 0);
		parcel.writeInt(0);
		parcel.writeInt(0);
		parcel.writeInt(0);
		parcel.writeParcelable(null, 0);
		parcel.writeParcelable(new CriteriaUser(), 0);
		parcel.setDataPosition(0);
		return (Manager) Manager.CREATOR.createFromParcel(parcel);
	}

	private static Dialog dialogWith(User user) {
		Dialog dialog = new Dialog();
		dialog.setUser(user);
		return dialog;
	}

	@Test
	public void mergedUsersGetDistanceAndContactFlags() {
		Manager manager = signedIn();
		// The tables hold other User objects with the same ids as the incoming users, so the
		// checks below can tell which instance the merge keeps.
		manager.putContact("P2", user("P2", null, null));
		manager.putFavorite("P3", user("P3", null, null));
		User contact = user("P2", "48.8791", "2.3522"); // 2.5 km north
		// Distances come back rounded to whole kilometres: 0.0225 degrees of latitude is about 2.5
		// km and gives "3", while about 0.045 km gives "0".
		User favorite = user("P3", "48.8570", "2.3522"); // 45 m away
		User stranger = user("P4", null, null);
		// The buddy flag on a user who is in no table is expected to be cleared by the merge.
		stranger.setBuddy(true);
		ArrayList<Dialog> dialogs = new ArrayList<Dialog>();
		dialogs.add(dialogWith(contact));
		dialogs.add(dialogWith(favorite));
		dialogs.add(dialogWith(stranger));

		assertEquals(0, manager.mergeDialogs(dialogs, "FRA"));

		assertEquals("3", contact.getDistanceFromCurrentUser());
		assertTrue(contact.isBuddy());
		assertFalse(contact.isBlocked());
		assertEquals("0", favorite.getDistanceFromCurrentUser());
		assertTrue(favorite.isBlocked());
		assertNull(stranger.getDistanceFromCurrentUser());
		assertFalse(stranger.isBuddy());
		// The incoming user replaces the stored contact and becomes the dialog's user, the same
		// instance in both.
		assertSame(contact, manager.getContacts().get("P2"));
		assertSame(contact, manager.getDialog("P2").getUser());
	}

	@Test
	public void parcelKeepsUserTablesPreferencesAndCriteria() {
		Manager manager = signedIn();
		manager.putContact("P2", user("P2", null, null));
		manager.putFavorite("P3", user("P3", null, null));
		manager.setPreferences(Collections.singletonMap("PREFERENCES_LOGIN", "me"), null);
		manager.getSearchCriteria().setAgeMin(25);
		manager.putDialog("P2", new Dialog());
		// The dialog and the inactive flag are set to show that they don't come through the
		// parcel.
		manager.setActive(false);

		Manager copy = parcelled(manager);

		assertEquals("app", copy.getAppName());
		assertEquals("48.8566", copy.getCurrentUser().getLatitude());
		// The copied users never had setBuddy or setBlocked called, so the flags come from the
		// table each user is read into.
		assertTrue(((User) copy.getContacts().get("P2")).isBuddy());
		assertTrue(((User) copy.getFavorites().get("P3")).isBlocked());
		assertEquals(25, copy.getSearchCriteria().getAgeMin());
		assertTrue(copy.getDialogs().isEmpty());
		assertTrue(copy.isActive());
		// the search criteria are reloaded over the preferences that came through the parcel
		assertEquals("me", copy.loadSearchCriteria(RuntimeEnvironment.getApplication()).get("PREFERENCES_LOGIN"));
	}
}
