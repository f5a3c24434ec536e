/*
 * Checks Manager's online search, the connected count, buddies and the blacklist against the
 * shared ChatServerRule server. Each test adds users of a known sex through visitor or member and
 * acts as one of them. It then reads the result back from that Manager's tables or from a fresh
 * login.
 */
package com.m123.chat.android.library.business;

import static com.m123.chat.android.library.ChatServerRule.APP;
import static com.m123.chat.android.library.ChatServerRule.eventually;
import static com.m123.chat.android.library.ChatServerRule.find;
import static com.m123.chat.android.library.ChatServerRule.member;
import static com.m123.chat.android.library.ChatServerRule.unique;
import static com.m123.chat.android.library.ChatServerRule.visitor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.m123.chat.android.library.ChatServerRule;
import com.m123.chat.android.library.bean.User;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The online list, the connected count, buddies and the blacklist, through Manager against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ManagerContactsTest {

    /**
     * Shared by all tests of the class, so counts already include users other tests left online.
     */
    @ClassRule
    public static final ChatServerRule SERVER = new ChatServerRule();

    @Test
    public void onlineListKeepsTheSexAndDistanceAsked() {
        Manager ann = visitor(unique("ann"), 1);
        String near = unique("paul"), far = unique("luc"), woman = unique("eve");
        visitor(near, 0);
        member(far, 0);
        visitor(woman, 1);
        // The criteria are set on the Manager's own search criteria before searchUsers reads them;
        // near is a visitor of sex 0, far a member of sex 0, and woman has sex 1.
        ann.getSearchCriteria().setSex(0);
        ann.getSearchCriteria().setDistanceMax(100);
        assertEquals(0, ann.searchUsers("FRA"));
        List<String> nicknames = new ArrayList<String>();
        for (Object user : ann.getSearchProfiles()) {
            assertEquals(0, (int) ((User) user).getSex());
            // The distance is a string, and every result here is expected at "0".
            assertEquals("0", ((User) user).getDistanceFromCurrentUser());
            nicknames.add(((User) user).getNickname());
        }
        assertTrue(nicknames.contains(near));
        // The member is left out although its sex matches the filter.
        assertFalse(nicknames.contains(far));
    }

    @Test
    public void connectedCountFollowsTheSexAsked() {
        Manager ann = visitor(unique("ann"), 1);
        // loadUnreadCount(1) stores its result for getUnreadCount; the first reading is a baseline
        // because the server already holds users from other tests.
        assertEquals(0, ann.loadUnreadCount(1));
        int women = ann.getUnreadCount();
        visitor(unique("eve"), 1);
        visitor(unique("paul"), 0);
        assertEquals(0, ann.loadUnreadCount(1));
        // Of the two visitors added only eve has sex 1, so the count grows by one, not two.
        assertEquals(women + 1, ann.getUnreadCount());
    }

    @Test
    public void buddyAddedThenRemoved() throws Exception {
        final String login = unique("ann");
        String bobLogin = unique("bob");
        Manager ann = member(login, 1);
        member(bobLogin, 0);
        User bob = find(ann, bobLogin);
        ann.addContact(bob);
        // addContact flags the same User object and keys the contacts table by its persistent
        // identification.
        assertTrue(bob.isBuddy());
        assertTrue(ann.getContacts().containsKey(bob.getPersistentIdentification()));

        ann.removeContact(bob, null, 0);
        // The local table changes at once; the server side is checked by a fresh login that must
        // end with no contacts.
        assertFalse(ann.getContacts().containsKey(bob.getPersistentIdentification()));
        eventually(() -> {
            Manager tablet = new Manager(APP);
            tablet.loadContactLists(login, "secret", "FRA");
            return tablet.getContacts().isEmpty();
        });
    }

    @Test
    public void blacklistedUserLeavesTheListUntilRemoved() throws Exception {
        final Manager ann = member(unique("ann"), 1);
        final String bobLogin = unique("bob");
        member(bobLogin, 0);
        User bob = find(ann, bobLogin);
        ann.addFavorite(bob);
        // The blocked user no longer shows up when ann looks for him.
        assertTrue(bob.isBlocked());
        assertNull(find(ann, bobLogin));

        ann.removeFavorite(bob, null, 0);
        // After removeFavorite he is expected back in ann's listing.
        eventually(() -> find(ann, bobLogin) != null);
    }
}
