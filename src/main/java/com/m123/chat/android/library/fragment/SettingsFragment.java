/*
 * Builds the settings screen from a Manager passed through the argument bundle. onCreate()
 * restores the manager, its current user and the root id, and onCreateView() inflates the layout,
 * fills the labels, loads the vibrator preference into the toggle and wires each row to a small
 * listener class. Those listeners read this fragment's package-private fields when an event fires,
 * so user, manager, preferences and rootFragmentId are shared state that must be set before any
 * click or toggle arrives.
 */
package com.m123.chat.android.library.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.m123.chat.android.library.LayoutRes;
import com.m123.chat.android.library.StringRes;
import com.m123.chat.android.library.ViewIds;
import com.m123.chat.android.library.activity.MenuActivity;
import com.m123.chat.android.library.bean.User;
import com.m123.chat.android.library.business.Manager;
import com.m123.chat.android.library.helpers.TypefaceApplier;

import java.util.ArrayList;
import java.util.Map;

/**
 * Settings screen with the profile, edit, delete and info rows and the vibrator toggle. onCreate(Bundle)
 * reads back the "MANAGER" and "ROOT_FRAGMENT" keys written by newInstance, so the two must match.
 */
public final class SettingsFragment extends Fragment
{
    /**
     * Each call builds a new fragment whose arguments carry the manager and the fixed root id 12,
     * which the edit and profile listeners pass on to the screens they open.
     */
    public static SettingsFragment newInstance(Manager manager2)
    {
        SettingsFragment settingsFragment = new SettingsFragment();
        Bundle bundle = new Bundle();
        // Manager must implement Parcelable for this call to compile.
        bundle.putParcelable("MANAGER", manager2);
        bundle.putInt("ROOT_FRAGMENT", 12);
        ((Fragment) (settingsFragment)).setArguments(bundle);
        return settingsFragment;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater,
            ViewGroup viewgroup, Bundle bundle)
    {
        // Inflated with attachToRoot false; the framework attaches the returned view itself.
        rootView = (ViewGroup) layoutinflater.inflate(LayoutRes.fragmentSettings, viewgroup,
                false);
        // Without setHasOptionsMenu(true), onPrepareOptionsMenu() below would not be called for
        // this fragment.
        setHasOptionsMenu(true);
        headerText = (TextView) rootView.findViewById(ViewIds.settingsHeaderText);
        emailText = (TextView) rootView.findViewById(ViewIds.settingsEmailText);
        nicknameText = (TextView) rootView.findViewById(ViewIds.settingsNicknameText);
        passwordText = (TextView) rootView.findViewById(ViewIds.settingsPasswordText);
        photoView = (TextView) rootView.findViewById(ViewIds.settingsPhotoText);
        descriptionText = (TextView) rootView.findViewById(ViewIds.settingsDescriptionText);
        locationText = (TextView) rootView.findViewById(ViewIds.settingsLocationText);
        statusText = (TextView) rootView.findViewById(ViewIds.settingsStatusText);
        // The header, nickname and description strings are parsed as HTML, so markup in those
        // resources is rendered; the other labels are shown as plain text.
        headerText.setText(Html.fromHtml(getString(StringRes.settingsHeader)));
        nicknameText.setText(Html.fromHtml(getString(StringRes.settingsNickname)));
        descriptionText.setText(Html.fromHtml(getString(StringRes.settingsDescription)));
        emailText.setText(getString(StringRes.settingsEmail));
        passwordText.setText(getString(StringRes.deleteProfileConfirmLabel));
        photoView.setText(getString(StringRes.settingsPhoto));
        locationText.setText(getString(StringRes.settingsLocation));
        statusText.setText(getString(StringRes.settingsStatus));
        profileRow = (RelativeLayout) rootView.findViewById(ViewIds.settingsProfileRow);
        editRow = (RelativeLayout) rootView.findViewById(ViewIds.settingsEditRow);
        deleteRow = (RelativeLayout) rootView.findViewById(ViewIds.settingsDeleteRow);
        infoRow = (RelativeLayout) rootView.findViewById(ViewIds.settingsInfoRow);
        deleteSection = rootView.findViewById(ViewIds.settingsDeleteSection);
        vibratorToggle = (ToggleButton) rootView.findViewById(ViewIds.settingsVibratorToggle);
        ArrayList arraylist = new ArrayList();
        arraylist.add(headerText);
        arraylist.add(emailText);
        arraylist.add(nicknameText);
        arraylist.add(passwordText);
        arraylist.add(photoView);
        arraylist.add(descriptionText);
        arraylist.add(locationText);
        arraylist.add(statusText);
        // The typeface is skipped when getActivity() is null. The list only carries the views for this call
        // and is cleared afterwards.
        if (getActivity() != null)
            TypefaceApplier.applyTypeface(getActivity(), arraylist);
        arraylist.clear();
        // Without a manager, which means no arguments were given, the toggle keeps its layout
        // default and preferences stays null.
        if (manager != null)
        {
            preferences = manager.loadPreferences(getActivity());
            // A missing value, or any value other than "true" ignoring case, leaves the toggle
            // unchecked.
            Boolean boolean1 = Boolean
                    .parseBoolean((String) (preferences
                            .get("PREFERENCES_MY_PROFILE_VIBRATOR")));
            vibratorToggle.setChecked(boolean1);
        }
        Manager manager1 = manager;
        // The delete section and row are VISIBLE only for a user with an id. Otherwise they
        // are GONE and take no space.
        if (Manager.hasUserId(user))
        {
            deleteSection.setVisibility(View.VISIBLE);
            deleteRow.setVisibility(View.VISIBLE);
        } else
        {
            deleteSection.setVisibility(View.GONE);
            deleteRow.setVisibility(View.GONE);
        }
        profileRow.setOnClickListener(new ProfileOpenClickListener(this));
        editRow.setOnClickListener(new EditProfileClickListener(this));
        deleteRow.setOnClickListener(new DeleteProfileClickListener(this));
        // The listener is attached only after setChecked() above, so restoring the saved state
        // does not write the preferences back.
        vibratorToggle
                .setOnCheckedChangeListener(new VibratorCheckListener(this));
        infoRow.setOnClickListener(new InfoClickListener(this));
        return rootView;
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Without arguments, manager, user and rootFragmentId keep their defaults: null, null and
        // 0.
        if (getArguments() != null)
        {
            manager = (Manager) getArguments().getParcelable("MANAGER");
            // The current user is captured once here; the hasUserId() tests in onCreateView() and
            // in the edit listener use this snapshot.
            user = manager.getCurrentUser();
            rootFragmentId = getArguments().getInt("ROOT_FRAGMENT");
        }
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu)
    {
        // Disables the settings menu item while this screen is shown; getActivity() must be a MenuActivity.
        if (getActivity() != null)
            ((MenuActivity) getActivity()).setMenuItemEnabled(ViewIds.settingsMenuItem, Boolean.valueOf(false));
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onDestroyOptionsMenu()
    {
        super.onDestroyOptionsMenu();
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // Title, banner, interstitial and the "Settings" screen tracking all repeat on every onResume()
        // call.
        getActivity().setTitle(
                Html.fromHtml(getActivity().getResources().getString(StringRes.settingsTitle)));
        if (getActivity() != null)
        {
            ((MenuActivity) getActivity()).showAd("settings");
            ((MenuActivity) getActivity()).showInterstitialAdmob();
            ((MenuActivity) getActivity()).trackScreen("Settings", null);
        }
    }

    private ViewGroup rootView;
    private RelativeLayout deleteRow;
    private RelativeLayout editRow;
    private RelativeLayout infoRow;
    private RelativeLayout profileRow;
    /**
     * The current user as of onCreate(); it decides whether the delete row shows and whether the
     * edit row opens the account screen or the logout dialog.
     */
    User user;
    Manager manager;
    /**
     * The preference map loaded in onCreateView(); the vibrator listener writes into it and saves
     * the whole map.
     */
    Map preferences;
    private ToggleButton vibratorToggle;
    private View deleteSection;
    /**
     * The root id from the arguments, 12 when the fragment is built by newInstance.
     */
    int rootFragmentId;
    private TextView statusText;
    private TextView descriptionText;
    private TextView locationText;
    private TextView photoView;
    private TextView nicknameText;
    private TextView emailText;
    private TextView headerText;
    private TextView passwordText;
}
