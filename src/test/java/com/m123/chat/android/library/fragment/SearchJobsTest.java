/*
 * Drives the search form of the menu activity under Robolectric against the class rule's server,
 * and checks the results grid it leads to. form opens the form through drawer row 1 and fills it,
 * and search presses the button and idles the main looper so the new screen is in the content
 * frame before shown reads it. results waits until the results fragment stops loading and then
 * reads nicknames from its grid adapter. Each test types a tag made by unique, and builds its
 * expectations from that same tag. The static helpers are also called from the fault test class,
 * which declares its own rule.
 */
package com.m123.chat.android.library.fragment;

import static com.m123.chat.android.library.ChatServerRule.eventually;
import static com.m123.chat.android.library.ChatServerRule.menu;
import static com.m123.chat.android.library.ChatServerRule.unique;
import static com.m123.chat.android.library.ChatServerRule.visitor;
import static com.m123.chat.android.library.fragment.UserListJobsTest.drawer;
import static com.m123.chat.android.library.fragment.UserListJobsTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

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

/** The search form (drawer item 1) and its results. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    /**
     * One rule for the whole class, so all tests here talk to the same server and see users
     * created by earlier tests.
     */
    @ClassRule
    public static final ChatServerRule SERVER = new ChatServerRule();

    /** Opens the search form from the drawer, ticks "man" or "woman" only and types the nickname. */
    static SearchFragment form(MenuActivity activity, String nickname, boolean man) {
        // Row 1 shows the form only when no results screen is kept. After a search with results it
        // brings the results back, so the first test reaches the form through the search menu item
        // instead.
        drawer(activity, 1);
        SearchFragment form = (SearchFragment) shown(activity);
        // Exactly one of the two sex boxes ends up ticked, whatever their earlier state. The
        // nickname text replaces any text the form kept from an earlier search.
        View view = form.getView();
        ((CheckBox) view.findViewById(R.id.search_man_check)).setChecked(man);
        ((CheckBox) view.findViewById(R.id.search_woman_check)).setChecked(!man);
        ((EditText) view.findViewById(R.id.search_nickname_input)).setText(nickname);
        return form;
    }

    /** Presses the search button of the form and returns the results screen. */
    static SearchResultFragment search(MenuActivity activity, SearchFragment form) {
        // Idling the main looper lets the click's work and the fragment switch finish before the
        // content frame is read.
        form.getView().findViewById(R.id.search_button).performClick();
        shadowOf(activity.getMainLooper()).idle();
        // The cast throws ClassCastException if the click left another screen in the content
        // frame, which fails the calling test.
        return (SearchResultFragment) shown(activity);
    }

    /**
     * Opens and fills the form, then presses search, in one call.
     */
    static SearchResultFragment search(MenuActivity activity, String nickname, boolean man) {
        return search(activity, form(activity, nickname, man));
    }

    /** The nicknames of the results grid, once loaded. */
    static List<String> results(final SearchResultFragment results) throws Exception {
        // Reading the grid before loading ends could return a partial or empty list.
        eventually(() -> !results.loading);
        List<String> names = new ArrayList<String>();
        GridView grid = results.gridView.getRefreshableView();
        // The adapter is checked on every pass, so a grid that never got an adapter gives an empty
        // list instead of a NullPointerException.
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            names.add(((User) grid.getAdapter().getItem(i)).getNickname());
        }
        return names;
    }

    @Test
    public void searchButtonSavesTheCriteriaShowsFilteredResultsAndTheFormShowsThemAgain() throws Exception {
        // Both tag users share the same nickname prefix and differ only in the value passed to
        // visitor, so the search must filter by sex.
        String tag = unique("zed");
        visitor(tag + "m", 0);
        visitor(tag + "w", 1);
        visitor(unique("bob"), 0);
        MenuActivity activity = menu(visitor(unique("ann"), 1));
        SearchResultFragment found = search(activity, tag, true);
        // Only tag+"m" matches. bob and ann lack the tag, and tag+"w", created with 1, is dropped
        // because only "man" is ticked, so the test relies on 0 being the man's value.
        assertEquals("[" + tag + "m]", results(found).toString());

        // Row 1 now brings the results screen back rather than an empty form.
        drawer(activity, 1);
        assertTrue(shown(activity) instanceof SearchResultFragment);
        // The search item of the options menu reopens the form, which must show the criteria of
        // the search just run.
        shadowOf(activity).clickMenuItem(R.id.menu_search);
        shadowOf(activity.getMainLooper()).idle();
        View form = shown(activity).getView();
        assertTrue(((CheckBox) form.findViewById(R.id.search_man_check)).isChecked());
        assertFalse(((CheckBox) form.findViewById(R.id.search_woman_check)).isChecked());
        assertEquals(tag, ((EditText) form.findViewById(R.id.search_nickname_input)).getText().toString());
    }

    @Test
    public void tapOnAResultOpensTheChatPagerAtThatUser() throws Exception {
        String tag = unique("zed");
        visitor(tag + "a", 0);
        visitor(tag + "b", 0);
        Manager ann = visitor(unique("ann"), 1);
        MenuActivity activity = menu(ann);
        SearchResultFragment found = search(activity, tag, true);
        List<String> names = results(found);
        assertEquals(2, names.size());
        // Position and id 1 select the second grid item, so the opened dialog must be with
        // names.get(1).
        found.gridView.getRefreshableView().performItemClick(null, 1, 1);
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof ChatPagerFragment);
        // The chat pager's user is read from the manager's current dialog, which the tap sets.
        assertEquals(names.get(1), ann.getCurrentDialog().getUser().getNickname());
    }

    @Test
    public void emptyResultOffersANewSearch() throws Exception {
        MenuActivity activity = menu(visitor(unique("ann"), 1));
        // "Woman" only and a nickname no user has, so the result is empty.
        SearchResultFragment found = search(activity, unique("nobody"), false);
        assertTrue(results(found).isEmpty());
        View button = found.getView().findViewById(R.id.search_result_empty_button);
        // isShown needs the view and all its parents visible, so the empty state really is on
        // screen.
        assertTrue(button.isShown());
        assertTrue(found.getView().findViewById(R.id.search_result_empty_text).isShown());
        button.performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof SearchFragment);
        // After an empty result the drawer row shows the form again, unlike after a search that
        // found users.
        drawer(activity, 1);
        assertTrue(shown(activity) instanceof SearchFragment);
    }
}
