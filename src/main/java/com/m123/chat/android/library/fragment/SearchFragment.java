/*
 * Search-criteria screen: onCreate takes the manager from the arguments, and onCreateView inflates
 * the layout, binds every widget, loads the saved criteria map from the manager and turns its
 * string values back into checkbox states, range positions and input text. While the fragment is
 * resumed, a receiver updates countryCode and departmentCode from selection events.
 * saveSearchCriteria reverses the load: it encodes the widgets into the same map and into the
 * manager's search criteria, then persists them. The order onCreate, then onCreateView, then save
 * is required, because save dereferences preferences and the widgets bound there.
 */
package com.m123.chat.android.library.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.m123.chat.android.library.DefaultValues;
import com.m123.chat.android.library.Ids;
import com.m123.chat.android.library.Layouts;
import com.m123.chat.android.library.Strings;
import com.m123.chat.android.library.activity.MenuActivity;
import com.m123.chat.android.library.business.Manager;
import com.m123.chat.android.library.helpers.DialogFactory;
import com.m123.chat.android.library.helpers.TypefaceApplier;
import com.m123.chat.android.library.widget.RangeSeekBar;

import java.util.ArrayList;
import java.util.Map;
import java.util.StringTokenizer;

public final class SearchFragment extends Fragment {

    /**
     * Set by showConfirmDialog; the fragment keeps a reference to the dialog after showing it.
     */
    AlertDialog dialog;
    private ViewGroup rootView;
    Manager manager;
    int rootFragment;
    private SearchFragment$ReceiverMessage receiver;
    /**
     * String-valued map keyed by the PREFERENCES_SEARCH_* names. Numbers and booleans are stored
     * as text ("0", "true") and parsed back on load. The receiver and saveSearchCriteria share
     * this map.
     */
    Map preferences;
    LinearLayout distanceContainer;
    LinearLayout countryContainer;
    RelativeLayout countryLayout;
    RelativeLayout departmentLayout;

    /**
     * Current country code, or null when none is chosen; saved as is when the country filter is
     * on.
     */
    String countryCode;
    /**
     * Comma-separated list of department codes, or null; its token count is what the badge shows.
     */
    String departmentCode;
    /**
     * Result of isLocationAvailable from the host activity, refreshed in onCreateView and
     * onResume. saveSearchCriteria unboxes it to decide whether distance may be used.
     */
    Boolean premium;

    private TextView searchTitle;
    private TextView sexOptionsLabel;
    private TextView sexHeader;
    private TextView nicknameLabel;
    private TextView distanceLabel;
    private TextView countryLabel;
    private TextView departmentLabel;
    private TextView nicknameHeader;
    private TextView countrySelector;
    private TextView departmentHeader;
    private TextView ageLabel;
    private TextView distanceSelector;
    private TextView countryHint;
    TextView countryValue;
    private TextView departmentHint;
    TextView departmentValue;
    private TextView ageHeader;
    private TextView pictureLabel;
    private TextView albumsLabel;
    private TextView keywordSelector;
    private TextView nicknameSelector;

    private TableRow distanceRow;
    private TableRow ageRow;

    EditText nicknameInput;
    EditText keywordInput;

    CheckBox womanCheck;
    CheckBox manCheck;
    CheckBox serviceTypeCheck;
    CheckBox firstTypeCheck;
    CheckBox secondTypeCheck;
    CheckBox distanceCheck;
    CheckBox countryCheck;
    CheckBox pictureCheck;
    CheckBox albumsCheck;

    /**
     * Positions are in kilometres; the saved values are in metres.
     */
    RangeSeekBar distanceRange;
    /**
     * Points at either the teen or the adult bar, whichever onCreateView made visible, so the save
     * and restore code need not know which one it is.
     */
    RangeSeekBar ageRange;
    private TextView minAgeValue;
    private TextView maxAgeValue;

    private Button searchButton;

    private View restrictedSection;
    private ProgressBar progressBar;

    /**
     * Factory that passes the manager and root fragment id through the argument bundle, which the
     * framework keeps across fragment re-creation.
     */
    public static SearchFragment newInstance(Manager manager, int rootFragment) {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        // These keys must match the ones read back in onCreate(Bundle). Without arguments, manager stays
        // null and rootFragment stays 0.
        args.putParcelable("MANAGER", manager);
        args.putInt("ROOT_FRAGMENT", rootFragment);
        fragment.setArguments(args);
        return fragment;
    }

    // Copies the criteria chosen on screen into the preferences and the manager, then saves them
    static void saveSearchCriteria(SearchFragment fragment) {
        // Does nothing without a manager. Each criterion is written twice, as a string into
        // preferences and as a typed value into the manager's search criteria, so a change to one
        // encoding must be matched in the other and in onCreateView's parsing.
        if (fragment.manager != null) {

            // Nickname and keywords
            String nickname = TextUtils.isEmpty(fragment.nicknameInput.getText())
                    ? null : fragment.nicknameInput.getText().toString();
            // Empty input is stored as null rather than "", so onCreateView leaves the field blank
            // on the next load.
            fragment.preferences.put("PREFERENCES_SEARCH_CRITERIA_NICKNAME", nickname);
            fragment.manager.getSearchCriteria().setNickname(nickname);

            String keywords = TextUtils.isEmpty(fragment.keywordInput.getText())
                    ? null : fragment.keywordInput.getText().toString();
            fragment.preferences.put("PREFERENCES_SEARCH_CRITERIA_KEYWORD", keywords);
            fragment.manager.getSearchCriteria().setKeyword(keywords);

            // Sex
            int sex;
            // Sex code: the men app always forces 0; man only gives 0, woman only gives 1, and
            // both or neither give -1. onCreateView restores -1 with no box checked.
            if (fragment.manager.isMenApp()) {
                sex = 0;
            } else if (fragment.womanCheck.isChecked() && fragment.manCheck.isChecked()) {
                sex = -1;
            } else if (fragment.manCheck.isChecked()) {
                sex = 0;
            } else if (fragment.womanCheck.isChecked()) {
                sex = 1;
            } else {
                sex = -1;
            }
            fragment.preferences.put("PREFERENCES_SEARCH_CRITERIA_SEX", Integer.toString(sex));
            fragment.manager.getSearchCriteria().setSex(sex);

            // Service
            Integer service;
            Integer type;
            // With serviceTypeCheck on, the service is typeThree with a kind from the two type
            // boxes (both give kindThree, first only kindOne, second only kindTwo), or typeOne
            // with type -1 if neither is checked. With it off, the same kinds go with typeTwo, and
            // no boxes at all give -1 for both.
            if (fragment.serviceTypeCheck.isChecked()) {
                if (fragment.firstTypeCheck.isChecked() && fragment.secondTypeCheck.isChecked()) {
                    service = DefaultValues.typeThree;
                    type = DefaultValues.kindThree;
                } else if (fragment.firstTypeCheck.isChecked() && !fragment.secondTypeCheck.isChecked()) {
                    service = DefaultValues.typeThree;
                    type = DefaultValues.kindOne;
                } else if (!fragment.firstTypeCheck.isChecked() && fragment.secondTypeCheck.isChecked()) {
                    service = DefaultValues.typeThree;
                    type = DefaultValues.kindTwo;
                } else {
                    service = DefaultValues.typeOne;
                    type = Integer.valueOf(-1);
                }
            } else if (fragment.firstTypeCheck.isChecked() && fragment.secondTypeCheck.isChecked()) {
                service = DefaultValues.typeTwo;
                type = DefaultValues.kindThree;
            } else if (fragment.firstTypeCheck.isChecked() && !fragment.secondTypeCheck.isChecked()) {
                service = DefaultValues.typeTwo;
                type = DefaultValues.kindOne;
            } else if (!fragment.firstTypeCheck.isChecked() && fragment.secondTypeCheck.isChecked()) {
                service = DefaultValues.typeTwo;
                type = DefaultValues.kindTwo;
            } else {
                service = Integer.valueOf(-1);
                type = Integer.valueOf(-1);
            }
            // Stored as decimal strings because onCreateView reads them back with
            // Integer.parseInt.
            fragment.preferences.put("PREFERENCES_SEARCH_SERVICE_TYPE", Integer.toString(service.intValue()));
            fragment.preferences.put("PREFERENCES_SEARCH_CRITERIA_TYPE", Integer.toString(type.intValue()));
            fragment.manager.getSearchCriteria().setServiceType(service);
            fragment.manager.getSearchCriteria().setDatingType(type);

            // Distance
            if (!fragment.premium) {
                fragment.preferences.put("PREFERENCES_SEARCH_CRITERIA_BYDISTANCE", Boolean.toString(false));
                fragment.preferences.put("PREFERENCES_SEARCH_CRITERIA_MINDISTANCE", Integer.toString(0));
                fragment.preferences.put("PREFERENCES_SEARCH_CRITERIA_MAXDISTANCE", Integer.toString(0));
                fragment.manager.getSearchCriteria().setDistanceMax(0);
                fragment.manager.getSearchCriteria().setDistanceMin(0);
            } else if (fragment.distanceCheck.isChecked()) {
                // The range is in kilometres and is stored in metres; for example, 5..50 is saved
                // as 5000 and 50000, and onCreateView divides by 1000 again.
                int minDistance = ((Integer) fragment.distanceRange.getSelectedMinValue()).intValue() * 1000;
                int maxDistance = ((Integer) fragment.distanceRange.getSelectedMaxValue()).intValue() * 1000;
                fragment.preferences.put("PREFERENCES_SEARCH_CRITERIA_BYDISTANCE", Boolean.toString(true));
                fragment.preferences.put("PREFERENCES_SEARCH_CRITERIA_MINDISTANCE", Integer.toString(minDistance));
                fragment.preferences.put("PREFERENCES_SEARCH_CRITERIA_MAXDISTANCE", Integer.toString(maxDistance));
                fragment.manager.getSearchCriteria().setDistanceMax(maxDistance);
                fragment.manager.getSearchCriteria().setDistanceMin(minDistance);
            } else {
                fragment.preferences.put("PREFERENCES_SEARCH_CRITERIA_BYDISTANCE", Boolean.toString(false));
                fragment.preferences.put("PREFERENCES_SEARCH_CRITERIA_MINDISTANCE", Integer.toString(0));
                fragment.preferences.put("PREFERENCES_SEARCH_CRITERIA_MAXDISTANCE", Integer.toString(0));
                fragment.manager.getSearchCriteria().setDistanceMax(0);
                fragment.manager.getSearchCriteria().setDistanceMin(0);
            }

            // Country and departments
            if (fragment.countryCheck.isChecked()) {
                fragment.preferences.put("PREFERENCES_SEARCH_CRITERIA_BYCOUNTRYANDDPT", Boolean.toString(true));
                fragment.preferences.put("PREFERENCES_SEARCH_CRITERIA_COUNTRY", fragment.countryCode);
                fragment.preferences.put("PREFERENCES_SEARCH_CRITERIA_DEPARTMENT", fragment.departmentCode);
                fragment.manager.getSearchCriteria().setCountry(fragment.countryCode);
                fragment.manager.getSearchCriteria().setDepartment(fragment.departmentCode);
            } else {
                fragment.preferences.put("PREFERENCES_SEARCH_CRITERIA_BYCOUNTRYANDDPT", Boolean.toString(false));
                fragment.preferences.put("PREFERENCES_SEARCH_CRITERIA_COUNTRY", null);
                fragment.preferences.put("PREFERENCES_SEARCH_CRITERIA_DEPARTMENT", null);
                fragment.manager.getSearchCriteria().setCountry((String) null);
                fragment.manager.getSearchCriteria().setDepartment(null);
            }

            // Ages
            int absoluteMinAge;
            // Bounds depend on the user's age: under 18 gives 13..17, otherwise 18..99. The
            // selected values are clamped into them; for example, an adult range of 16..120 is
            // saved as 18..99.
            if (fragment.manager.getCurrentUser().getAge() < 18) {
                absoluteMinAge = 13;
            } else {
                absoluteMinAge = 18;
            }

            int absoluteMaxAge;
            if (fragment.manager.getCurrentUser().getAge() < 18) {
                absoluteMaxAge = 17;
            } else {
                absoluteMaxAge = 99;
            }

            int minAge = ((Integer) fragment.ageRange.getSelectedMinValue()).intValue();
            int maxAge = ((Integer) fragment.ageRange.getSelectedMaxValue()).intValue();
            fragment.preferences.put("PREFERENCES_SEARCH_CRITERIA_MINAGE",
                    Integer.toString(minAge > absoluteMinAge ? minAge : absoluteMinAge));
            fragment.preferences.put("PREFERENCES_SEARCH_CRITERIA_MAXAGE",
                    Integer.toString(maxAge < absoluteMaxAge ? maxAge : absoluteMaxAge));
            fragment.manager.getSearchCriteria().setAgeMax(maxAge < absoluteMaxAge ? maxAge : absoluteMaxAge);
            fragment.manager.getSearchCriteria().setAgeMin(minAge > absoluteMinAge ? minAge : absoluteMinAge);

            // Picture and album
            fragment.preferences.put("PREFERENCES_SEARCH_CRITERIA_PROFIL_PICTURE",
                    Boolean.toString(fragment.pictureCheck.isChecked()));
            fragment.manager.getSearchCriteria().setOnlyUsersWithPicture(fragment.pictureCheck.isChecked());
            fragment.preferences.put("PREFERENCES_SEARCH_CRITERIA_NLY_WITH_ALBUMS",
                    Boolean.toString(fragment.albumsCheck.isChecked()));
            fragment.manager.getSearchCriteria().setOnlyWithAlbums(fragment.albumsCheck.isChecked());

            // Only this call persists the map; every put above changes it in memory only.
            fragment.manager.setPreferences(fragment.preferences, fragment.getActivity());
        }
    }

    // Shows a two-button dialog and keeps it in the fragment
    static void showConfirmDialog(SearchFragment fragment) {
        // Builds the texts from string resources, so the fragment must be attached. Both button
        // listeners receive the fragment, and the dialog is stored in its dialog field before it
        // is shown.
        String title = fragment.getResources().getString(Strings.search_dialog_title);
        String message = fragment.getResources().getString(Strings.search_dialog_message);
        String positiveLabel = fragment.getResources().getString(Strings.dialog_positive_button);
        String negativeLabel = fragment.getResources().getString(Strings.dialog_negative_button);
        LocationSettingsListener positiveListener = new LocationSettingsListener(fragment);
        LocationDialogCancelListener negativeListener = new LocationDialogCancelListener(fragment);
        fragment.dialog = DialogFactory.createTextDialogWithNegative(fragment.getActivity(), fragment.getActivity().getLayoutInflater(), title,
                message, positiveLabel, positiveListener, negativeLabel, negativeListener);
        fragment.dialog.show();
    }

    /**
     * Runs after onCreate, which sets manager; manager is used for the age layout and the men-app
     * check before the criteria are loaded.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                        Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = (ViewGroup) inflater.inflate(Layouts.fragment_search, container, false);

        // Every use of getActivity() is guarded by a null check here, except the manager call below.
        if (getActivity() != null) {
            getActivity().setTitle(Html.fromHtml(getResources().getString(Strings.search_screen_title)));
        }

        // Needed so that onPrepareOptionsMenu below is called for this fragment.
        setHasOptionsMenu(true);

        // Access different views of the fragment
        distanceContainer = (LinearLayout) rootView.findViewById(Ids.search_distance_container);
        countryContainer = (LinearLayout) rootView.findViewById(Ids.search_country_container);
        countryLayout = (RelativeLayout) rootView
                .findViewById(Ids.search_country_layout);
        departmentLayout = (RelativeLayout) rootView
                .findViewById(Ids.search_department_layout);
        distanceRow = (TableRow) rootView.findViewById(Ids.search_distance_row);
        ageRow = (TableRow) rootView.findViewById(Ids.search_age_row);

        searchTitle = (TextView) rootView.findViewById(Ids.search_title);
        sexHeader = (TextView) rootView.findViewById(Ids.search_sex_header);
        sexOptionsLabel = (TextView) rootView.findViewById(Ids.search_sex_options_label);
        nicknameLabel = (TextView) rootView.findViewById(Ids.search_nickname_label);
        distanceLabel = (TextView) rootView.findViewById(Ids.search_distance_label);
        countryLabel = (TextView) rootView.findViewById(Ids.search_country_label);
        departmentLabel = (TextView) rootView.findViewById(Ids.search_department_label);
        nicknameHeader = (TextView) rootView.findViewById(Ids.search_nickname_header);
        countrySelector = (TextView) rootView.findViewById(Ids.search_country_selector);
        departmentHeader = (TextView) rootView.findViewById(Ids.search_department_header);
        ageLabel = (TextView) rootView.findViewById(Ids.search_age_label);
        distanceSelector = (TextView) rootView.findViewById(Ids.search_distance_selector);
        countryHint = (TextView) rootView.findViewById(Ids.search_country_hint);
        countryValue = (TextView) rootView.findViewById(Ids.search_country_value);
        departmentHint = (TextView) rootView.findViewById(Ids.search_department_hint);
        departmentValue = (TextView) rootView.findViewById(Ids.search_department_value);
        ageHeader = (TextView) rootView.findViewById(Ids.search_age_header);

        pictureLabel = (TextView) rootView.findViewById(Ids.search_picture_label);
        albumsLabel = (TextView) rootView.findViewById(Ids.search_albums_label);
        keywordSelector = (TextView) rootView.findViewById(Ids.search_keyword_selector);
        nicknameSelector = (TextView) rootView.findViewById(Ids.search_nickname_selector);

        nicknameInput = (EditText) rootView.findViewById(Ids.search_nickname_input);
        keywordInput = (EditText) rootView.findViewById(Ids.search_keyword_input);

        womanCheck = (CheckBox) rootView.findViewById(Ids.search_woman_check);
        manCheck = (CheckBox) rootView.findViewById(Ids.search_man_check);

        serviceTypeCheck = (CheckBox) rootView.findViewById(Ids.search_service_type_check);
        firstTypeCheck = (CheckBox) rootView.findViewById(Ids.search_first_type_check);
        secondTypeCheck = (CheckBox) rootView.findViewById(Ids.search_second_type_check);
        distanceCheck = (CheckBox) rootView.findViewById(Ids.search_distance_check);
        countryCheck = (CheckBox) rootView.findViewById(Ids.search_country_check);
        pictureCheck = (CheckBox) rootView.findViewById(Ids.search_picture_check);
        albumsCheck = (CheckBox) rootView.findViewById(Ids.search_albums_check);

        distanceRange = (RangeSeekBar) rootView.findViewById(Ids.search_distance_range);

        searchButton = (Button) rootView.findViewById(Ids.search_button);

        restrictedSection = rootView.findViewById(Ids.search_restricted_section);
        progressBar = (ProgressBar) rootView.findViewById(Ids.search_progress_bar);
        // Starts hidden; nothing shown here makes it visible.
        progressBar.setVisibility(View.INVISIBLE);

        RelativeLayout mColCatLayout = (RelativeLayout) rootView.findViewById(Ids.search_adult_age_layout);
        RelativeLayout mCol13LAyout = (RelativeLayout) rootView.findViewById(Ids.search_teen_age_layout);
        RangeSeekBar mCatAgeRange = (RangeSeekBar) rootView.findViewById(Ids.search_adult_age_range);
        RangeSeekBar m13AgeRange = (RangeSeekBar) rootView.findViewById(Ids.search_teen_age_range);

        // Under 18 the teen layout and bar are shown and the adult ones removed, and the reverse
        // otherwise. ageRange, minAgeValue and maxAgeValue are bound to the visible set, which
        // must happen before the font list below adds the two labels.
        if (manager.getCurrentUser().getAge() < 18) {
            mColCatLayout.setVisibility(View.GONE);
            mCatAgeRange.setVisibility(View.GONE);
            mCol13LAyout.setVisibility(View.VISIBLE);
            m13AgeRange.setVisibility(View.VISIBLE);
            ageRange = m13AgeRange;
            minAgeValue = (TextView) rootView.findViewById(Ids.search_teen_min_age_value);
            maxAgeValue = (TextView) rootView.findViewById(Ids.search_teen_max_age_value);
        } else {
            mCol13LAyout.setVisibility(View.GONE);
            m13AgeRange.setVisibility(View.GONE);
            mColCatLayout.setVisibility(View.VISIBLE);
            mCatAgeRange.setVisibility(View.VISIBLE);
            ageRange = mCatAgeRange;
            minAgeValue = (TextView) rootView.findViewById(Ids.search_adult_min_age_value);
            maxAgeValue = (TextView) rootView.findViewById(Ids.search_adult_max_age_value);
        }

        searchTitle.setText(Html.fromHtml(getString(Strings.search_title)));
        sexHeader.setText(Html.fromHtml(getString(Strings.search_sex_header)));
        sexOptionsLabel.setText(Html.fromHtml(getString(Strings.search_sex_options)));
        nicknameLabel.setText(Html.fromHtml(getString(Strings.search_nickname_label)));
        nicknameHeader.setText(Html.fromHtml(getString(Strings.search_nickname_header)));
        ageHeader.setText(Html.fromHtml(getString(Strings.search_age_header)));
        pictureLabel.setText(Html.fromHtml(getString(Strings.search_picture_label)));
        albumsLabel.setText(Html.fromHtml(getString(Strings.search_albums_label)));
        searchButton.setText(Html.fromHtml(getString(Strings.search_button)));

        // Fonts
        ArrayList<TextView> views = new ArrayList<TextView>();

        // EditText, CheckBox and Button all extend TextView, so inputs, boxes and the button
        // receive the typeface along with the labels.
        views.add(searchTitle);
        views.add(sexHeader);
        views.add(sexOptionsLabel);
        views.add(nicknameLabel);
        views.add(distanceLabel);
        views.add(countryLabel);
        views.add(departmentLabel);
        views.add(nicknameHeader);
        views.add(countrySelector);
        views.add(departmentHeader);
        views.add(ageLabel);
        views.add(distanceSelector);
        views.add(countryHint);
        views.add(departmentHint);
        views.add(ageHeader);
        views.add(minAgeValue);
        views.add(maxAgeValue);
        views.add(pictureLabel);
        views.add(albumsLabel);
        views.add(keywordSelector);
        views.add(nicknameSelector);
        views.add(nicknameInput);
        views.add(keywordInput);
        views.add(womanCheck);
        views.add(manCheck);
        views.add(serviceTypeCheck);
        views.add(firstTypeCheck);
        views.add(secondTypeCheck);
        views.add(pictureCheck);
        views.add(albumsCheck);
        views.add(searchButton);

        if (getActivity() != null) {
            TypefaceApplier.applyTypeface(getActivity(), views);
        }

        // The list is only needed for the single typeface call.
        views.clear();

        // The men app hides the sex controls and the restricted section; saveSearchCriteria then
        // writes sex 0 whatever the boxes hold.
        if (manager.isMenApp()) {
            searchTitle.setVisibility(View.GONE);
            sexHeader.setVisibility(View.GONE);
            sexOptionsLabel.setVisibility(View.GONE);
            womanCheck.setVisibility(View.GONE);
            manCheck.setVisibility(View.GONE);
            restrictedSection.setVisibility(View.GONE);
        }

        // Search Preferences
        if (manager != null) {
            // Every numeric key must be present and numeric: Integer.parseInt throws
            // NumberFormatException on null or non-numeric text. Missing boolean keys parse as
            // false.
            preferences = manager.loadSearchCriteria(getActivity());

            int sex = Integer.parseInt((String) preferences
                    .get("PREFERENCES_SEARCH_CRITERIA_SEX"));
            int service = Integer.parseInt((String) preferences
                    .get("PREFERENCES_SEARCH_SERVICE_TYPE"));
            int type = Integer.parseInt((String) preferences
                    .get("PREFERENCES_SEARCH_CRITERIA_TYPE"));
            Boolean bydistance = Boolean.parseBoolean((String) preferences
                    .get("PREFERENCES_SEARCH_CRITERIA_BYDISTANCE"));
            int min_distance = Integer.parseInt((String) preferences
                    .get("PREFERENCES_SEARCH_CRITERIA_MINDISTANCE"));
            int max_distance = Integer.parseInt((String) preferences
                    .get("PREFERENCES_SEARCH_CRITERIA_MAXDISTANCE"));
            Boolean bycountrydepartment = Boolean
                    .parseBoolean((String) preferences
                            .get("PREFERENCES_SEARCH_CRITERIA_BYCOUNTRYANDDPT"));
            String country = (String) preferences
                    .get("PREFERENCES_SEARCH_CRITERIA_COUNTRY");
            String departments = (String) preferences
                    .get("PREFERENCES_SEARCH_CRITERIA_DEPARTMENT");
            int min_age = Integer.parseInt((String) preferences
                    .get("PREFERENCES_SEARCH_CRITERIA_MINAGE"));
            int max_age = Integer.parseInt((String) preferences
                    .get("PREFERENCES_SEARCH_CRITERIA_MAXAGE"));
            Boolean profil = Boolean.parseBoolean((String) preferences
                    .get("PREFERENCES_SEARCH_CRITERIA_PROFIL_PICTURE"));
            Boolean album = Boolean.parseBoolean((String) preferences
                    .get("PREFERENCES_SEARCH_CRITERIA_NLY_WITH_ALBUMS"));
            String nickname = (String) preferences
                    .get("PREFERENCES_SEARCH_CRITERIA_NICKNAME");
            String keywords = (String) preferences
                    .get("PREFERENCES_SEARCH_CRITERIA_KEYWORD");

            // Sex
            if (sex >= 0) {
                // Inverse of the save encoding for 0 and 1; -1 passes no check, so neither box is
                // checked.
                if (sex == 0) {
                    manCheck.setChecked(true);
                } else if (sex == 1) {
                    womanCheck.setChecked(true);
                } else {
                    manCheck.setChecked(true);
                    womanCheck.setChecked(true);
                }
            }

            // Service
            if (service >= 0) {

                // Inverse of the save mapping: typeThree and typeOne check the service box, while
                // typeTwo leaves it off. A type of -1 or an unknown kind leaves both type boxes
                // unchecked.
                if (service == DefaultValues.typeThree) {
                    serviceTypeCheck.setChecked(true);

                    if (type == DefaultValues.kindThree) {
                        firstTypeCheck.setChecked(true);
                        secondTypeCheck.setChecked(true);
                    } else if (type == DefaultValues.kindOne) {
                        firstTypeCheck.setChecked(true);
                    } else if (type == DefaultValues.kindTwo) {
                        secondTypeCheck.setChecked(true);
                    }

                } else if (service == DefaultValues.typeOne) {
                    serviceTypeCheck.setChecked(true);
                } else if (service == DefaultValues.typeTwo) {
                    if (type == DefaultValues.kindThree) {
                        firstTypeCheck.setChecked(true);
                        secondTypeCheck.setChecked(true);
                    } else if (type == DefaultValues.kindOne) {
                        firstTypeCheck.setChecked(true);
                    } else if (type == DefaultValues.kindTwo) {
                        secondTypeCheck.setChecked(true);
                    }
                }
            }

            // Distance
            distanceCheck.setChecked(bydistance);

            // Distance controls are shown only while the filter is on; the saved bounds are still
            // loaded into the range either way.
            if (distanceCheck.isChecked()) {
                distanceContainer.setVisibility(View.VISIBLE);
            } else {
                distanceContainer.setVisibility(View.GONE);
            }

            // Country
            countryCheck.setChecked(bycountrydepartment);

            // countryCode and departmentCode are filled from the saved values only when the filter
            // is on; otherwise they stay null until a selection event arrives.
            if (countryCheck.isChecked()) {
                countryContainer.setVisibility(View.VISIBLE);

                if (country != null && country.length() > 0) {
                    countryLayout.setVisibility(View.VISIBLE);
                    countryValue.setVisibility(View.VISIBLE);
                    countryValue.setText("1");
                    countryCode = country;
                } else {
                    countryLayout.setVisibility(View.INVISIBLE);
                    countryValue.setVisibility(View.INVISIBLE);
                }

                if (departments != null && departments.length() > 0) {
                    departmentLayout.setVisibility(View.VISIBLE);
                    departmentValue.setVisibility(View.VISIBLE);

                    // Same count as the receiver uses: for example, "13,83" gives 2.
                    StringTokenizer st = new StringTokenizer(departments, ",");
                    int count = st.countTokens();
                    departmentValue.setText(Integer.toString(count));
                    departmentCode = departments;
                } else {
                    departmentLayout.setVisibility(View.INVISIBLE);
                    departmentValue.setVisibility(View.INVISIBLE);
                }
            } else {
                countryContainer.setVisibility(View.GONE);
            }

            // Min and max distance

            if (min_distance > 0) {
                min_distance = min_distance / 1000;
            } else {
                min_distance = 0;
            }

            if (max_distance > 0) {
                max_distance = max_distance / 1000;
            } else {
                max_distance = 500;
            }

            distanceRange.setSelectedMinValue(min_distance);
            distanceRange.setSelectedMaxValue(max_distance);

            // Ages

            int absoluteMinAge;
            int absoluteMaxAge;

            if (manager.getCurrentUser().getAge() < 18) {
                absoluteMinAge = 13;
            } else {
                absoluteMinAge = 18;
            }

            if (manager.getCurrentUser().getAge() < 18) {
                absoluteMaxAge = 17;
            } else {
                absoluteMaxAge = 99;
            }

            // Same clamping as saveSearchCriteria; for example, an adult with a saved minimum of
            // 15 gets 18, and a saved maximum of 120 gets 99.
            if (min_age > absoluteMinAge) {
                min_age = min_age;
            } else {
                min_age = absoluteMinAge;
            }

            if (max_age < absoluteMaxAge) {
                max_age = max_age;
            } else {
                max_age = absoluteMaxAge;
            }

            ageRange.setSelectedMinValue(min_age);
            ageRange.setSelectedMaxValue(max_age);

            // Picture and album
            pictureCheck.setChecked(profil);
            // Missing keys parsed as false, so both boxes start unchecked without saved values.
            albumsCheck.setChecked(album);

            // Nickname
            if (nickname != null) {
                // A null stored by saveSearchCriteria for empty input leaves the field as
                // inflated.
                nicknameInput.setText(nickname);
            }

            // Keywords
            if (keywords != null) {
                keywordInput.setText(keywords);
            }
        }

        // OnClick listeners
        searchButton.setOnClickListener(new SearchButtonListener(this));

        sexOptionsLabel.setOnClickListener(new ToggleOptionThreeListener(this));

        sexHeader.setOnClickListener(new ToggleOptionFourListener(this));

        distanceLabel.setOnClickListener(new ToggleOptionFiveListener(this));

        countryLabel.setOnClickListener(new ToggleOptionSixListener(this));

        departmentLabel.setOnClickListener(
                new ToggleOptionSevenListener(this));

        countrySelector.setOnClickListener(new ExclusiveToggleListener(this));

        distanceCheck.setOnClickListener(new ExclusiveStateListener(this));

        distanceSelector.setOnClickListener(new FilterToggleListener(this));

        countryCheck.setOnClickListener(new FilterStateListener(this));

        distanceRow.setOnClickListener(new CountryPickerListener(this));

        ageRow.setOnClickListener(new DepartmentPickerListener(this));

        keywordSelector.setOnClickListener(new ToggleOptionOneListener(this));

        nicknameSelector.setOnClickListener(new ToggleOptionTwoListener(this));

        // Touch listeners
        countrySelector.setOnTouchListener(new PopupTouchDismissListener(this));

        distanceCheck
                .setOnTouchListener(new PopupTouchDismissAltListener(this));

        // premium is read again here and on every resume. The save path unboxes it, so it stays
        // null if getActivity() was null at both points.
        if (getActivity() != null) {
            // The host must be a MenuActivity, or this cast throws ClassCastException.
            premium = ((MenuActivity) getActivity()).isLocationAvailable();
        }

        return rootView;
    }

    @Override
    public final void startActivityForResult(Intent intent, int requestCode) {
        // Any exception from starting the activity, such as no activity matching the intent, is
        // logged and swallowed, so the caller never sees a failure.
        try {
            super.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            Log.e("SearchFragment",
                    "Error on startActivityForResult(): " + e.toString());
        }
    }

    // --------------- Lifecycle methods----------------

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Runs before onCreateView in the fragment lifecycle, so manager and rootFragment are set
        // before the view code reads manager.
        super.onCreate(savedInstanceState);

        // Restore the data passed as arguments
        if (getArguments() != null) {
            manager = getArguments().getParcelable("MANAGER");
            rootFragment = getArguments().getInt("ROOT_FRAGMENT");
        }
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        // The host is cast to MenuActivity here as well; a different host class throws
        // ClassCastException.
        if (getActivity() != null) {
            MenuActivity activity = (MenuActivity) getActivity();

            if (activity != null) {
                activity.updateMenuItem(Ids.menu_search, false);
            }
        }

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onResume() {
        // Re-reading premium on every resume lets a change in location access made on another
        // screen reach the next save.
        super.onResume();
        if (getActivity() != null) {
            MenuActivity activity = (MenuActivity) getActivity();

            if (activity != null) {
                activity.showAd("search");

                activity.showInterstitialAdmob();
                activity.trackScreen("Search", null);
            }
        }

        if (getActivity() != null) {
            premium = ((MenuActivity) getActivity()).isLocationAvailable();
        }

        // Register broadcast receiver On Resume
        receiver = new SearchFragment$ReceiverMessage(this);

        if (getActivity() != null) {
            // The same receiver is registered under two filters, and a single unregisterReceiver
            // call removes both registrations.
            getActivity().registerReceiver(
                    receiver,
                    new IntentFilter(
                            "com.m123.chat.android.library.SearchCountryInfosEvent"));

            getActivity().registerReceiver(
                    receiver,
                    new IntentFilter(
                            "com.m123.chat.android.library.SearchDepartmentsInfosEvent"));
        }
    }

    @Override
    public final void onPause() {
        // IllegalArgumentException is what unregisterReceiver throws for a receiver that is not
        // registered, for example when getActivity() was null during onResume; it is printed and
        // ignored.
        super.onPause();

        // Unregister broadcast receiver On Pause
        if (receiver != null) {
            try {
                getActivity().unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }
}
