/*
 * Drives the launcher under Robolectric against the server its class rule starts. The intro pager
 * turns its pages by itself and moves its selected dot. The first row loads the configuration
 * before opening the visitor entrance, and the second row opens the member entrance. An update
 * dialog replaces the entrance only when the server's version is newer. The package-private
 * helpers enter and next are also used by the entrance tests, which take the started intent to
 * build the next activity.
 */
package com.m123.chat.android.library.activity;

import static com.m123.chat.android.library.ChatServerRule.eventually;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.m123.chat.android.library.ChatServerRule;
import com.m123.chat.android.library.R;
import com.m123.chat.android.library.business.Manager;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** The launcher: intro pages, and the two rows that load the configuration and open the entrances. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @ClassRule
    public static final ChatServerRule SERVER = new ChatServerRule();

    /** Clicks a row of the launcher and returns the intent of the entrance it opens. */
    static Intent enter(int row) throws Exception {
        // setup runs create, start and resume, so the rows exist and accept clicks.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(row).performClick();
        return next(main);
    }

    /** Waits for the activity this one starts and returns its intent. */
    static Intent next(final Activity activity) throws Exception {
        // The rows start their entrance only after an asynchronous load, so this polls; peek
        // leaves the intent in place for the get below, which takes it.
        eventually(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void introPagesTurnByThemselvesAndTheirDotFollows() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        View first = activity.findViewById(R.id.idV1), second = activity.findViewById(R.id.idV2);
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(first.isSelected());
        assertTrue(activity.findViewById(R.id.idFirstRow).isShown());
        assertTrue(activity.findViewById(R.id.idSecondRow).isShown());

        // idleFor moves the looper clock without real waiting: after 5 s the pager is on page 1,
        // and 10 s more, with three pages, brings it round to page 0 again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(second.isSelected());
        assertFalse(first.isSelected());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void visitorRowLoadsTheConfigurationAndOpensTheFreeEntrance() throws Exception {
        Intent intent = enter(R.id.idFirstRow);
        assertEquals(FreeEntranceActivity.class.getName(), intent.getComponent().getClassName());
        assertNotNull(((Manager) intent.getExtras().get("MANAGER")).getConfiguration());
    }

    @Test
    public void updateIsOfferedOnlyWhenTheServersVersionIsNewerPartByPart() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first entry fills main.manager's configuration, which the version check reads; next
        // takes that started intent so the checks below see only what openFreeEntrance starts.
        main.findViewById(R.id.idFirstRow).performClick();
        next(main);
        PackageInfo installed = shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName());
        // Versions compare part by part: 1.10 has a second part of 10, more than 9, so the
        // installed app is newer than the server's 1.9 even though the string 1.10 sorts before
        // 1.9; no dialog shows and the entrance opens.
        installed.versionName = "1.10";
        main.manager.getConfiguration().getVersionning().setVersionName("1.9");
        MainActivity.openFreeEntrance(main);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(FreeEntranceActivity.class.getName(), next(main).getComponent().getClassName());

        // Reversed, the server's 1.10 is the newer one: a dialog shows and nothing is started.
        installed.versionName = "1.9";
        main.manager.getConfiguration().getVersionning().setVersionName("1.10");
        MainActivity.openFreeEntrance(main);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void memberRowOpensTheVipEntrance() throws Exception {
        Intent intent = enter(R.id.idSecondRow);
        assertEquals(VipEntranceActivity.class.getName(), intent.getComponent().getClassName());
    }
}
