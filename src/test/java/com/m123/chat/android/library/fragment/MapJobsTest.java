/*
 * Robolectric tests of the map section. A visitor's MenuActivity opens drawer item 4, waits for
 * CustomMapFragment to load its clusters, then taps markers on the fragment's googleMap to check
 * the info window and the chat it opens. Users are created on the shared ChatServerRule with
 * unique nicknames. location switches both providers of the shadow LocationManager, and with them
 * off the map prompts for the location settings.
 */
package com.m123.chat.android.library.fragment;

import static com.m123.chat.android.library.ChatServerRule.app;
import static com.m123.chat.android.library.ChatServerRule.eventually;
import static com.m123.chat.android.library.ChatServerRule.member;
import static com.m123.chat.android.library.ChatServerRule.menu;
import static com.m123.chat.android.library.ChatServerRule.unique;
import static com.m123.chat.android.library.ChatServerRule.visitor;
import static com.m123.chat.android.library.fragment.UserListJobsTest.drawer;
import static com.m123.chat.android.library.fragment.UserListJobsTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.m123.chat.android.library.ChatServerRule;
import com.m123.chat.android.library.R;
import com.m123.chat.android.library.activity.MenuActivity;
import com.m123.chat.android.library.bean.User;
import com.m123.chat.android.library.business.Manager;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The map (drawer item 4): grouped markers, popups, chat from a popup, GPS prompt. */
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {

    @ClassRule
    public static final ChatServerRule SERVER = new ChatServerRule();

    static void location(boolean on) {
        // Both GPS and network providers are set together, so the map sees location as either
        // wholly on or wholly off.
        LocationManager locations = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
    }

    /** Opens the map from the drawer and waits for its markers. */
    static CustomMapFragment map(MenuActivity activity) throws Exception {
        drawer(activity, 4);
        final CustomMapFragment map = (CustomMapFragment) shown(activity);
        // Waits until clusters exist and no load is running before any group is read.
        eventually(() -> map.clusters != null && !map.loading);
        return map;
    }

    /** The group holding this user. */
    static MarkerGroup group(CustomMapFragment map, String nickname) {
        // Linear search of every group for the nickname; returns null when no group holds the
        // user.
        for (Object group : map.clusters) {
            for (Object user : ((MarkerGroup) group).getUsers()) {
                if (((User) user).getNickname().equals(nickname)) {
                    return (MarkerGroup) group;
                }
            }
        }
        return null;
    }

    /** A tap on the marker of this group (the stand-in map's markers; the app keeps none). */
    static View tap(CustomMapFragment map, MarkerGroup group) {
        for (Marker marker : map.googleMap.getMarkers()) {
            // Markers are matched to the group by title equal to the group key, and every match is
            // clicked. The looper is then idled so the info window is showing before the assert.
            if (marker.getTitle().equals(group.getKey())) {
                map.googleMap.clickMarker(marker);
            }
        }
        shadowOf(map.getActivity().getMainLooper()).idle();
        assertTrue(map.infoWindow.isShowing());
        return map.infoWindow.getContentView();
    }

    @Test
    public void markersGroupNearbyUsersAndAPopupOpensTheChat() throws Exception {
        location(true);
        String bob = unique("bob"), cat = unique("cat"), dan = unique("dan");
        visitor(bob, 0);
        visitor(cat, 1);
        member(dan, 0);
        Manager ann = visitor(unique("ann"), 1);
        MenuActivity activity = menu(ann);
        CustomMapFragment map = map(activity);
        MarkerGroup paris = group(map, bob), lyon = group(map, dan);
        // bob and cat must share one group and dan sit alone in another, with exactly one marker
        // per group.
        assertTrue(paris == group(map, cat) && paris != lyon);
        assertEquals(1, lyon.getUserCount());
        assertEquals(map.clusters.size(), map.googleMap.getMarkers().size());

        View list = tap(map, paris);
        // A group's popup lists all its users, while a single-user popup shows the name, compared
        // here in lower case.
        assertEquals(paris.getUserCount(), ((ListView) list.findViewById(R.id.infoWindowList)).getAdapter().getCount());
        View popup = tap(map, lyon);
        assertEquals(dan, ((TextView) popup.findViewById(R.id.infoWindowName)).getText().toString().toLowerCase());
        // Clicking the single-user popup opens the chat pager with Ann's current dialog set to
        // Dan.
        popup.performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof ChatPagerFragment);
        assertEquals(dan, ann.getCurrentDialog().getUser().getNickname());
    }

    @Test
    public void mapAsksToTurnOnLocationWhileItIsOff() throws Exception {
        location(false);
        MenuActivity activity = menu(visitor(unique("ann"), 1));
        map(activity);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // The positive button starts the location settings screen for a result.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", settings.intent.getAction());
        // The support library puts a fragment's request index in the upper 16 bits, so only the
        // low 16 bits are compared with 1009.
        assertEquals(1009, settings.requestCode & 0xffff);
    }
}
