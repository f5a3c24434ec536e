package com.m123.chat.android.library.fragment;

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
import com.m123.chat.android.library.adapter.MapUserListAdapter;
import com.m123.chat.android.library.bean.Content;
import com.m123.chat.android.library.bean.CriteriaUser;
import com.m123.chat.android.library.bean.Dialog;
import com.m123.chat.android.library.bean.User;
import com.m123.chat.android.library.business.Manager;
import com.m123.chat.android.library.helpers.DialogFactory;
import com.m123.chat.android.library.helpers.TextFormatter;
import com.m123.chat.android.library.helpers.TypefaceApplier;
import com.m123.chat.android.library.listeners.ImageCache;

import java.util.ArrayList;
import java.util.Map;

/**
 * Map screen that shows users as grouped markers. The users come either from the arguments or from
 * one of three background loaders, whose results reach the views through MapHandler.
 */
public final class CustomMapFragment extends com.google.android.gms.maps.x
{
	Manager manager;
	ViewGroup rootView;
	com.google.android.gms.maps.c googleMap;
	int mapType;
	Boolean infoWindowClickable;
	PopupWindow infoWindow;
	ArrayList users;
	ArrayList clusters;
	ImageCache imageLoader;
	boolean hasPendingUpdate;
	boolean loading;
	ProgressBar progressBar;
	int rootFragment;
	Boolean signedIn;
	int pendingRequests = 0;
	int pendingResults = 0;
	boolean infoWindowShowing;
	boolean mapLoaded;
	private com.google.android.gms.maps.x mapFragment;
	private Handler handler;

	/**
	 * Packs the arguments that a(Bundle) reads back. infoWindowClickable must not be null, because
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
		fragment.e(args);
		return fragment;
	}

	public final Handler getHandler()
	{
		return this.handler;
	}

	@Override
	public final void c(final Bundle bundle)
	{
		super.c(bundle);

		// Each run puts a new inner map instance into mapContainer. v() later registers
		// MapReadyCallback on it.
		final android.support.v4.app.x fm = l();
		this.mapFragment = com.google.android.gms.maps.x.a();
		fm.a().b(ViewIds.mapContainer, this.mapFragment).b();
	}

	@Override
	public final View a(final LayoutInflater inflater, final ViewGroup container, final Bundle bundle)
	{
		super.a(inflater, container, bundle);
		if (this.j() != null)
		{
			if (this.rootFragment == 9)
			{
				this.j().setTitle(
					Html.fromHtml(this.j().getResources().getString(
						StringRes.mapTitleMain
					)));
			}
			else
			{
				this.j().setTitle(
					Html.fromHtml(this.j().getResources().getString(
						StringRes.mapTitle
					)));
			}
		}
		this.r();
		this.rootView = (ViewGroup) inflater.inflate(LayoutRes.fragmentMap, container, false);
		if (this.j() != null)
		{
			// signedIn decides whether UserFetchTask narrows the search by department and country,
			// and whether the GPS prompt can appear.
			this.signedIn = ((MenuActivity) this.j()).isLocationEnabled();
		}
		// This replaces any criteria the manager held every time the view is built. Users under 18
		// search ages 13 to 17; everyone else searches 18 to 99. The current user's age must be
		// set, because the comparison unboxes it.
		final CriteriaUser searchCriteria = new CriteriaUser();
		searchCriteria.enableSortByNearness();
		searchCriteria.enableOnlyConnected();
		searchCriteria.setPage(0);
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
		this.manager.setSearchCriteria(searchCriteria);
		this.progressBar = (ProgressBar) this.rootView.findViewById(ViewIds.mapProgressBar);
		// 4 is View.INVISIBLE. resetListState shows the bar again with 0 (VISIBLE) when a load
		// starts.
		this.progressBar.setVisibility(4);
		if (this.j() != null)
		{
			this.imageLoader = ImageCache.getInstance(this.j());
		}
		// The handler exists only from here on. Until the view is built, background tasks find no
		// handler and drop their result message.
		this.handler = new MapHandler(this);
		return this.rootView;
	}

	/**
	 * Launch failures are logged and swallowed. This keeps GpsSettingsClickListener from crashing
	 * the screen when no activity handles the location settings intent.
	 */
	@Override
	public final void a(final Intent intent, final int requestCode)
	{
		try
		{
			super.a(intent, requestCode);
		}
		catch (Exception e)
		{
			Log.e("CustomMapFragment", "Error on startActivityForResult(): " + e.toString());
		}
	}

	@Override
	public final void a(final Bundle savedInstanceState)
	{
		super.a(savedInstanceState);
		if (this.i() != null)
		{
			this.manager = (Manager) this.i().getParcelable("MANAGER");
			this.users = this.i().getParcelableArrayList("LIST_USER");
			this.infoWindowClickable = this.i().getBoolean("INFO_WINDOW_CLICKABLE");
			this.rootFragment = this.i().getInt("ROOT_FRAGMENT");
		}
	}

	/**
	 * Only the top-level map (rootFragment 9) without a fixed map type offers the nearby, friends
	 * and online switches and hides the list-screen actions. In every other case the map entry is
	 * disabled.
	 */
	@Override
	public final void a(final Menu menu)
	{
		if (this.j() != null)
		{
			if (this.rootFragment == 9 && !this.manager.hasFixedMapType())
			{
				((MenuActivity) this.j()).updateMenuItem(ViewIds.menuMap, true);

				final ArrayList showItems = new ArrayList();
				showItems.add(ViewIds.menuMapNearby);
				showItems.add(ViewIds.menuMapFriends);
				showItems.add(ViewIds.menuMapOnline);

				((MenuActivity) this.j()).setMenuItemsVisible(showItems, true);

				final ArrayList hideItems = new ArrayList();
				hideItems.add(ViewIds.menuSearch);
				hideItems.add(ViewIds.menuRefresh);
				hideItems.add(ViewIds.menuSort);
				hideItems.add(ViewIds.menuFilter);
				hideItems.add(ViewIds.menuEdit);
				hideItems.add(ViewIds.menuDelete);
				hideItems.add(ViewIds.menuSettings);
				hideItems.add(ViewIds.menuList);
				((MenuActivity) this.j()).setMenuItemsVisible(hideItems, false);
			}
			else
			{
				((MenuActivity) this.j()).setMenuItemEnabled(ViewIds.menuMap, false);
			}
		}
		super.a(menu);
	}

	/**
	 * Each map item restarts loading on a worker thread and records mapType (0 nearby, 1 friends,
	 * 2 online). MapHandler reads mapType to pick the group icon. Returns true only for these
	 * three items.
	 */
	@Override
	public final boolean a(final MenuItem item)
	{
		final int id = item.getItemId();
		boolean mapChanged = false;
		if (id == ViewIds.menuMapNearby)
		{
			this.loadNearbyUsers();
			this.mapType = 0;
			mapChanged = true;
			if (this.j() != null && (MenuActivity) this.j() != null)
			{
				((MenuActivity) this.j()).showAd("map");
				((MenuActivity) this.j()).showInterstitialAdmob();
				((MenuActivity) this.j()).trackScreen("Map", null);
			}
		}
		else if (id == ViewIds.menuMapFriends)
		{
			this.loadFriendUsers();
			this.mapType = 1;
			mapChanged = true;
			if (this.j() != null && (MenuActivity) this.j() != null)
			{
				((MenuActivity) this.j()).showAd("map");
				((MenuActivity) this.j()).showInterstitialAdmob();
				((MenuActivity) this.j()).trackScreen("Map", null);
			}
		}
		else if (id == ViewIds.menuMapOnline)
		{
			this.loadOnlineUsers();
			this.mapType = 2;
			mapChanged = true;
			if (this.j() != null && (MenuActivity) this.j() != null)
			{
				((MenuActivity) this.j()).showAd("map");
				((MenuActivity) this.j()).showInterstitialAdmob();
				((MenuActivity) this.j()).trackScreen("Map", null);
			}
		}

		return mapChanged;
	}

	@Override
	public final void d()
	{
		super.d();
	}

	@Override
	public final void v()
	{
		super.v();

		if (this.j() != null && (MenuActivity) this.j() != null)
		{
			((MenuActivity) this.j()).showAd("map");
			((MenuActivity) this.j()).showInterstitialAdmob();
			((MenuActivity) this.j()).trackScreen("Map", null);
		}

		// Other roots handle the back key through KeyBackListener. The view must be focusable in
		// touch mode to receive key events.
		if (this.rootFragment != 9)
		{
			this.u().setFocusableInTouchMode(true);
			this.u().requestFocus();
			this.u().setOnKeyListener(new KeyBackListener(this));
		}

		if (!this.mapLoaded)
		{
			if (this.j() != null)
			{
				this.signedIn = ((MenuActivity) this.j()).isLocationEnabled();
			}
			if (this.mapFragment != null)
			{
				this.mapFragment.a(new MapReadyCallback(this));
			}

			// The GPS prompt appears only on the top-level map while location is off, and only
			// while the stored flag is 1. The preferences must hold a numeric string under this
			// key, or parseInt throws.
			if (this.rootFragment == 9 && !this.signedIn)
			{
				final Map data = this.manager.loadPreferences(this.j());
				if (Integer.parseInt((String) data.get("PREFERENCES_SHOW_ACTIVATION_GPS")) == 1)
				{
					final View searchContactUserView = this.j().getLayoutInflater().inflate(LayoutRes.dialogGpsActivation, null);
					final String title = this.k().getString(StringRes.gpsDialogTitle);
					final TextView message = (TextView) searchContactUserView.findViewById(ViewIds.textDialogMessage);
					message.setText(this.k().getString(StringRes.gpsDialogMessage));
					final String positive = this.k().getString(StringRes.gpsDialogClose);
					final String negative = this.k().getString(StringRes.gpsDialogActivate);
					final CheckBox cbActivationFacebook = (CheckBox) searchContactUserView.findViewById(ViewIds.checkBoxDontRemind);
					final TextView notRemindActivationFacebook = (TextView) searchContactUserView.findViewById(ViewIds.textDontRemind);

					final ArrayList textViewList = new ArrayList();
					textViewList.add(message);
					textViewList.add(notRemindActivationFacebook);

					TypefaceApplier.applyTypeface(this.j(), textViewList);

					textViewList.clear();

					notRemindActivationFacebook.setOnClickListener(new CheckBoxToggleListener(this, cbActivationFacebook));

					// Both buttons store the checkbox choice. The negative button also opens the
					// location settings.
					final DialogInterface.OnClickListener okListener = new GpsDialogClickListener(this, data, cbActivationFacebook);
					final DialogInterface.OnClickListener cancelListener = new GpsSettingsClickListener(this, data, cbActivationFacebook);

					DialogFactory.createDialog(
						this.j(),
						this.j().getLayoutInflater(),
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

	final void loadNearbyUsers()
	{
		this.resetListState();
		new Thread(new DialogLoadTask(this)).start();
	}

	final void loadFriendUsers()
	{
		this.resetListState();
		new Thread(new DialogLoadMoreTask(this)).start();
	}

	final void loadOnlineUsers()
	{
		this.resetListState();
		new Thread(new UserFetchTask(this)).start();
	}

	/**
	 * This must run before the worker thread starts. UserFetchTask appends to users instead of
	 * replacing the list, so a stale list would mix results. loading stays true until MapHandler
	 * clears it.
	 */
	private void resetListState()
	{
		this.users = new ArrayList();
		this.loading = true;
		this.progressBar.setVisibility(0);
	}

	/*
	 * Fills the info window view of a single user marker.
	 */
	final void bindInfoWindow(final View view, final User user)
	{
		view.setOnClickListener(new InfoWindowClickListener(this, user));
		((WindowManager) this.j().getSystemService("window")).getDefaultDisplay().getSize(new Point());
		// Sex 0 counts as male. Any other value gets the female colour and label.
		final int headerColor = user.getSex().intValue() == 0 ? ColorRes.male : ColorRes.female;
		final String sexLabel;
		if (user.getSex().intValue() == 0)
		{
			sexLabel = this.k().getString(StringRes.genderMale);
		}
		else
		{
			sexLabel = this.k().getString(StringRes.genderFemale);
		}
		((RelativeLayout) view.findViewById(ViewIds.infoWindowHeader)).setBackgroundColor(this.k().getColor(headerColor));
		final ImageView photo = (ImageView) view.findViewById(ViewIds.infoWindowPhoto);
		if (user.getPhotos() != null && user.getPhotos().size() > 0)
		{
			// Only the first photo is used. The size parameters are appended verbatim, so the
			// stored URL must already carry a query string for them to be read as parameters.
			final String url = ((Content) user.getPhotos().get(0)).getUrl().concat("&w=100&h=100");
			photo.setTag(url);
			photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
			if (this.j() != null && this.imageLoader != null)
			{
				this.imageLoader.displayImage(url, photo, 100);
			}
		}
		else
		{
			// With no photo, the nickname becomes the tag and a default image is picked by sex.
			// Sex 1 and 2 share the female image.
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
		// 0 is View.VISIBLE and 8 is View.GONE, so the badge takes no space for users who are not
		// featured.
		badge.setVisibility(Manager.isFeatured(user) ? 0 : 8);
		final int statusIcon = user.isOnline().booleanValue() ? DrawableRes.statusOnline : DrawableRes.statusOffline;
		((ImageView) view.findViewById(ViewIds.infoWindowStatus)).setImageDrawable(this.k().getDrawable(statusIcon));
		final TextView name = (TextView) view.findViewById(ViewIds.infoWindowName);
		name.setText(TextFormatter.format(user.getNickname()));
		if (this.j() != null)
		{
			switch (user.getSex())
			{
				case 0:
					name.setTextColor(this.j().getResources().getColor(ColorRes.male));
					break;
				case 1:
					name.setTextColor(this.j().getResources().getColor(ColorRes.female));
					break;
				case 2:
					name.setTextColor(this.j().getResources().getColor(ColorRes.female));
					break;
			}
		}
		final TextView sexAge = (TextView) view.findViewById(ViewIds.infoWindowSexAge);
		// The text is sexLabel + ", 25 " + the ageYears string for an age of 25. An unknown or
		// zero age, or a null j(), shows the sex label alone.
		if (user.getAge() != null && user.getAge().intValue() > 0 && this.j() != null)
		{
			sexAge.setText(sexLabel + ", " + Integer.toString(user.getAge().intValue()) + " "
				+ this.j().getResources().getString(StringRes.ageYears));
		}
		else
		{
			sexAge.setText(sexLabel);
		}
		final TextView country = (TextView) view.findViewById(ViewIds.infoWindowCountry);
		// The country name is preferred, with the code as fallback. An empty country leaves the
		// text as the layout set it.
		if (user.getCountry() != null && user.getCountry().length() > 0)
		{
			country.setText(user.getCountryName() != null ? user.getCountryName() : user.getCountry());
		}
		((TextView) view.findViewById(ViewIds.infoWindowDepartment)).setText(
			user.getDepartment() != null && user.getDepartment().length() > 0 ? " " + user.getDepartment() : "");
		((ImageView) view.findViewById(ViewIds.infoWindowButton)).setOnClickListener(new InfoWindowButtonClickListener(this, user));
		final TextView label = (TextView) view.findViewById(ViewIds.infoWindowLabel);

		final ArrayList textViewList = new ArrayList();
		textViewList.add(name);
		textViewList.add(sexAge);
		textViewList.add(country);
		textViewList.add(label);
		if (this.j() != null)
		{
			TypefaceApplier.applyTypeface(this.j(), textViewList);
		}
		textViewList.clear();
	}

	/*
	 * Shows the users of a marker group in the info window list.
	 */
	final void bindUserList(final View view, final ArrayList userList)
	{
		final ListView listView = (ListView) view.findViewById(ViewIds.infoWindowList);
		// While j() is null no adapter is set, so the list stays empty.
		if (this.j() != null)
		{
			listView.setAdapter(new MapUserListAdapter(userList, this.j(), this.manager, this.imageLoader, this));
		}
	}

	/*
	 * Opens the chat pager with the dialog of the given user, if one exists.
	 */
	final void openChat(final User user)
	{
		// The info window is closed first. The pager opens even when the manager has no dialog for
		// this user, and then gets an empty list.
		final ArrayList selectedUsers = new ArrayList();
		selectedUsers.add(user);
		this.dismissInfoWindow();
		final ArrayList dialogs = new ArrayList();
		final Dialog dialog = this.manager.getDialog((User) selectedUsers.get(0));
		if (dialog != null)
		{
			dialogs.add(dialog);
		}
		final ChatPagerFragment fragment = ChatPagerFragment.newInstance(this.manager, dialogs, 0, 9, "PROFILE");
		if (this.j() != null)
		{
			final android.support.v4.app.x fm = this.j().e();
			if (fm != null && !fragment.n())
			{
				fm.a()
					.a(AnimRes.slideInRight, AnimRes.slideOutLeft, AnimRes.slideInLeft, AnimRes.slideOutRight)
					.a(ViewIds.fragmentContainer, fragment)
					.a()
					.b();
			}
		}
	}

	/**
	 * The flag is cleared only after a successful dismiss. If dismiss throws, infoWindowShowing
	 * stays true.
	 */
	public final void dismissInfoWindow()
	{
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
