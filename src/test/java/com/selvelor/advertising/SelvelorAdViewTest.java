package com.selvelor.advertising;

import static com.m123.chat.android.library.ChatServerRule.eventually;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.m123.chat.android.library.ChatServerRule;
import com.selvelor.advertising.errors.AdError;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The ad SDK against the replacement server: banner, tap, interstitial, error. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelvelorAdViewTest {

    /**
     * A class rule, so one server serves every test and its ad-id counter keeps rising between
     * them; no assertion depends on a particular id.
     */
    @ClassRule
    public static final ChatServerRule SERVER = new ChatServerRule();

    /**
     * JUnit makes a new instance per test, so this list starts empty each time; errors are stored
     * by AdError name, next to the plain callback names.
     */
    private final List<String> heard = new ArrayList<String>();
    private Activity host;

    @Before
    public void setUp() {
        // Granted before each test, before any ad view is created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        // setup() runs the activity through create, start and resume, so setContentView in show()
        // puts the view in a live window.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** An ad view for this slot in the host's window, heard by a listener as MenuActivity is. */
    private SelvelorAdView show(String slot) {
        SelvelorAdView view = new SelvelorAdView(host, slot);
        view.setListener(new AdListener() {
            public void adClicked(View v) { heard.add("adClicked"); }
            public void adWillShow(View v) { heard.add("adWillShow"); }
            public void adDidShow(View v) { heard.add("adDidShow"); }
            public void adWillClose(View v) { heard.add("adWillClose"); }
            public void adDidClose(View v) { heard.add("adDidClose"); }
            public void notifyAdAction(View v, AdError error) { heard.add(error.name()); }
        });
        host.setContentView(view);
        return view;
    }

    /**
     * Exact-name tally, e.g. [adWillShow, adDidShow, adWillShow, adDidShow] gives 2 for
     * "adDidShow".
     */
    private int count(String event) {
        int n = 0;
        for (String e : heard) if (e.equals(event)) n++;
        return n;
    }

    @Test
    public void bannerShowsItsImageAndFetchesAgainAfterTheRefreshTime() throws Exception {
        SelvelorAdView view = show("selvelor-banner");
        eventually(() -> count("adDidShow") == 1);
        // adWillShow must be the very first event heard, ahead of adDidShow.
        assertEquals(0, heard.indexOf("adWillShow"));
        ImageView shown = (ImageView) ((ViewFlipper) view.getChildAt(0)).getCurrentView();
        assertNotNull(shown.getDrawable());
        assertNotNull(view.refreshTimer);
        // Thirty seconds is the banner reply's refresh_time, so advancing the main looper fires
        // the refresh and a second show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        eventually(() -> count("adDidShow") == 2);
    }

    @Test
    public void tapAsksFirstThenOpensTheClickUrl() throws Exception {
        SelvelorAdView view = show("selvelor-banner-confirm");
        eventually(() -> count("adDidShow") == 1);
        // The click is reported to the listener at once, but nothing opens until the dialog's
        // positive button is pressed.
        view.performClick();
        assertTrue(heard.contains("adClicked"));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNull(shadowOf(host).getNextStartedActivity());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the button posted, so the ACTION_VIEW start is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertTrue(open.getDataString(), open.getDataString().startsWith(SERVER.getUrl() + "advertising/click?id="));
        // The click URL already holds a '?', so the SDK's "&emei=" suffix stays a valid query.
        assertTrue(open.getDataString().contains("&emei="));
    }

    @Test
    public void interstitialStartsTheAdActivityWhichClosesAfterItsTime() throws Exception {
        show("selvelor-interstitial");
        eventually(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(SelvelorAdActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<SelvelorAdActivity> ad = Robolectric.buildActivity(SelvelorAdActivity.class, intent).setup();
        assertTrue(SelvelorAdActivity.isShowing);
        // The reply's time_before_closed is 15 s: at 14 s the activity must still be open, and one
        // more second finishes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertFalse(ad.get().isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ad.get().isFinishing());
        ad.destroy();
        // The static flag is cleared only once the activity is destroyed, not when it starts
        // finishing.
        assertFalse(SelvelorAdActivity.isShowing);
    }

    @Test
    public void errorReplyReachesTheListener() throws Exception {
        // An empty slot reads as missing on the server, which replies with an error object.
        show("");
        eventually(() -> heard.contains(AdError.REQUEST_ERROR.name()));
        assertEquals(0, count("adDidShow"));
    }
}
