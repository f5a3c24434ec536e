/*
 * Shows users as grouped markers on a Google map held in a child map fragment, and opens chats or
 * profiles from marker popups. onCreate reads the manager, user list, clickability and mode from
 * the arguments; onCreateView builds age-banded search criteria and the MapHandler;
 * onActivityCreated puts in the child map, and onResume registers MapReadyCallback on it. Loads
 * run on worker threads that fill users and post a message to the handler, which draws the markers
 * on the main thread. The package-private fields are the state these helper classes read and
 * write, and onCreate must run before onCreateView, which dereferences manager.
 */
package com.m123.chat.android.library.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.m123.chat.android.library.AnimRes;
import com.m123.chat.android.library.ColorRes;
import com.m123.chat.android.library.DrawableRes;
import com.m123.chat.android.library.LayoutRes;
import com.m123.chat.android.library.StringRes;
import com.m123.chat.android.library.ViewIds;
import com.m123.chat.android.library.activity.MenuActivity;
import com.m123.chat.android.library.adapter.UserListAdapter;
import com.m123.chat.android.library.bean.Content;
import com.m123.chat.android.library.bean.CriteriaUser;
import com.m123.chat.android.library.bean.Dialog;
import com.m123.chat.android.library.bean.User;
import com.m123.chat.android.library.business.Manager;
import com.m123.chat.android.library.helpers.DialogFactory;
import com.m123.chat.android.library.helpers.TextUtils2;
import com.m123.chat.android.library.helpers.TypefaceApplier;
import com.m123.chat.android.library.listeners.ImageCache;

import java.util.ArrayList;
import java.util.Map;

/**
 * The markers go on the child map added in onActivityCreated, not on this fragment's own map;
 * googleMap is the child's instance, set by MapReadyCallback.
 */
public final class CustomMapFragment extends com.google.android.gms.maps.SupportMapFragment
{
	Manager manager;
	ViewGroup rootView;
	/**
	 * Null until MapReadyCallback.onMapReady runs; MapHandler draws on it, so it must be set
	 * before a non-empty result arrives.
	 */
	com.google.android.gms.maps.GoogleMap googleMap;
	/**
	 * 0 nearby, 1 friends, 2 online, chosen from the menu or forced to 1 for the men app;
	 * MapReadyCallback picks a loader by it and both drawing paths pick the group icon by it.
	 */
	int mapType;
	/**
	 * Unboxed by MapReadyCallback; onCreate fills it from getBoolean, which gives false for a
	 * missing key.
	 */
	Boolean infoWindowClickable;
	PopupWindow infoWindow;
	/**
	 * Replaced with a new list by resetListState on the main thread and appended to by the worker
	 * task; MapHandler reads it when drawing. Outside the main map it holds the list passed to
	 * newInstance.
	 */
	ArrayList users;
	/**
	 * MarkerGroup list, rebuilt from users on every draw.
	 */
	ArrayList clusters;
	ImageCache imageLoader;
	boolean hasPendingUpdate;
	/**
	 * True from resetListState until MapHandler handles a result message.
	 */
	boolean loading;
	ProgressBar progressBar;
	/**
	 * 9 is the main map: it loads users itself, shows the map-type menu items and has no back-key
	 * listener. Other values draw the list from the arguments.
	 */
	int rootFragment;
	/**
	 * From MenuActivity.isLocationAvailable(); stays null if onCreateView and onResume ran with no
	 * activity, and later reads unbox it.
	 */
	Boolean signedIn;
	int pendingRequests = 0;
	int pendingResults = 0;
	boolean infoWindowShowing;
	/**
	 * onResume registers the map callback and may show the GPS prompt only while this is false.
	 */
	boolean mapLoaded;
	private com.google.android.gms.maps.SupportMapFragment mapFragment;
	/**
	 * Created in onCreateView; worker tasks check getHandler() for null before posting.
	 */
	private Handler handler;

	/**
	 * Packs the arguments that onCreate(Bundle) reads back. infoWindowClickable must not be null, because
	 * putBoolean unboxes it. With a rootFragment of 9, MapReadyCallback starts a loader instead of
	 * drawing listUser.
	 */
	public static CustomMapFragment newInstance(
		final Manager mManager,
		final ArrayList listUser,
		final Boolean infoWindowClickable,
		final int rootFragment
	)
	{
		final CustomMapFragment fragment = new CustomMapFragment();
		final Bundle args = new Bundle();
		args.putParcelable("MANAGER", mManager);
		args.putParcelableArrayList("LIST_USER", listUser);
		args.putBoolean("INFO_WINDOW_CLICKABLE", infoWindowClickable);
		args.putInt("ROOT_FRAGMENT", rootFragment);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Null before onCreateView, so a task that finishes earlier posts nothing.
	 */
	public final Handler getHandler()
	{
		return this.handler;
	}

	@Override
	public final void onActivityCreated(final Bundle bundle)
	{
		super.onActivityCreated(bundle);

		// Each run puts a new inner map instance into mapContainer. onResume() later registers
		// MapReadyCallback on it.
		final android.support.v4.app.FragmentManager fm = getChildFragmentManager();
		this.mapFragment = com.google.android.gms.maps.SupportMapFragment.newInstance();
		fm.beginTransaction().replace(ViewIds.mapContainer, this.mapFragment).commit();
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle bundle)
	{
		// The super result is discarded; the returned view is the fragmentMap layout, which must
		// contain mapContainer and mapProgressBar.
		super.onCreateView(inflater, container, bundle);
		if (this.getActivity() != null)
		{
			if (this.rootFragment == 9)
			{
				this.getActivity().setTitle(
					Html.fromHtml(this.getActivity().getResources().getString(
						StringRes.mapTitleMain
					)));
			}
			else
			{
				this.getActivity().setTitle(
					Html.fromHtml(this.getActivity().getResources().getString(
						StringRes.mapTitle
					)));
			}
		}
		// Without this, onPrepareOptionsMenu and onOptionsItemSelected are not called for this
		// fragment.
		this.setHasOptionsMenu(true);
		this.rootView = (ViewGroup) inflater.inflate(LayoutRes.fragmentMap, container, false);
		if (this.getActivity() != null)
		{
			// The host must be a MenuActivity; this cast and the later ones throw otherwise.
			this.signedIn = ((MenuActivity) this.getActivity()).isLocationAvailable();
		}
		final CriteriaUser searchCriteria = new CriteriaUser();
		searchCriteria.enableSortByNearness();
		searchCriteria.enableOnlyConnected();
		searchCriteria.setPage(0);
		// Under 18 searches ages 13 to 17, anyone else 18 to 99: a current user aged 16 gets
		// 13..17, one aged 18 gets 18..99.
		if (this.manager.getCurrentUser().getAge() < 18)
		{
			searchCriteria.setAgeMax(17);
			searchCriteria.setAgeMin(13);
		}
		else
		{
			searchCriteria.setAgeMax(99);
			searchCriteria.setAgeMin(18);
		}
		// Stored in the manager, from which UserFetchTask reads the criteria back and adjusts them
		// before searching.
		this.manager.setSearchCriteria(searchCriteria);
		this.progressBar = (ProgressBar) this.rootView.findViewById(ViewIds.mapProgressBar);
		// resetListState shows the bar again (VISIBLE) when a load starts.
		this.progressBar.setVisibility(View.INVISIBLE);
		if (this.getActivity() != null)
		{
			this.imageLoader = ImageCache.getInstance(this.getActivity());
		}
		// Handler's no-argument constructor binds to the creating thread's looper, here the main
		// thread, so worker results are handled where views may be touched.
		this.handler = new MapHandler(this);
		return this.rootView;
	}

	/**
	 * Any exception from launching, for example no activity able to handle the intent, is logged
	 * instead of thrown; GpsSettingsClickListener opens the location settings through this.
	 */
	@Override
	public final void startActivityForResult(final Intent intent, final int requestCode)
	{
		try
		{
			super.startActivityForResult(intent, requestCode);
		}
		catch (Exception e)
		{
			Log.e("CustomMapFragment", "Error on startActivityForResult(): " + e.toString());
		}
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// With no arguments every field keeps its default (manager null, rootFragment 0), and
		// onCreateView then fails on manager.
		if (this.getArguments() != null)
		{
			this.manager = (Manager) this.getArguments().getParcelable("MANAGER");
			this.users = this.getArguments().getParcelableArrayList("LIST_USER");
			this.infoWindowClickable = this.getArguments().getBoolean("INFO_WINDOW_CLICKABLE");
			this.rootFragment = this.getArguments().getInt("ROOT_FRAGMENT");
		}
	}

	@Override
	public final void onPrepareOptionsMenu(final Menu menu)
	{
		if (this.getActivity() != null)
		{
			// Only the main map of a non-men app gets the three map-type items and hides the list
			// actions; every other case just disables the map item.
			if (this.rootFragment == 9 && !this.manager.isMenApp())
			{
				((MenuActivity) this.getActivity()).updateMenuItem(ViewIds.menuMap, true);

				final ArrayList showItems = new ArrayList();
				showItems.add(ViewIds.menuMapNearby);
				showItems.add(ViewIds.menuMapFriends);
				showItems.add(ViewIds.menuMapOnline);

				((MenuActivity) this.getActivity()).setMenuItemsVisible(showItems, true);

				final ArrayList hideItems = new ArrayList();
				hideItems.add(ViewIds.menuSearch);
				hideItems.add(ViewIds.menuRefresh);
				hideItems.add(ViewIds.menuSort);
				hideItems.add(ViewIds.menuFilter);
				hideItems.add(ViewIds.menuEdit);
				hideItems.add(ViewIds.menuDelete);
				hideItems.add(ViewIds.menuSettings);
				hideItems.add(ViewIds.menuList);
				((MenuActivity) this.getActivity()).setMenuItemsVisible(hideItems, false);
			}
			else
			{
				((MenuActivity) this.getActivity()).setMenuItemEnabled(ViewIds.menuMap, false);
			}
		}
		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public final boolean onOptionsItemSelected(final MenuItem item)
	{
		// Returns true only for the three map-type items, leaving others to other handlers.
		final int id = item.getItemId();
		boolean mapChanged = false;
		if (id == ViewIds.menuMapNearby)
		{
			// The loader starts before mapType is set; MapHandler reads mapType on the main
			// thread, which this method holds until it returns, so the draw sees the new value.
			this.loadNearbyUsers();
			this.mapType = 0;
			mapChanged = true;
			if (this.getActivity() != null && (MenuActivity) this.getActivity() != null)
			{
				((MenuActivity) this.getActivity()).showAd("map");
				((MenuActivity) this.getActivity()).showInterstitialAdmob();
				((MenuActivity) this.getActivity()).trackScreen("Map", null);
			}
		}
		else if (id == ViewIds.menuMapFriends)
		{
			this.loadFriendUsers();
			this.mapType = 1;
			mapChanged = true;
			if (this.getActivity() != null && (MenuActivity) this.getActivity() != null)
			{
				((MenuActivity) this.getActivity()).showAd("map");
				((MenuActivity) this.getActivity()).showInterstitialAdmob();
				((MenuActivity) this.getActivity()).trackScreen("Map", null);
			}
		}
		else if (id == ViewIds.menuMapOnline)
		{
			this.loadOnlineUsers();
			this.mapType = 2;
			mapChanged = true;
			if (this.getActivity() != null && (MenuActivity) this.getActivity() != null)
			{
				((MenuActivity) this.getActivity()).showAd("map");
				((MenuActivity) this.getActivity()).showInterstitialAdmob();
				((MenuActivity) this.getActivity()).trackScreen("Map", null);
			}
		}

		return mapChanged;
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

		// Every resume shows the map ad and interstitial and tracks the screen, as choosing a map
		// type does.
		if (this.getActivity() != null && (MenuActivity) this.getActivity() != null)
		{
			((MenuActivity) this.getActivity()).showAd("map");
			((MenuActivity) this.getActivity()).showInterstitialAdmob();
			((MenuActivity) this.getActivity()).trackScreen("Map", null);
		}

		// Outside the main map the root view takes focus so KeyBackListener receives the back key.
		if (this.rootFragment != 9)
		{
			this.getView().setFocusableInTouchMode(true);
			this.getView().requestFocus();
			this.getView().setOnKeyListener(new KeyBackListener(this));
		}

		if (!this.mapLoaded)
		{
			if (this.getActivity() != null)
			{
				this.signedIn = ((MenuActivity) this.getActivity()).isLocationAvailable();
			}
			if (this.mapFragment != null)
			{
				// Each such resume passes a new MapReadyCallback, so onMapReady, and in the main
				// map a reload, can run again.
				this.mapFragment.getMapAsync(new MapReadyCallback(this));
			}

			// signedIn is unboxed here, so it must be set. The stored preference must parse as an
			// integer, and only 1 shows the prompt.
			if (this.rootFragment == 9 && !this.signedIn)
			{
				final Map data = this.manager.loadPreferences(this.getActivity());
				if (Integer.parseInt((String) data.get("PREFERENCES_SHOW_ACTIVATION_GPS")) == 1)
				{
					final View searchContactUserView = this.getActivity().getLayoutInflater().inflate(LayoutRes.dialogGpsActivation, null);
					final String title = this.getResources().getString(StringRes.gpsDialogTitle);
					final TextView message = (TextView) searchContactUserView.findViewById(ViewIds.textDialogMessage);
					message.setText(this.getResources().getString(StringRes.gpsDialogMessage));
					final String positive = this.getResources().getString(StringRes.gpsDialogClose);
					final String negative = this.getResources().getString(StringRes.gpsDialogActivate);
					final CheckBox cbActivationFacebook = (CheckBox) searchContactUserView.findViewById(ViewIds.checkBoxDontRemind);
					final TextView notRemindActivationFacebook = (TextView) searchContactUserView.findViewById(ViewIds.textDontRemind);

					final ArrayList textViewList = new ArrayList();
					textViewList.add(message);
					textViewList.add(notRemindActivationFacebook);

					TypefaceApplier.applyTypeface(this.getActivity(), textViewList);

					textViewList.clear();

					// Tapping the don't-remind label flips the box as well.
					notRemindActivationFacebook.setOnClickListener(new CheckBoxToggleListener(this, cbActivationFacebook));

					// The positive button (close text) saves the choice and cancels; the negative
					// button (activate text) saves it and opens the location settings.
					final DialogInterface.OnClickListener okListener = new GpsDialogClickListener(this, data, cbActivationFacebook);
					final DialogInterface.OnClickListener cancelListener = new GpsSettingsClickListener(this, data, cbActivationFacebook);

					DialogFactory.createDialogWithViewAndNegative(
						this.getActivity(),
						this.getActivity().getLayoutInflater(),
						title,
						searchContactUserView,
						positive,
						okListener,
						negative,
						cancelListener
					).show();
				}
			}
		}
	}

	/**
	 * Starts DialogLoadTask for the nearby map. Like the two loaders below, it resets state on the
	 * main thread before the worker starts, so the worker finds an empty list.
	 */
	final void loadNearbyUsers()
	{
		this.resetListState();
		new Thread(new DialogLoadTask(this)).start();
	}

	/**
	 * Starts DialogLoadMoreTask for the friends map.
	 */
	final void loadFriendUsers()
	{
		this.resetListState();
		new Thread(new DialogLoadMoreTask(this)).start();
	}

	/**
	 * Starts UserFetchTask for the online map.
	 */
	final void loadOnlineUsers()
	{
		this.resetListState();
		new Thread(new UserFetchTask(this)).start();
	}

	/**
	 * A new list is assigned rather than the old one cleared; loading and the visible bar last
	 * until MapHandler handles the result.
	 */
	private void resetListState()
	{
		this.users = new ArrayList();
		this.loading = true;
		this.progressBar.setVisibility(View.VISIBLE);
	}

	/*
	 * Fills the info window view of a single user marker.
	 */
	final void bindInfoWindow(final View view, final User user)
	{
		// A tap anywhere on the popup goes to UserClickListener; the button found below has its
		// own UserTapListener.
		view.setOnClickListener(new UserClickListener(this, user));
		((WindowManager) this.getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(new Point());
		// getSex() is unboxed here, so it must not be null; 0 is male and every other value takes
		// the female colour and label.
		final int headerColor = user.getSex().intValue() == 0 ? ColorRes.male : ColorRes.female;
		final String sexLabel;
		if (user.getSex().intValue() == 0)
		{
			sexLabel = this.getResources().getString(StringRes.genderMale);
		}
		else
		{
			sexLabel = this.getResources().getString(StringRes.genderFemale);
		}
		((RelativeLayout) view.findViewById(ViewIds.infoWindowHeader)).setBackgroundColor(this.getResources().getColor(headerColor));
		final ImageView photo = (ImageView) view.findViewById(ViewIds.infoWindowPhoto);
		// With content, the photo is the first item's URL with "&w=100&h=100" appended, loaded by
		// the image cache at size 100; without, a default picture by sex.
		if (user.getContents() != null && user.getContents().size() > 0)
		{
			final String url = ((Content) user.getContents().get(0)).getExternalUrl().concat("&w=100&h=100");
			photo.setTag(url);
			photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
			if (this.getActivity() != null && this.imageLoader != null)
			{
				this.imageLoader.displayImage(url, photo, 100);
			}
		}
		else
		{
			// Sex values other than 0, 1 and 2 leave the layout's own image.
			photo.setTag(user.getNickname());
			switch (user.getSex())
			{
				case 0:
					photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
					photo.setImageResource(DrawableRes.defaultPhotoMale);
					break;
				case 1:
					photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
					photo.setImageResource(DrawableRes.defaultPhotoFemale);
					break;
				case 2:
					photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
					photo.setImageResource(DrawableRes.defaultPhotoFemale);
					break;
			}
		}
		final ImageView badge = (ImageView) view.findViewById(ViewIds.infoWindowBadge);
		// The badge takes no space for users who are not featured.
		badge.setVisibility(Manager.hasUserId(user) ? View.VISIBLE : View.GONE);
		// isConnected() is unboxed, so it must not be null.
		final int statusIcon = user.isConnected().booleanValue() ? DrawableRes.statusOnline : DrawableRes.statusOffline;
		((ImageView) view.findViewById(ViewIds.infoWindowStatus)).setImageDrawable(this.getResources().getDrawable(statusIcon));
		final TextView name = (TextView) view.findViewById(ViewIds.infoWindowName);
		name.setText(TextUtils2.capitalizeAsHtml(user.getNickname()));
		if (this.getActivity() != null)
		{
			// The name colour follows the header: 0 male, 1 and 2 female; other values keep the
			// layout colour.
			switch (user.getSex())
			{
				case 0:
					name.setTextColor(this.getActivity().getResources().getColor(ColorRes.male));
					break;
				case 1:
					name.setTextColor(this.getActivity().getResources().getColor(ColorRes.female));
					break;
				case 2:
					name.setTextColor(this.getActivity().getResources().getColor(ColorRes.female));
					break;
			}
		}
		final TextView sexAge = (TextView) view.findViewById(ViewIds.infoWindowSexAge);
		// The text is sexLabel + ", 25 " + the ageYears string for an age of 25. An unknown or
		// zero age, or a null getActivity(), shows the sex label alone.
		if (user.getAge() != null && user.getAge().intValue() > 0 && this.getActivity() != null)
		{
			sexAge.setText(sexLabel + ", " + Integer.toString(user.getAge().intValue()) + " "
				+ this.getActivity().getResources().getString(StringRes.ageYears));
		}
		else
		{
			sexAge.setText(sexLabel);
		}
		final TextView country = (TextView) view.findViewById(ViewIds.infoWindowCountry);
		// The country label is preferred over the raw country; an empty country leaves the text
		// view as it was.
		if (user.getCountry() != null && user.getCountry().length() > 0)
		{
			country.setText(user.getCountryLabel() != null ? user.getCountryLabel() : user.getCountry());
		}
		((TextView) view.findViewById(ViewIds.infoWindowDepartment)).setText(
			user.getDepartment() != null && user.getDepartment().length() > 0 ? " " + user.getDepartment() : "");
		((ImageView) view.findViewById(ViewIds.infoWindowButton)).setOnClickListener(new UserTapListener(this, user));
		// The label's text is not set here; it only joins the typeface pass.
		final TextView label = (TextView) view.findViewById(ViewIds.infoWindowLabel);

		final ArrayList textViewList = new ArrayList();
		textViewList.add(name);
		textViewList.add(sexAge);
		textViewList.add(country);
		textViewList.add(label);
		if (this.getActivity() != null)
		{
			TypefaceApplier.applyTypeface(this.getActivity(), textViewList);
		}
		textViewList.clear();
	}

	/*
	 * Shows the users of a marker group in the info window list.
	 */
	final void bindUserList(final View view, final ArrayList userList)
	{
		final ListView listView = (ListView) view.findViewById(ViewIds.infoWindowList);
		// While getActivity() is null no adapter is set, so the list stays empty.
		if (this.getActivity() != null)
		{
			listView.setAdapter(new UserListAdapter(userList, this.getActivity(), this.manager, this.imageLoader, this));
		}
	}

	/*
	 * Opens the chat pager with the dialog of the given user, made if none exists.
	 */
	final void openChat(final User user)
	{
		// The info window is closed first. A user the manager has no dialog with gets a new one,
		// as the popup's user list (ChatPagerClickListener) does: the pager needs one page.
		final ArrayList selectedUsers = new ArrayList();
		selectedUsers.add(user);
		this.dismissInfoWindow();
		final ArrayList dialogs = new ArrayList();
		// A null dialog leaves the list empty, and the pager is still added.
		final Dialog dialog = this.manager.getOrCreateDialog((User) selectedUsers.get(0));
		if (dialog != null)
		{
			dialogs.add(dialog);
		}
		final ChatPagerFragment fragment = ChatPagerFragment.newInstance(this.manager, dialogs, 0, 9, "PROFILE");
		if (this.getActivity() != null)
		{
			final android.support.v4.app.FragmentManager fm = this.getActivity().getSupportFragmentManager();
			if (fm != null && !fragment.isAdded())
			{
				// The four animations are for enter, exit, pop-enter and pop-exit; addToBackStack
				// lets back return to the map.
				fm.beginTransaction()
					.setCustomAnimations(AnimRes.slideInRight, AnimRes.slideOutLeft, AnimRes.slideInLeft, AnimRes.slideOutRight)
					.add(ViewIds.fragmentContainer, fragment)
					.addToBackStack(null)
					.commit();
			}
		}
	}

	public final void dismissInfoWindow()
	{
		// The flag and isShowing() must both agree; the flag is cleared only when dismiss()
		// returns normally.
		if (this.infoWindowShowing && this.infoWindow != null && this.infoWindow.isShowing())
		{
			try
			{
				this.infoWindow.dismiss();
				this.infoWindowShowing = false;
			}
			catch (Exception ignored)
			{
				// Dismiss failures are ignored.
			}
		}
	}
}
