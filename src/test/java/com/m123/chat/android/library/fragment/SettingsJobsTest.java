/*
 * Opens settings, profile, account, delete and about screens of the menu activity through
 * openSection with a Manager logged in as a member or a visitor, then clicks their rows, dialogs
 * and forms under Robolectric. shown reads the content frame, click idles the main looper after
 * each click so fragment switches and dialogs exist before the next lookup, and dialog finds
 * dialog fragments by tag. What reached the server is checked through a second member's find or
 * fetchUserDetails, or by logging in again with a fresh Manager and the expected password. The
 * fault tests at the end check that a refused or forbidden action leaves the old password valid
 * and the screen unchanged.
 */
package com.m123.chat.android.library.fragment;

import static com.m123.chat.android.library.ChatServerRule.APP;
import static com.m123.chat.android.library.ChatServerRule.eventually;
import static com.m123.chat.android.library.ChatServerRule.find;
import static com.m123.chat.android.library.ChatServerRule.member;
import static com.m123.chat.android.library.ChatServerRule.openSection;
import static com.m123.chat.android.library.ChatServerRule.unique;
import static com.m123.chat.android.library.ChatServerRule.visitor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.m123.chat.android.library.ChatServerRule;
import com.m123.chat.android.library.ColorRes;
import com.m123.chat.android.library.StringRes;
import com.m123.chat.android.library.ViewIds;
import com.m123.chat.android.library.activity.MenuActivity;
import com.m123.chat.android.library.bean.Content;
import com.m123.chat.android.library.bean.Department;
import com.m123.chat.android.library.bean.User;
import com.m123.chat.android.library.business.Manager;

import java.util.GregorianCalendar;
import java.util.Map;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings, my profile, my account, delete profile and about, opened from the drawer against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * Shared by every test in the class, so the users made by one test stay on the server for the
     * next.
     */
    @ClassRule
    public static final ChatServerRule SERVER = new ChatServerRule();

    /**
     * Returns null when no fragment is in the frame, which makes the instanceof checks below fail
     * rather than throw.
     */
    static Fragment shown(MenuActivity menu) {
        return menu.getSupportFragmentManager().findFragmentById(ViewIds.contentFrame);
    }

    /**
     * Returns the clicked view so a test can check its state afterwards, as the short-password
     * test does with the submit button. An id missing from the fragment's view makes performClick
     * throw NullPointerException.
     */
    static View click(Fragment fragment, int id) {
        View view = fragment.getView().findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    /** Settings row "profile": the own profile, editable, in MyProfileFragment once it is loaded. */
    static ProfileDetailFragment myProfile(MenuActivity menu) throws Exception {
        // The profile row replaces settings with MyProfileFragment, and the cast fails if it does
        // not.
        click(shown(menu), ViewIds.settingsProfileRow);
        final MyProfileFragment mine = (MyProfileFragment) shown(menu);
        // The editable detail is added as a child fragment later, so the method waits for it
        // before returning it.
        eventually(() -> mine.getChildFragmentManager().findFragmentById(ViewIds.myProfileContainer) != null);
        return (ProfileDetailFragment) mine.getChildFragmentManager().findFragmentById(ViewIds.myProfileContainer);
    }

    /**
     * Returns null once the dialog fragment with that tag has been removed, which the dating test
     * waits for.
     */
    static DialogFragment dialog(MenuActivity menu, String tag) {
        return (DialogFragment) menu.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void settingsRowsShowInfoAndKeepTheVibratorChoice() throws Exception {
        // A member, not a visitor: for members the delete row is visible, while the visitor test
        // expects it gone.
        Manager ann = member(unique("ann"), 1);
        MenuActivity menu = openSection(ann, 6);
        Fragment settings = shown(menu);
        assertEquals(View.VISIBLE, settings.getView().findViewById(ViewIds.settingsDeleteRow).getVisibility());
        // This text view is expected to hold the delete-profile confirmation label, not a
        // password.
        assertEquals(menu.getString(StringRes.deleteProfileConfirmLabel),
                ((TextView) settings.getView().findViewById(ViewIds.settingsPasswordText)).getText().toString());
        // The vibrator starts off for a new member, so the click below turns it on.
        assertFalse(((CompoundButton) settings.getView().findViewById(ViewIds.settingsVibratorToggle)).isChecked());
        click(settings, ViewIds.settingsVibratorToggle);
        // The info row answers with a toast only, and the test reads the latest one.
        click(settings, ViewIds.settingsInfoRow);
        assertEquals(menu.getString(StringRes.settingsInfo), ShadowToast.getTextOfLatestToast());

        MenuActivity again = openSection(ann, 6); // the section opened again reads the saved choice back
        assertTrue(((CompoundButton) shown(again).getView().findViewById(ViewIds.settingsVibratorToggle)).isChecked());
    }

    @Test
    public void myProfileShowsTheOwnAlbumAndSavesTheDescription() throws Exception {
        String login = unique("ann");
        Manager ann = member(login, 1);
        Manager bob = member(unique("bob"), 0);
        // 0 is the success code. Album 2 and type 0 are the same values bob's lookup uses below to
        // find the uploaded picture.
        assertEquals(0, ann.uploadAlbumPicture(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), 2, 0));
        MenuActivity menu = openSection(ann, 6);
        ProfileDetailFragment detail = myProfile(menu);

        assertEquals(login, shown(menu).getView().findViewById(ViewIds.myProfileAvatar).getTag()); // no profile picture yet
        ViewGroup photos = detail.getView().findViewById(ViewIds.public_photos_layout);
        // Exactly one child, the 8x8 picture uploaded above.
        assertEquals(1, photos.getChildCount());
        String url = ((Content) bob.fetchUserDetails(find(bob, login)).getContentsByAlbumAndType(2, 0).get(0)).getExternalUrl();
        // startsWith, not equals: the view tag must begin with the server's URL but may carry more
        // text after it.
        assertTrue(((String) photos.getChildAt(0).getTag()).startsWith(url));

        ((EditText) detail.getView().findViewById(ViewIds.description_edit)).setText("Hiking and jazz");
        // The description typed into the field is what the save button sends.
        click(detail, ViewIds.submit_button);
        // Saving is asynchronous, so the test waits for the saved toast before reading back from
        // the server.
        eventually(() -> menu.getString(StringRes.profile_text_saved_with_id).equals(ShadowToast.getTextOfLatestToast()));
        // Read by another member, so the comment came from the server and not from ann's local
        // copy.
        assertEquals("Hiking and jazz", bob.fetchUserDetails(find(bob, login)).getComment());
    }

    @Test
    public void datingInfoAndBodyMeasurementsAreSaved() throws Exception {
        String login = unique("ann");
        Manager ann = member(login, 1);
        Manager bob = member(unique("bob"), 0);
        MenuActivity menu = openSection(ann, 6);
        final ProfileDetailFragment detail = myProfile(menu);

        // Opens the dating dialog, which is a dialog fragment tagged "fragment_setting".
        click(detail, ViewIds.refresh_dating_button);
        final DialogFragment dating = dialog(menu, "fragment_setting");
        // All four dating boxes are ticked. The service type 3, dating type 1 and dating sex 3
        // read at the end are what the test expects from this choice.
        for (int box : new int[] {ViewIds.datingFirstBox, ViewIds.datingSecondBox, ViewIds.datingThirdBox, ViewIds.datingFourthBox}) {
            ((CheckBox) dating.getDialog().findViewById(box)).setChecked(true);
        }
        // Validation closes the dialog asynchronously, and the next line waits until the tag no
        // longer finds it.
        dating.getDialog().findViewById(ViewIds.validateButton).performClick();
        eventually(() -> dialog(menu, "fragment_setting") == null);
        assertEquals(menu.getString(StringRes.service_type_three) + " " + menu.getString(StringRes.level_one),
                ((TextView) detail.getView().findViewById(ViewIds.membership_label)).getText().toString());
        click(detail, ViewIds.refresh_dating_button); // opened again, it shows what was saved
        for (int box : new int[] {ViewIds.datingFirstBox, ViewIds.datingSecondBox, ViewIds.datingThirdBox, ViewIds.datingFourthBox}) {
            assertTrue(((CheckBox) dialog(menu, "fragment_setting").getDialog().findViewById(box)).isChecked());
        }
        // The measurements dialog uses the same tag, so this one must be dismissed and removed
        // before the next lookup, or dialog could return the old fragment.
        dialog(menu, "fragment_setting").dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        click(detail, ViewIds.refresh_personal_button);
        // Progress 35 on the height bar is expected to show as "1.75 m" on the profile and to
        // reach the server as height 175.
        DialogFragment body = dialog(menu, "fragment_setting");
        ((SeekBar) body.getDialog().findViewById(ViewIds.heightSeekBar)).setProgress(35);
        body.getDialog().findViewById(ViewIds.validateButton).performClick();
        eventually(() -> "1.75 m".contentEquals(((TextView) detail.getView().findViewById(ViewIds.rating_text)).getText()));

        // Found through bob, so the values are the ones the server stored.
        User seen = find(bob, login);
        assertEquals(3, (int) seen.getServiceType());
        assertEquals(1, (int) seen.getDatingInformations().getType());
        assertEquals(3, (int) seen.getDatingInformations().getSex());
        assertEquals(175, (int) seen.getHeight());
    }

    @Test
    public void myAccountFormUpdatesTheProfileAndGoesBackToSettings() throws Exception {
        String login = unique("ann");
        Manager ann = member(login, 1);
        Manager bob = member(unique("bob"), 0);
        MenuActivity menu = openSection(ann, 6);
        // The edit row replaces settings with the account form.
        click(shown(menu), ViewIds.settingsEditRow);
        Fragment account = shown(menu);
        assertTrue(account instanceof MyAccountFragment);

        // This click is expected to change ann's sex from 1, given at creation, to 0 on the
        // server.
        click(account, ViewIds.firstCheckBox);
        click(account, ViewIds.dayField);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, like GregorianCalendar's, so 4 here and in the assertion
        // below are both May.
        picker.updateDate(1985, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the date listener run and write the date into the form before the password
        // is typed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) account.getView().findViewById(ViewIds.passwordField)).setText("newpass1");
        // The form has to accept the new password "newpass1", which is checked later by logging in
        // with it.
        click(account, ViewIds.submitButton);
        // A saved form closes and returns to settings. The tests below use staying on
        // MyAccountFragment as the sign of a refused form.
        eventually(() -> shown(menu) instanceof SettingsFragment);

        User seen = find(bob, login);
        assertEquals(0, (int) seen.getSex());
        // Compared with ann's own current user, so the birth date was accepted and kept.
        assertEquals(new GregorianCalendar(1985, 4, 20).getTime(), ann.getCurrentUser().getBirthDate()); // as accepted
        // A fresh Manager logging in with the new password gets 0, so the password change reached
        // the server.
        assertEquals(0, new Manager(APP).loadContactLists(login, "newpass1", "FRA"));
    }

    @Test
    public void accountFormWithoutLocationOffersCountryAndDepartment() throws Exception {
        String login = unique("ann");
        Manager ann = new Manager(APP); // a member whose phone gives no location
        // The profile is saved with a null argument in place of a location, country "FRA" and
        // department "69". The form below is expected to preselect "69".
        assertEquals(0, ann.saveVisitorProfile(login, "secret", login + "@example.org", 1, ChatServerRule.BIRTH, null, "FRA", "69"));
        assertEquals(0, ann.loadContactLists(login, "secret", "FRA"));
        // The login and authentication calls must each return 0 before the menu opens.
        assertEquals(0, ann.authenticate(null, null, ChatServerRule.app()));
        Manager bob = member(unique("bob"), 0);
        MenuActivity menu = openSection(ann, 6);
        click(shown(menu), ViewIds.settingsEditRow);
        final Fragment account = shown(menu);
        // The submit button becomes enabled only when the form has loaded, and the department list
        // is read after that.
        eventually(() -> account.getView().findViewById(ViewIds.submitButton).isEnabled());
        Spinner departments = account.getView().findViewById(ViewIds.departmentSpinner);
        assertEquals(View.VISIBLE, departments.getVisibility());
        assertEquals("69", ((Department) departments.getSelectedItem()).getId());
        // Selects department "75" when it is in the list. If it is missing the selection stays
        // "69" and the final assertion fails.
        for (int i = 0; i < departments.getCount(); i++) {
            if ("75".equals(((Department) departments.getItemAtPosition(i)).getId())) {
                departments.setSelection(i);
            }
        }
        // Idling lets the spinner's selection listener run before the form is submitted.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) account.getView().findViewById(ViewIds.passwordField)).setText("secret");
        // The form also needs a password that passes its own check. "secret" is the one saved
        // above.
        click(account, ViewIds.submitButton);
        eventually(() -> shown(menu) instanceof SettingsFragment);
        // The department change is read back through bob.
        assertEquals("75", find(bob, login).getDepartment());
    }

    @Test
    public void deletingTheProfileLogsOut() throws Exception {
        final String login = unique("zed");
        Manager zed = member(login, 0);
        final MenuActivity menu = openSection(zed, 6);
        // The preferences map is read, changed and written back whole through the manager.
        Map preferences = zed.loadPreferences(menu);
        preferences.put("PREFERENCES_LOGIN", login); // as the entrance keeps it
        zed.setPreferences(preferences, menu);
        click(shown(menu), ViewIds.settingsDeleteRow);
        // Validating the delete dialog, tagged "fragment_delete_profile", deletes the profile and
        // finishes the activity.
        dialog(menu, "fragment_delete_profile").getDialog().findViewById(ViewIds.validateButton).performClick();
        eventually(menu::isFinishing);
        // The stored login must be gone from the "PREFERENCES" file once the activity finishes.
        assertFalse(menu.getSharedPreferences("PREFERENCES", 0).contains("PREFERENCES_LOGIN"));
        // Logging in with the deleted profile's login and "secret" gives 2033, the code the test
        // expects in place of 0.
        assertEquals(2033, new Manager(APP).loadContactLists(login, "secret", "FRA"));
    }

    @Test
    public void aboutContactOpensTheWebsite() throws Exception {
        // Section 7 has the about screen with the contact view.
        MenuActivity menu = openSection(member(unique("ann"), 1), 7);
        click(shown(menu), ViewIds.about_contact);
        // Robolectric records the intent instead of starting another app. The test expects a view
        // action on the website string.
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(menu.getString(StringRes.websiteUrl), intent.getDataString());
    }

    // Faults: a visitor has no profile to delete nor account to edit; a rejected form sends nothing.

    @Test
    public void visitorGetsNoDeleteRowAndTheEditRowAsksToLogOut() throws Exception {
        // visitor, not member: the same section then hides the delete row.
        MenuActivity menu = openSection(visitor(unique("vic"), 0), 6);
        Fragment settings = shown(menu);
        assertEquals(View.GONE, settings.getView().findViewById(ViewIds.settingsDeleteRow).getVisibility());
        // For a visitor the edit row does not open the account form. The screen stays on settings
        // and a dialog is shown.
        click(settings, ViewIds.settingsEditRow);
        assertTrue(shown(menu) instanceof SettingsFragment);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void accountFormWithAShortPasswordIsRefused() throws Exception {
        String login = unique("ann");
        MenuActivity menu = openSection(member(login, 1), 6);
        click(shown(menu), ViewIds.settingsEditRow);
        // "abc" is expected to be refused by the form's own password check, before anything is
        // sent.
        Fragment account = shown(menu);
        ((EditText) account.getView().findViewById(ViewIds.passwordField)).setText("abc");
        // The refusal shows a toast, leaves the submit button enabled and keeps the account form.
        View submit = click(account, ViewIds.submitButton);
        assertEquals(menu.getString(StringRes.invalidPassword), ShadowToast.getTextOfLatestToast());
        assertTrue(submit.isEnabled());
        assertTrue(shown(menu) instanceof MyAccountFragment);
        // The old password "secret" still logs in, so nothing reached the server.
        assertEquals(0, new Manager(APP).loadContactLists(login, "secret", "FRA"));
    }

    @Test
    public void birthDateTheServerRefusesShowsItsErrorOnTheForm() throws Exception {
        String login = unique("ann");
        MenuActivity menu = openSection(member(login, 1), 6);
        click(shown(menu), ViewIds.settingsEditRow);
        final Fragment account = shown(menu);
        // The day field opens a DatePickerDialog, read back as Robolectric's latest dialog.
        click(account, ViewIds.dayField);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2020, 0, 1); // too young
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) account.getView().findViewById(ViewIds.passwordField)).setText("newpass1");
        // This date passes the form's own checks and is sent, and the server's refusal comes back
        // asynchronously.
        click(account, ViewIds.submitButton);
        // The submit button is enabled again only when the reply has been handled, so the toast
        // and colour below are read after that.
        eventually(() -> account.getView().findViewById(ViewIds.submitButton).isEnabled());
        assertEquals(menu.getString(StringRes.birthDateRejected), ShadowToast.getTextOfLatestToast());
        // The date label turns to the error colour to point at the refused field.
        assertEquals(menu.getResources().getColor(ColorRes.errorText),
                ((TextView) account.getView().findViewById(ViewIds.dateLabel)).getCurrentTextColor());
        assertTrue(shown(menu) instanceof MyAccountFragment);
        // Still 0 with "secret": the refused form changed neither the birth date nor the password.
        assertEquals(0, new Manager(APP).loadContactLists(login, "secret", "FRA"));
    }
}
