/*
 * Checks edge cases of the user grid, of the search form's distance filter and of the map, reusing
 * the helpers of the grid, search and map test classes. The grid case taps a position next to a
 * padded slot. The distance case runs the same search with location on and then off. The map case,
 * with location off, checks which users appear and that a "don't remind" choice keeps the location
 * prompt from showing again. MapJobsTest.location switches location before the screens that read
 * it are opened, and map and group come from that class too.
 */
package com.m123.chat.android.library.fragment;

import static com.m123.chat.android.library.ChatServerRule.app;
import static com.m123.chat.android.library.ChatServerRule.member;
import static com.m123.chat.android.library.ChatServerRule.menu;
import static com.m123.chat.android.library.ChatServerRule.unique;
import static com.m123.chat.android.library.ChatServerRule.visitor;
import static com.m123.chat.android.library.fragment.MapJobsTest.group;
import static com.m123.chat.android.library.fragment.MapJobsTest.location;
import static com.m123.chat.android.library.fragment.MapJobsTest.map;
import static com.m123.chat.android.library.fragment.SearchJobsTest.form;
import static com.m123.chat.android.library.fragment.SearchJobsTest.results;
import static com.m123.chat.android.library.fragment.SearchJobsTest.search;
import static com.m123.chat.android.library.fragment.UserListJobsTest.drawer;
import static com.m123.chat.android.library.fragment.UserListJobsTest.names;
import static com.m123.chat.android.library.fragment.UserListJobsTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Canvas;

import com.m123.chat.android.library.ChatServerRule;
import com.m123.chat.android.library.R;
import com.m123.chat.android.library.activity.MenuActivity;
import com.m123.chat.android.library.business.Manager;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** Rules under the grid, the search and the map. Every user of this class is a man, so the women's list stays empty. */
@RunWith(RobolectricTestRunner.class)
public class UsersSearchMapFaultsTest {

    /**
     * One server for the class, so each test adds its users to the ones made before it.
     */
    @ClassRule
    public static final ChatServerRule SERVER = new ChatServerRule();

    @Test
    public void allUsersGridPadsTheMissingWomenAndATapStillOpensTheTappedMan() throws Exception {
        visitor(unique("bob"), 0);
        visitor(unique("bob"), 0);
        Manager al = visitor(unique("al"), 0);
        MenuActivity activity = menu(al);
        UserListFragment list = (UserListFragment) shown(activity);
        // 1 is the rootType a freshly opened grid is expected to have.
        assertEquals(1, list.rootType);
        List<String> names = names(list);
        // Position 1 holds a null item while position 2 holds a user, so the tap below must be
        // resolved against the padded positions.
        assertNull(names.get(1));
        // Taps position 2 of the grid, past the null item at position 1.
        list.pullToRefreshView.getRefreshableView().performItemClick(null, 2, 2);
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof ChatPagerFragment);
        // The opened dialog must be with the user at grid position 2, not the second user of a
        // list without padding.
        assertEquals(names.get(2), al.getCurrentDialog().getUser().getNickname());
    }

    @Test
    public void distanceFilterKeepsTheNearUsersOnlyWhileLocationIsOn() throws Exception {
        String tag = unique("zed");
        visitor(tag + "p", 0);
        // tag+"p" is made with visitor and tag+"l" with member. Only the first is expected to pass
        // the distance filter.
        member(tag + "l", 0);
        // Location is switched on before the menu opens.
        location(true);
        MenuActivity activity = menu(visitor(unique("al"), 0));
        SearchFragment form = form(activity, tag, true);
        // Ticks the distance filter, then sets its maximum directly on the range bar.
        form.getView().findViewById(R.id.search_distance_check).performClick();
        form.distanceRange.setSelectedMaxValue(100);
        Canvas canvas = new Canvas();
        // Drawing on a bare Canvas lets Robolectric's shadow record the texts drawn. Drawn text
        // event 1 is expected to be the chosen maximum, "100".
        form.distanceRange.draw(canvas);
        assertEquals("100", shadowOf(canvas).getDrawnTextEvent(1).text);
        // With location on and a maximum of 100, only tag+"p" is returned.
        assertEquals(Arrays.asList(tag + "p"), results(search(activity, form)));

        location(false);
        // Row 1 brings back the results screen, and the search menu item then reopens the form
        // with its saved criteria.
        drawer(activity, 1);
        shadowOf(activity).clickMenuItem(R.id.menu_search);
        shadowOf(activity.getMainLooper()).idle();
        form = (SearchFragment) shown(activity);
        // The distance box stays ticked from the first search.
        assertTrue(form.distanceCheck.isChecked());
        // Compared as sets, since grid order is not fixed. With location off, the ticked filter no
        // longer drops tag+"l".
        assertEquals(new HashSet<String>(Arrays.asList(tag + "p", tag + "l")), new HashSet<String>(results(search(activity, form))));
    }

    @Test
    public void whileLocationIsOffTheMapKeepsToTheOwnDepartmentAndDontRemindSilencesThePrompt() throws Exception {
        location(false);
        String max = unique("max"), bob = unique("bob");
        // registerUser returns 0 on success. max gets department "13" and explicit coordinates.
        assertEquals(0, new Manager(ChatServerRule.APP).registerUser(max, 0, ChatServerRule.BIRTH, null, "FRA", "13", "43.30", "5.37", app()));
        visitor(bob, 0);
        MenuActivity activity = menu(visitor(unique("al"), 0));
        CustomMapFragment map = map(activity);
        assertNotNull(group(map, bob));
        // max, registered in department "13", is expected to be off the map while location is off,
        // and bob, made by visitor, to be on it.
        assertNull(group(map, max));

        // The latest dialog is the prompt opened with the map while location is off.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.textDontRemind).performClick();
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertFalse(prompt.isShowing());
        // Counts the dialogs shown so far. Opening the map again must not add another prompt.
        int shown = ShadowDialog.getShownDialogs().size();
        drawer(activity, 0);
        // Goes back to drawer row 0 and opens the map again, which would show the prompt again if
        // the choice were not kept.
        map(activity);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}
