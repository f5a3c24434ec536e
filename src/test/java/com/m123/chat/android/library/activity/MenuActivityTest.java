/*
 * Drives MenuActivity with a manager made through ChatServerRule, as a connected member does. Each
 * drawer row opens its section, and the users count and unread badge follow the server after a
 * pause and resume. The exit row disconnects and finishes, the advertising shows an interstitial
 * then a clickable banner, and a location fix moves the own user. Helpers open the menu, open the
 * drawer by drawing frames, read the count from the title, and look for an interstitial start or a
 * picture in a view tree.
 */
package com.m123.chat.android.library.activity;

import static com.m123.chat.android.library.ChatServerRule.app;
import static com.m123.chat.android.library.ChatServerRule.eventually;
import static com.m123.chat.android.library.ChatServerRule.find;
import static com.m123.chat.android.library.ChatServerRule.member;
import static com.m123.chat.android.library.ChatServerRule.unique;
import static com.m123.chat.android.library.ChatServerRule.visitor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.m123.chat.android.library.ChatServerRule;
import com.m123.chat.android.library.ChatServerRule.Inbox;
import com.m123.chat.android.library.R;
import com.m123.chat.android.library.business.Manager;
import com.m123.chat.android.library.fragment.AboutFragment;
import com.m123.chat.android.library.fragment.ContactTabsFragment;
import com.m123.chat.android.library.fragment.CustomMapFragment;
import com.m123.chat.android.library.fragment.DialogFragment;
import com.m123.chat.android.library.fragment.MessageFragment;
import com.m123.chat.android.library.fragment.SearchFragment;
import com.m123.chat.android.library.fragment.SettingsFragment;
import com.m123.chat.android.library.fragment.UserListFragment;
import com.selvelor.advertising.SelvelorAdActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** MenuActivity as a connected member drives it: drawer sections, counters, exit. */
@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    @ClassRule
    public static final ChatServerRule SERVER = new ChatServerRule();

    /** Opens the menu as the entrances do, with the configuration MainActivity loaded. */
    private static ActivityController<MenuActivity> open(Manager manager) {
        // Without the launcher the configuration is loaded here; the returned controller has
        // already run create, start and resume.
        assertEquals(0, manager.loadConfiguration());
        Intent intent = new Intent(app(), MenuActivity.class).putExtra("MANAGER", manager);
        return Robolectric.buildActivity(MenuActivity.class, intent).setup();
    }

    /** Taps the drawer icon, lets the screen draw until the drawer is open, then taps the section's row. */
    private static void choose(MenuActivity activity, int section) {
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        View panel = activity.findViewById(R.id.drawerPanel);
        // The home item toggles the drawer, which then slides over several frames.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        Bitmap screen = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        // At most 50 frames of 20 ms, so 1 s of looper time; each frame is drawn because the
        // drawer's slide advances as the window draws, not only as the clock moves.
        for (int frame = 0; frame < 50 && !drawer.isDrawerOpen(panel); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            activity.getWindow().getDecorView().draw(new Canvas(screen));
        }
        assertTrue(drawer.isDrawerOpen(panel));
        // Rows are counted from 0, in the drawer's order.
        shadowOf((ListView) activity.findViewById(R.id.drawerList)).performItemClick(section);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The number the title gives before the users label ("12 users"). */
    private static int usersCount(MenuActivity activity) {
        String title = ((TextView) activity.findViewById(R.id.actionBarTitle)).getText().toString();
        // A title of 12 users gives 12; a title without a leading number gives -1, which keeps
        // eventually waiting.
        return title.matches("\\d+ .*") ? Integer.parseInt(title.split(" ")[0]) : -1;
    }

    @Test
    public void theDrawerOpensEachSection() throws Exception {
        MenuActivity activity = open(member(unique("hugo"), 0)).get();
        // Rows 0 to 7 in drawer order; row 8 is the exit, used further down.
        Class<?>[] sections = {UserListFragment.class, SearchFragment.class, MessageFragment.class, DialogFragment.class,
                CustomMapFragment.class, ContactTabsFragment.class, SettingsFragment.class, AboutFragment.class};
        for (int i = 0; i < sections.length; i++) {
            choose(activity, i);
            assertEquals(sections[i], activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame).getClass());
        }
    }

    @Test
    public void theBadgeAndTheUsersCountFollowTheServer() throws Exception {
        String name = unique("ines");
        Manager me = member(name, 1);
        // A second user online, so the count is above 0 once the menu has loaded it.
        visitor(unique("jack"), 0);
        ActivityController<MenuActivity> controller = open(me);
        final MenuActivity activity = controller.get();
        final TextView badge = activity.findViewById(R.id.unreadBadge);
        eventually(() -> usersCount(activity) > 0);
        int users = usersCount(activity);
        // No unread message yet, so the badge is gone.
        assertEquals(View.GONE, badge.getVisibility());

        Manager other = visitor(unique("jack"), 0); // one more user online
        // The other visitor finds this member by nickname and opens a dialog with her before
        // sending.
        other.setCurrentDialog(other.getOrCreateDialog(find(other, name)));
        // The Inbox only receives the call's answer; it is not waited on here.
        other.sendMessage(new Inbox(), "hello", null);
        controller.pause().resume(); // the user leaves the app and comes back: the counters are asked again
        // Expected: one more user than before and one unread message on the badge.
        eventually(() -> badge.getVisibility() == View.VISIBLE && usersCount(activity) == users + 1);
        assertEquals("1", badge.getText().toString());
    }

    @Test
    public void exitDisconnectsAndCloses() throws Exception {
        Manager me = member(unique("kate"), 1);
        final MenuActivity activity = open(me).get();
        choose(activity, 8);
        // The confirm button is the negative one, labelled with dialogOk.
        Button ok = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(activity.getString(R.string.dialogOk), ok.getText().toString());
        ok.performClick();
        eventually(activity::isFinishing);
        // After the exit this manager's unread query returns 1001, not the 0 the calls above
        // return on success.
        assertEquals(1001, me.loadUnreadCount(-1));
    }

    /** Whether the next activity the menu started is the interstitial. */
    private static boolean interstitial(MenuActivity activity) {
        Intent next = shadowOf(activity).peekNextStartedActivity();
        // Peek leaves the intent in place, so repeated checks do not consume it.
        return next != null && next.getComponent().getClassName().equals(SelvelorAdActivity.class.getName());
    }

    /** Whether this view or one inside it shows a picture. */
    private static boolean picture(View view) {
        // Walks the tree depth first: an ImageView counts only with a drawable, a group counts if
        // any child does, and any other view does not.
        if (view instanceof ImageView) {
            return ((ImageView) view).getDrawable() != null;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (picture(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theSectionShowsTheServersBannerAndTheTimerTheInterstitialThenWaitsForTheNextTimer() throws Exception {
        ActivityController<MenuActivity> controller = open(member(unique("lena"), 1));
        final MenuActivity activity = controller.get();
        final ViewGroup slot = activity.findViewById(R.id.adContainer);
        eventually(() -> interstitial(activity));
        // The interstitial starts first; clearing the started activities lets the banner's click
        // be the next one read.
        shadowOf(activity).clearNextStartedActivities();
        // The banner is the slot's first child; wait until its picture is loaded.
        eventually(() -> picture(slot.getChildAt(0)));
        slot.getChildAt(0).performClick();
        String click = shadowOf(activity).getNextStartedActivity().getDataString();
        // The click opens the server's click address with an id.
        assertTrue(click, click.startsWith(SERVER.getUrl() + "advertising/click?id="));

        controller.pause().stop().start().resume(); // the user leaves the menu and comes back
        for (int i = 0; i < 60; i++) { // 3 s: the first timer waited 1 s
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // After the return no interstitial was started in that time, and the running timer thread
        // carries the name ending in _1.
        assertFalse(interstitial(activity));
        assertEquals("REFRESH_INTERSTITIEL_THREAD_1", activity.interstitialThread.getName());
    }

    @Test
    public void aLocationFixMovesTheOwnUser() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // The member was created at latitude 45.76; the fix sets 43.7, so the check can only pass
        // once the fix was applied.
        final MenuActivity activity = open(member(unique("mona"), 1)).get(); // in Lyon
        Location nice = new Location(LocationManager.NETWORK_PROVIDER);
        nice.setLatitude(43.7);
        nice.setLongitude(7.25);
        shadowOf(locations).simulateLocation(nice);
        // The latitude is kept as a string; parsing 43.7 gives exactly the double 43.7, so == is
        // enough.
        eventually(() -> Double.parseDouble(activity.manager.getCurrentUser().getLatitude()) == 43.7);
    }
}
