/*
 * Drives Manager's account calls against one ChatServerRule server shared by the class:
 * configuration and country lists, visitor and member entrances, profile and dating changes,
 * logout and refused logins. Each test makes its own users through the rule's visitor and member
 * helpers with nicknames from unique. It then checks them on the same Manager or through a fresh
 * Manager that logs in again, the way a second device would. The last test also passes a session
 * through a Parcel and brings it back with ensureLogin.
 */
package com.m123.chat.android.library.business;

import static com.m123.chat.android.library.ChatServerRule.APP;
import static com.m123.chat.android.library.ChatServerRule.BIRTH;
import static com.m123.chat.android.library.ChatServerRule.app;
import static com.m123.chat.android.library.ChatServerRule.eventually;
import static com.m123.chat.android.library.ChatServerRule.find;
import static com.m123.chat.android.library.ChatServerRule.member;
import static com.m123.chat.android.library.ChatServerRule.unique;
import static com.m123.chat.android.library.ChatServerRule.visitor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Parcel;

import com.m123.chat.android.library.ChatServerRule;
import com.m123.chat.android.library.bean.Configuration;
import com.m123.chat.android.library.bean.Country;
import com.m123.chat.android.library.bean.Department;
import com.m123.chat.android.library.bean.User;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** Configuration, lists, entrances, account changes and the error paths, through Manager against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ManagerAccountTest {

    /**
     * A JUnit class rule is applied once around the whole class, so every test below shares this
     * server and any accounts earlier tests left on it.
     */
    @ClassRule
    public static final ChatServerRule SERVER = new ChatServerRule();

    @Test
    public void configurationGivesTheAdAgenciesAndTheVersion() {
        Manager manager = new Manager(APP);
        // Each load call returns an int code, 0 on success in these tests, and stores its result
        // on the Manager; the getter after it reads what the load left there.
        assertEquals(0, manager.loadConfiguration());
        Configuration configuration = manager.getConfiguration();
        assertEquals("SELVELOR", configuration.getAdvertising().pickAgency("chat"));
        assertEquals(Arrays.asList(5, 12), configuration.getAdvertising().getAgencies().getWeights());
        assertEquals("1.0", configuration.getVersionning().getVersionName());
    }

    @Test
    public void countriesComeInTheLanguageAskedWithTheirDepartments() {
        Manager manager = new Manager(APP);
        // The names follow the code passed in, not the country: asking with "ITA" gives France as
        // "Francia". The saved-searches call with "ESP" is expected to fill a list of departments.
        assertEquals(0, manager.loadCountries("ITA"));
        // The lists come back as plain Object lists, hence the casts.
        Country first = (Country) manager.getCountries().get(0);
        assertEquals("FRA", first.getCode());
        assertEquals("Francia", first.getName());
        assertEquals(0, manager.loadSavedSearches("ESP"));
        Department madrid = (Department) manager.getSavedSearches().get(0);
        assertEquals("M", madrid.getId());
        assertEquals("Madrid", madrid.getName());
    }

    @Test
    public void visitorConnectGivesASessionAndTakesTheNickname() {
        String nickname = unique("ann");
        // The second argument of visitor and member comes back as the user's sex, as the sex
        // filters in the contacts tests show.
        User me = visitor(nickname, 1).getCurrentUser();
        assertEquals(nickname, me.getNickname());
        assertEquals(BIRTH, me.getBirthDate());
        assertTrue(me.isConnected());
        // A visitor session carries no user id; the member login below does.
        assertFalse(Manager.hasUserId(me));
        // Registering the nickname a connected visitor already holds is expected to give 2011
        // instead of 0.
        assertEquals(2011, new Manager(APP).registerUser(nickname, 0, BIRTH, null, "FRA", "75", null, null, app()));
    }

    @Test
    public void memberLoginGivesTheUserItsBuddiesAndItsBlacklist() {
        String login = unique("bob"), friend = unique("eve"), pest = unique("max");
        Manager bob = member(login, 0);
        member(friend, 1);
        member(pest, 0);
        // find looks the user up from bob's side; the buddy and blacklist entries are read back by
        // a separate login, so they must have reached the server.
        bob.addContact(find(bob, friend));
        bob.addFavorite(find(bob, pest));

        // loadContactLists logs in with nickname and password and fills the current user, the
        // contacts and the favorites in one call.
        Manager tablet = new Manager(APP);
        assertEquals(0, tablet.loadContactLists(login, "secret", "FRA"));
        assertEquals(login, tablet.getCurrentUser().getNickname());
        assertTrue(Manager.hasUserId(tablet.getCurrentUser()));
        // Bob has exactly one contact and one favorite, so the first map value is the one added.
        User buddy = (User) tablet.getContacts().values().iterator().next();
        assertEquals(friend, buddy.getNickname());
        assertTrue(buddy.isBuddy());
        // The blacklisted user comes back in getFavorites.
        assertEquals(pest, ((User) tablet.getFavorites().values().iterator().next()).getNickname());
    }

    @Test
    public void profileAndDatingUpdatesShowInTheOthersLists() {
        String login = unique("ann");
        Manager ann = member(login, 1);
        Manager bob = member(unique("bob"), 0);
        assertEquals(0, ann.updateProfile(1, BIRTH, "ITA", "LAZ", "newpass", "Italia", "Lazio"));
        // Traced through the checks below, updateDatingInfo(2, 3, 2, 60, 170) comes back as
        // service type 2, dating type 3, dating sex 2 and height 170; the 60 is not checked. The
        // sex 1 read below is the one updateProfile was given.
        assertEquals(0, ann.updateDatingInfo(2, 3, 2, 60, 170));

        // Bob looks ann up after both updates, so the values come from the server, not from ann's
        // Manager.
        User seen = find(bob, login);
        assertEquals("LAZ", seen.getDepartment());
        // "Italie" is shown although "Italia" was passed, so the label bob sees is not the string
        // sent.
        assertEquals("Italie", seen.getCountryLabel());
        assertEquals(2, (int) seen.getServiceType());
        assertEquals(3, (int) seen.getDatingInformations().getType());
        assertEquals(2, (int) seen.getDatingInformations().getSex());
        assertEquals(1, (int) seen.getSex());
        assertEquals(170, (int) seen.getHeight());
        // The login succeeds with newpass, so updateProfile changed the password too.
        assertEquals(0, new Manager(APP).loadContactLists(login, "newpass", "FRA"));
    }

    @Test
    public void deletedProfileCanNoLongerLogIn() throws Exception {
        final String login = unique("zed");
        // refreshAccount on this member leads to logins failing with 2033, the code
        // refusedLoginReachesTheResultCode expects for an unknown login; the check runs through
        // eventually rather than once.
        member(login, 0).refreshAccount();
        eventually(() -> new Manager(APP).loadContactLists(login, "secret", "FRA") == 2033);
    }

    @Test
    public void logoutEndsTheSession() {
        Manager ann = visitor(unique("ann"), 1);
        Manager bob = member(unique("bob"), 0);
        String bobId = bob.getCurrentUser().getPersistentIdentification();
        // loadUser takes the persistent identification and returns the user's current state, read
        // again after bob disconnects.
        assertTrue(ann.loadUser(bobId).isConnected());
        bob.disconnect(app());
        assertFalse(ann.loadUser(bobId).isConnected());
        ann.disconnect(app());
        // Once ann's own session has ended, her calls return 1001 instead of 0.
        assertEquals(1001, ann.loadUnreadCount(-1));
    }

    @Test
    public void refusedLoginReachesTheResultCode() {
        String login = unique("ann");
        member(login, 1);
        // A wrong password and an unknown login give different codes, 2013 and 2033.
        assertEquals(2013, new Manager(APP).loadContactLists(login, "wrong", "FRA"));
        assertEquals(2033, new Manager(APP).loadContactLists(unique("nobody"), "secret", "FRA"));
    }

    @Test
    public void lostSessionIsRecoveredByEnsureLogin() {
        String login = unique("bob");
        Manager manager = member(login, 0);
        Map<String, String> preferences = new HashMap<String, String>();
        preferences.put("PREFERENCES_LOGIN", login);
        preferences.put("PREFERENCES_PASSWORD", "secret");
        // These preferences hold the login and password ensureLogin is expected to log back in
        // with, so they are set before the session is lost.
        manager.setPreferences(preferences, null);
        // The same session passed on to another screen (the MANAGER extra) logs out there.
        Parcel parcel = Parcel.obtain();
        manager.writeToParcel(parcel, 0);
        // The parcel is rewound before reading, or the copy would be read from the end of what was
        // written.
        parcel.setDataPosition(0);
        ((Manager) Manager.CREATOR.createFromParcel(parcel)).disconnect(app());
        // Disconnecting the parcelled copy ends the session the original still holds, so the
        // original's next call gets 1001.
        assertEquals(1001, manager.loadUnreadCount(-1));

        // ensureLogin needs an Activity; Robolectric builds this one and takes it through its
        // lifecycle.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager.ensureLogin(activity, null);
        assertEquals(0, manager.loadUnreadCount(-1));
        // The count call works again and the activity was not finished, so the session came back
        // without closing the screen.
        assertFalse(activity.isFinishing());
    }
}
