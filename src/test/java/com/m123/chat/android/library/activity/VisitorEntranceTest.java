/*
 * Drives the visitor entrance opened from the launcher's first row, with the device's location on
 * or off. Without a location the country and department spinners fill from the server. A filled
 * form with a location opens the menu on the online users, and an empty nickname is refused at
 * once. open sets the location providers and, when located, a Paris fix, all before the entrance
 * is created.
 */
package com.m123.chat.android.library.activity;

import static com.m123.chat.android.library.ChatServerRule.app;
import static com.m123.chat.android.library.ChatServerRule.eventually;
import static com.m123.chat.android.library.ChatServerRule.unique;
import static com.m123.chat.android.library.ChatServerRule.visitor;
import static com.m123.chat.android.library.activity.MainActivityTest.enter;
import static com.m123.chat.android.library.activity.MainActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.m123.chat.android.library.ChatServerRule;
import com.m123.chat.android.library.R;
import com.m123.chat.android.library.bean.Department;
import com.m123.chat.android.library.fragment.UserListFragment;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The visitor entrance (FreeEntranceActivity) as a user fills it, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class VisitorEntranceTest {

    @ClassRule
    public static final ChatServerRule SERVER = new ChatServerRule();

    /** Opens the visitor entrance from the launcher's first row, with the device's location on or off. */
    private static FreeEntranceActivity open(boolean located) throws Exception {
        // Both providers are switched together, so located false leaves the entrance no way to
        // locate the device.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, located);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, located);
        if (located) {
            Location paris = new Location(LocationManager.NETWORK_PROVIDER);
            paris.setLatitude(48.85);
            paris.setLongitude(2.35);
            // Simulated before the entrance is built, so the fix is already set when it starts.
            shadowOf(locations).simulateLocation(paris);
        }
        return Robolectric.buildActivity(FreeEntranceActivity.class, enter(R.id.idFirstRow)).setup().get();
    }

    @Test
    public void withoutLocationTheCountriesAndTheirDepartmentsComeFromTheServer() throws Exception {
        final FreeEntranceActivity activity = open(false);
        final Spinner countries = activity.findViewById(R.id.countrySpinner);
        final Spinner departments = activity.findViewById(R.id.departmentSpinner);
        // The server's list has 10 countries, France first.
        eventually(() -> countries.getCount() == 10);
        assertEquals("France", countries.getItemAtPosition(0));
        // Selecting France makes the entrance ask for its departments; the first one comes back
        // with id 01.
        countries.setSelection(0);
        eventually(() -> departments.getCount() > 0);
        assertEquals("01", ((Department) departments.getItemAtPosition(0)).getId());
        assertTrue(departments.isShown());
        // The chosen department is set asynchronously after the list arrives.
        eventually(() -> activity.selectedDepartment != null);
    }

    @Test
    public void aFilledFormConnectsTheVisitorAndOpensTheOnlineUsers() throws Exception {
        // Another visitor online, so the users grid has at least one entry to show.
        visitor(unique("ann"), 1);
        // The nickname comes from unique, so no other test of the run holds it.
        FreeEntranceActivity activity = open(true);
        ((EditText) activity.findViewById(R.id.loginInput)).setText(unique("bob"));
        activity.findViewById(R.id.maleCheckBox).performClick();
        activity.findViewById(R.id.registerButton).performClick();
        Intent intent = next(activity);
        assertEquals(MenuActivity.class.getName(), intent.getComponent().getClassName());

        // The menu is built from the started intent, which carries the new visitor's manager; its
        // first section is the online users.
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, intent).setup().get();
        assertTrue(menu.getSupportFragmentManager().findFragmentById(R.id.contentFrame) instanceof UserListFragment);
        final GridView grid = ((PullToRefreshGridView) menu.findViewById(R.id.grid_users)).getRefreshableView();
        // The grid fills from the server, so wait for it.
        eventually(() -> grid.getCount() > 0);
    }

    @Test
    public void anEmptyNicknameIsRefused() throws Exception {
        FreeEntranceActivity activity = open(true);
        ((EditText) activity.findViewById(R.id.loginInput)).setText("");
        activity.findViewById(R.id.registerButton).performClick();
        // Checked right after the click without waiting: the empty nickname is refused before any
        // server call.
        assertEquals(activity.getString(R.string.errorLoginEmpty), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
