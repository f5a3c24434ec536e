/*
 * Checks the user grid in the menu activity's first screen against the class rule's server: its
 * contents, a tap that opens the chat pager, the options menu that narrows it to one sex, and the
 * action bar title that reports a count. The static helpers are also used by the search and fault
 * test classes. shown reads the content frame, drawer taps a drawer row and idles the main looper,
 * names waits for the grid's first load before reading it, and title reads the custom action bar
 * view.
 */
package com.m123.chat.android.library.fragment;

import static com.m123.chat.android.library.ChatServerRule.eventually;
import static com.m123.chat.android.library.ChatServerRule.menu;
import static com.m123.chat.android.library.ChatServerRule.unique;
import static com.m123.chat.android.library.ChatServerRule.visitor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.m123.chat.android.library.ChatServerRule;
import com.m123.chat.android.library.R;
import com.m123.chat.android.library.activity.MenuActivity;
import com.m123.chat.android.library.bean.User;
import com.m123.chat.android.library.business.Manager;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The online users grid (drawer item 0): lists, tap, list switch, connected count. */
@RunWith(RobolectricTestRunner.class)
public class UserListJobsTest {

    /**
     * One server for the whole class, so counts and lists may include users made by earlier tests.
     * The assertions check for containment or counts, not exact lists.
     */
    @ClassRule
    public static final ChatServerRule SERVER = new ChatServerRule();

    /**
     * Returns null when no fragment is in the content frame.
     */
    static Fragment shown(MenuActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    }

    /** The nicknames the grid shows, once its first load is done. */
    static List<String> names(final UserListFragment list) throws Exception {
        // The pull-to-refresh view wraps the GridView that holds the adapter.
        final GridView grid = list.pullToRefreshView.getRefreshableView();
        // Both conditions are required: the test waits until the grid has an adapter and loading
        // has ended before reading it.
        eventually(() -> grid.getAdapter() != null && !list.loading);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            User user = (User) grid.getAdapter().getItem(i);
            // Null items stay as null entries, so indexes here match grid positions. The fault
            // test taps position 2 next to a null at 1.
            names.add(user == null ? null : user.getNickname());
        }
        return names;
    }

    @Test
    public void gridListsOnlineUsersAndATapOpensTheChatPager() throws Exception {
        String bob = unique("bob"), cat = unique("cat");
        visitor(bob, 0);
        visitor(cat, 1);
        Manager ann = visitor(unique("ann"), 1);
        MenuActivity activity = menu(ann);
        UserListFragment list = (UserListFragment) shown(activity);
        List<String> names = names(list);
        // The list is the failure message, so a failing run shows what the grid held.
        assertTrue(names.toString(), names.contains(bob) && names.contains(cat));

        GridView grid = list.pullToRefreshView.getRefreshableView();
        // The position comes from the names list, so the tap lands on cat.
        int position = names.indexOf(cat);
        grid.performItemClick(null, position, position);
        eventually(() -> shown(activity) instanceof ChatPagerFragment);
        // The tap sets the manager's current dialog to the tapped user.
        assertEquals(cat, ann.getCurrentDialog().getUser().getNickname());

        // Message 999013 is posted on the activity's own handler and processed by idling the
        // looper. After it, the title is expected to show cat's nickname in upper case.
        activity.managerHandler.sendEmptyMessage(999013);
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(cat.toUpperCase(), title(activity));
        // A full back press needs the down and then the up event. It is expected to leave the
        // pager and return to the grid.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof UserListFragment);
        // The title is built from the manager's counter followed by " connected".
        assertEquals(ann.getUnreadCount() + " connected", title(activity));
    }

    static String title(MenuActivity activity) {
        // Throws NullPointerException when the action bar has no custom view.
        return ((TextView) activity.getActionBar().getCustomView().findViewById(R.id.actionBarTitle)).getText().toString();
    }

    /** A tap on a row of the drawer. */
    static void drawer(MenuActivity activity, int row) {
        // Taps the row of the drawer list and idles the main looper, so the fragment switch has
        // run when this returns.
        ListView drawer = activity.findViewById(R.id.drawerList);
        drawer.performItemClick(null, row, row);
        shadowOf(activity.getMainLooper()).idle();
    }

    @Test
    public void optionsMenuSwitchesToWomenAndTheGridKeepsThatChoice() throws Exception {
        String bob = unique("bob"), cat = unique("cat");
        visitor(bob, 0);
        visitor(cat, 1);
        MenuActivity activity = menu(visitor(unique("ann"), 1));
        // Waits for the first load, so the options menu is built before its items are read.
        names((UserListFragment) shown(activity));
        assertTrue(activity.menu.findItem(R.id.menu_female).isVisible());

        // cat was created with 1 and bob with 0. After this choice only cat is expected in the
        // grid.
        shadowOf(activity).clickMenuItem(R.id.menu_female);
        shadowOf(activity.getMainLooper()).idle();
        List<String> names = names((UserListFragment) shown(activity));
        assertTrue(names.toString(), names.contains(cat));
        assertFalse(names.toString(), names.contains(bob));
        assertTrue(title(activity), title(activity).endsWith("Women"));

        // Going to the search form and back makes a new grid screen, which must keep the women's
        // choice.
        drawer(activity, 1);
        assertTrue(shown(activity) instanceof SearchFragment);
        drawer(activity, 0);
        // rootType 2 is the value expected after the women's choice. The fault test expects 1 on a
        // freshly opened grid.
        assertEquals(2, ((UserListFragment) shown(activity)).rootType);
    }

    @Test
    public void titleCountsTheConnectedUsersTheCounterReports() throws Exception {
        visitor(unique("bob"), 0);
        visitor(unique("cat"), 1);
        final Manager ann = visitor(unique("ann"), 1);
        final MenuActivity activity = menu(ann);
        names((UserListFragment) shown(activity));
        // The title may first show an older count, so the test waits until it matches the
        // manager's counter.
        eventually(() -> title(activity).equals(ann.getUnreadCount() + " connected"));
        int all = ann.getUnreadCount();
        assertTrue(all >= 1);

        // With the men's list chosen the count must drop below the one for all users, since ann
        // and cat, both created with 1, are online.
        shadowOf(activity).clickMenuItem(R.id.menu_male);
        eventually(() -> title(activity).equals(ann.getUnreadCount() + " Men") && ann.getUnreadCount() < all);
    }
}
