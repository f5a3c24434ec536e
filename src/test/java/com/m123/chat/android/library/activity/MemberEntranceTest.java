/*
 * Drives the member entrance and the account form the way a user fills them, and waits for the
 * server's asynchronous answers. Known credentials or a new account open the menu, and the
 * identifiers request confirms. A wrong password, an existing login or an invalid e-mail each
 * shows its toast and starts nothing. Accounts needed beforehand are made through
 * ChatServerRule.member with the password secret, and unique names let the tests share the class's
 * one server.
 */
package com.m123.chat.android.library.activity;

import static com.m123.chat.android.library.ChatServerRule.app;
import static com.m123.chat.android.library.ChatServerRule.eventually;
import static com.m123.chat.android.library.ChatServerRule.member;
import static com.m123.chat.android.library.ChatServerRule.unique;
import static com.m123.chat.android.library.activity.MainActivityTest.enter;
import static com.m123.chat.android.library.activity.MainActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.m123.chat.android.library.ChatServerRule;
import com.m123.chat.android.library.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The member entrance (VipEntranceActivity) and the account creation (CreateAccountActivity), against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class MemberEntranceTest {

    @ClassRule
    public static final ChatServerRule SERVER = new ChatServerRule();

    private static VipEntranceActivity openVip() throws Exception {
        // Grants the phone state along with the installed permissions before the entrance is
        // created.
        app();
        // The entrance gets the very intent the launcher's second row starts, extras included.
        return Robolectric.buildActivity(VipEntranceActivity.class, enter(R.id.idSecondRow)).setup().get();
    }

    private static VipEntranceActivity logIn(String login, String password) throws Exception {
        VipEntranceActivity activity = openVip();
        ((EditText) activity.findViewById(R.id.loginFieldId)).setText(login);
        ((EditText) activity.findViewById(R.id.passwordFieldId)).setText(password);
        // The login goes out asynchronously; callers wait with next or eventually.
        activity.findViewById(R.id.registerButtonId).performClick();
        return activity;
    }

    /** Fills the account form as a user does (France, its first department, a man of 18) and sends it. */
    private static CreateAccountActivity createAccount(String login, String email) throws Exception {
        VipEntranceActivity vip = openVip();
        vip.findViewById(R.id.idActivationRow).performClick();
        // Built from the intent the activation row starts, which carries the entrance's extras.
        final CreateAccountActivity activity = Robolectric.buildActivity(CreateAccountActivity.class, next(vip)).setup().get();
        final Spinner countries = activity.findViewById(R.id.country_spinner);
        final Spinner departments = activity.findViewById(R.id.department_spinner);
        // The spinners fill from server answers: wait for the countries before selecting the first
        // one, then for the departments that selection loads.
        eventually(() -> countries.getCount() > 0);
        countries.setSelection(0);
        eventually(() -> departments.getCount() > 0);
        // Male is chosen; the e-mail goes into first_name_field, which is why the invalid address
        // test expects the first_name_invalid toast.
        activity.findViewById(R.id.male_check_box).performClick();
        ((EditText) activity.findViewById(R.id.first_name_field)).setText(email);
        ((EditText) activity.findViewById(R.id.username_field)).setText(login);
        ((EditText) activity.findViewById(R.id.password_field)).setText("secret");
        // This click sends the form, and the answer comes asynchronously.
        activity.findViewById(R.id.cancel_button).performClick();
        return activity;
    }

    @Test
    public void aKnownLoginAndPasswordOpenTheMenu() throws Exception {
        String login = unique("carl");
        // Creates the account beforehand with the password secret, so the entrance's login
        // succeeds.
        member(login, 0);
        Intent intent = next(logIn(login, "secret"));
        assertEquals(MenuActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordShowsItsError() throws Exception {
        String login = unique("dora");
        member(login, 1);
        final VipEntranceActivity activity = logIn(login, "wrong1");
        // Waits for the toast, since the refusal comes back from the server; the password label
        // then carries the error colour.
        eventually(() -> activity.getString(R.string.credentialsErrorText).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(activity.getResources().getColor(com.m123.chat.android.library.ColorRes.errorTextColor),
                ((TextView) activity.findViewById(R.id.passwordErrorLabelId)).getCurrentTextColor());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void sendMyIdentifiersSendsTheMailRequest() throws Exception {
        String login = unique("emma");
        member(login, 1);
        final VipEntranceActivity activity = openVip();
        activity.findViewById(R.id.helpButtonId).performClick();
        // The help button's dialog; its input field takes the same address the member gave the
        // account.
        final AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.inputDialogField)).setText(login + "@example.org");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Success shows as the activationSucceeded toast, and the dialog is closed by then.
        eventually(() -> activity.getString(R.string.activationSucceeded).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aNewAccountIsCreatedLoggedInAndOpensTheMenu() throws Exception {
        String login = unique("fred");
        Intent intent = next(createAccount(login, login + "@example.org"));
        assertEquals(MenuActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void aLoginAlreadyTakenShowsItsError() throws Exception {
        String login = unique("gina");
        // Takes the login first, so creating it again is refused.
        member(login, 1);
        final CreateAccountActivity activity = createAccount(login, login + "@example.org");
        eventually(() -> activity.getString(R.string.login_unavailable).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anAddressThatIsNotAnEMailShowsItsError() throws Exception {
        // The address fails the e-mail check, so the form shows first_name_invalid and nothing
        // starts.
        final CreateAccountActivity activity = createAccount(unique("hana"), "not an e-mail");
        eventually(() -> activity.getString(R.string.first_name_invalid).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
