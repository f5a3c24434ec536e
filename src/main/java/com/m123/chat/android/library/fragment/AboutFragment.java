package com.m123.chat.android.library.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.m123.chat.android.library.LayoutRes;
import com.m123.chat.android.library.StringRes;
import com.m123.chat.android.library.ViewIds;
import com.m123.chat.android.library.activity.MenuActivity;
import com.m123.chat.android.library.helpers.TypefaceApplier;

import java.util.ArrayList;

/**
 * Defines the about fragment.
 */
public final class AboutFragment extends Fragment {

  private ViewGroup rootView;
  private TextView nameLabel;
  private TextView emailLabel;
  private TextView phoneLabel;
  private TextView ageLabel;
  private TextView addressLabel;
  private TextView genderLabel;
  private TextView versionLabel;
  private TextView websiteLabel;
  private TextView copyrightLabel;
  private Button contactButton;

  /**
   * Creates the about fragment.
   *
   * @return the about fragment
   */
  public static AboutFragment newInstance() {
    AboutFragment fragment = new AboutFragment();
    return fragment;
  }

  /**
   * Invoked by the system when the fragment should create its view.
   * Loads the user interface into the fragment view.
   *
   * @param inflater the inflater used to inflate the view
   * @param container the view container
   * @param savedInstanceState the instance state
   * @return the fragment view
   */
  @Override
  public final View onCreateView(final LayoutInflater inflater,
      final ViewGroup container, final Bundle savedInstanceState) {
    // Not attached here; the returned view is attached by the caller.
    rootView = (ViewGroup) inflater
        .inflate(LayoutRes.fragment_about, container,
            false);

    if (getActivity() != null) {
      getActivity().setTitle(Html.fromHtml(getResources().getString(StringRes.IDS_ABOUT)));
    }

    // Retrieve the content view
    setHasOptionsMenu(true);
    ViewGroup view = rootView;
    nameLabel = (TextView) view.findViewById(ViewIds.about_name);
    emailLabel = (TextView) view.findViewById(ViewIds.about_email);
    phoneLabel = (TextView) view.findViewById(ViewIds.about_phone);
    ageLabel = (TextView) view.findViewById(ViewIds.about_age);
    addressLabel =
        (TextView) view.findViewById(ViewIds.about_address);
    genderLabel =
        (TextView) view.findViewById(ViewIds.about_gender);
    versionLabel =
        (TextView) view.findViewById(ViewIds.about_version);
    websiteLabel = (TextView) view.findViewById(ViewIds.about_website);
    copyrightLabel = (TextView) view.findViewById(ViewIds.about_copyright);
    contactButton =
        (Button) view.findViewById(ViewIds.about_contact);

    // Update text
    nameLabel.setText(Html.fromHtml(getResources().getString(StringRes.IDS_MY_NAME)));

    phoneLabel.setText(Html.fromHtml(getResources().getString(StringRes.IDS_PHONE_1)));

    addressLabel.setText(Html.fromHtml(getResources().getString(StringRes.IDS_ADDRESS_1)));

    websiteLabel.setText(Html.fromHtml(getResources().getString(StringRes.IDS_URL_1)));

    // Update the button text
    contactButton.setText(Html.fromHtml(getResources().getString(StringRes.IDS_CONTACT)));
    copyrightLabel.setText(Html
        .fromHtml(getResources().getString(StringRes.IDS_CONDITIONS)));

    // Update the text view fonts
    ArrayList<TextView> views = new ArrayList<TextView>();
    // Email, age, gender and version labels get the typeface, but their text is not set in this
    // method.
    views.add(nameLabel);
    views.add(emailLabel);
    views.add(phoneLabel);
    views.add(copyrightLabel);
    views.add(ageLabel);
    views.add(addressLabel);
    views.add(genderLabel);
    views.add(versionLabel);
    views.add(websiteLabel);
    // Button extends TextView, so this cast always succeeds.
    views.add((TextView) contactButton);

    // Update the views font
    if (getActivity() != null) {
      TypefaceApplier.applyTypeface(getActivity(), views);
    }
    // Cleared once the typeface has been applied; the list is not used again.
    views.clear();

    // The address and gender labels share one rule, and it is based on IDS_ADDRESS, not on the
    // IDS_ADDRESS_1 text shown above.
    String address = getResources().getString(StringRes.IDS_ADDRESS);
    if (address == null || address.length() <= 0) {
      addressLabel.setVisibility(View.GONE);
      genderLabel.setVisibility(View.GONE);
    } else {
      addressLabel.setVisibility(View.VISIBLE);
      genderLabel.setVisibility(View.VISIBLE);
    }

    // Only the visibility depends on IDS_EMAIL_1; the label's text is not changed.
    String email = getResources().getString(StringRes.IDS_EMAIL_1);
    if (email == null || email.length() <= 0) {
      emailLabel.setVisibility(View.GONE);
    } else {
      emailLabel.setVisibility(View.VISIBLE);
    }

    String copyright = getResources().getString(StringRes.IDS_CONDITIONS);
    if (copyright == null || copyright.length() <= 0) {
      copyrightLabel.setVisibility(View.GONE);
    } else {
      copyrightLabel.setVisibility(View.VISIBLE);
    }

    // Handle the contact button click
    contactButton
        .setOnClickListener(new WebLinkClickListener(this));

    return rootView;
  }

  /**
   * Invoked by the system when the fragment is created for the first time.
   *
   * @param bundle the instance state
   */
  @Override
  public final void onCreate(final Bundle bundle) {
    super.onCreate(bundle);
  }

  /**
   * Prepares the options menu for the about fragment view.
   * Disables the list selection menu item.
   *
   * @param menu the menu
   */
  @Override
  public final void onPrepareOptionsMenu(final Menu menu) {
    // List selection is always disabled on the about screen.
    if (getActivity() != null) {
      ((MenuActivity) getActivity()).setMenuItemEnabled(ViewIds.menu_list_selection,
          false);
    }
    super.onPrepareOptionsMenu(menu);
  }

  /**
   * Invoked by the system when the fragment is resumed.
   */
  @Override
  public final void onResume() {
    // The ad and tracking calls need a non-null getActivity() cast to MenuActivity.
    super.onResume();
    if (getActivity() != null) {
      ((MenuActivity) getActivity()).showAd("about");
      ((MenuActivity) getActivity()).showInterstitialAdmob();
      ((MenuActivity) getActivity()).trackScreen("About",
          null);
    }
  }

}
