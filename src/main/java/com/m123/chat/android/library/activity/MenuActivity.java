/*
 * Runs the main chat screen: a navigation drawer whose nine entries map by position to content
 * fragments, an action bar with a custom title and unread badge, and a container for banner or
 * interstitial ads. onCreate takes the Manager from the intent extras, picks the theme from the
 * current user, builds the drawer, asks for a location fix and, on a fresh start, starts the
 * manager's polling and interstitial threads and shows the first entry. Lifecycle callbacks stop
 * and restart those threads and ads and register the profile-deletion receiver. Background work
 * reports back through the Handler fields.
 */
package com.m123.chat.android.library.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.m123.chat.android.library.ColorRes;
import com.m123.chat.android.library.DrawableRes;
import com.m123.chat.android.library.LayoutRes;
import com.m123.chat.android.library.ResourceIdsA;
import com.m123.chat.android.library.ResourceIdsB;
import com.m123.chat.android.library.ResourceIdsD;
import com.m123.chat.android.library.StringRes;
import com.m123.chat.android.library.ViewIds;
import com.m123.chat.android.library.adapter.MenuAdapter;
import com.m123.chat.android.library.adapter.MenuEntry;
import com.m123.chat.android.library.application.GoogleAnalyticsApp;
import com.m123.chat.android.library.application.TrackerType;
import com.m123.chat.android.library.bean.User;
import com.m123.chat.android.library.business.Manager;
import com.m123.chat.android.library.business.threads.RefreshInterstitielThread;
import com.m123.chat.android.library.fragment.AboutFragment;
import com.m123.chat.android.library.fragment.ContactTabsFragment;
import com.m123.chat.android.library.fragment.CustomMapFragment;
import com.m123.chat.android.library.fragment.DialogFragment;
import com.m123.chat.android.library.fragment.MessageFragment;
import com.m123.chat.android.library.fragment.SearchFragment;
import com.m123.chat.android.library.fragment.SearchResultFragment;
import com.m123.chat.android.library.fragment.SettingsFragment;
import com.m123.chat.android.library.fragment.UserListFragment;
import com.m123.chat.android.library.helpers.DialogFactory;
import com.m123.chat.android.library.helpers.RateStoreDialog;
import com.m123.chat.android.library.helpers.TypefaceApplier;
import com.m123.chat.android.library.listeners.ImageCache;
import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.MMInterstitial;
import com.millennialmedia.android.MMRequest;
import com.millennialmedia.android.MMSDK;
import com.selvelor.advertising.AdListener;
import com.selvelor.advertising.SelvelorAdView;
import com.selvelor.advertising.errors.AdError;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as listener with the LocationManager and the ad views, so those callbacks
 * arrive on the methods below.
 */
public class MenuActivity extends FragmentActivity implements LocationListener, AdListener, com.swelen.ads.q {
	private com.swelen.ads.w swelenInterstitial;
	private MMAdView millennialBanner;
	private com.swelen.ads.w swelenBanner;
	private SelvelorAdView selvelorInterstitial;
	private SelvelorAdView selvelorBanner;
	private AdView admobBanner;
	InterstitialAd admobInterstitial;
	/**
	 * -1 means no list gender is known; showFragment fills it from preferences and it is passed to
	 * the polling threads.
	 */
	private int gender = -1;
	private Button unreadBadge;
	private TextView titleView;

	AlertDialog alertDialog = null;
	ProgressBar progressBar;

	LocationManager locationManager;
	Manager manager;
	Map preferences;

	private MenuActivity$ReceiverMessage receiver;
	
	LinearLayout drawerContent;
	/**
	 * Markers of tips already shown in this activity instance: 0 for the profile-picture tip and 4
	 * for the swipe tip, so each appears at most once until the activity is recreated.
	 */
	private ArrayList shownTips;
	MenuAdapter menuAdapter;
	/**
	 * Null until onCreateOptionsMenu runs; the menu-item setters below do nothing while it is
	 * null.
	 */
	public Menu menu;
	private boolean isDarkTheme;
	boolean actionPending = false;
	
	/**
	 * Taken from the manager after it starts the interstitial threads, replaced with a new one
	 * from the manager each time an interstitial is shown or restarted, and flagged fired while
	 * the activity is stopped.
	 */
	RefreshInterstitielThread interstitialThread;
	DrawerLayout drawerLayout;
	private ListView drawerList;
	int pendingCount;
	private List menuItems;
	private ActionBarDrawerToggle drawerToggle;


	/**
	 * Replaces the content with the fragment for a drawer position; positions follow the order of
	 * menuItems built in onCreate, 0 users through 8 exit. Position 8 opens the exit dialog
	 * instead and leaves the drawer and selection untouched.
	 */
	void showFragment(int position) {
		boolean shouldExit = false;
		Fragment fragment;
		switch (position) {
			case 0:
				if(manager.isMenApp()) {
					// The men variant always shows list 0 and stores 0 as the gender.
					fragment = UserListFragment.newInstance(manager, 0);
					gender = 0;
				} else {
					if(manager != null) {
						// Reads the stored list gender; a missing or non-numeric value becomes -1.
						preferences = manager.loadPreferences(this);
						try {
							gender = Integer.parseInt((String)preferences.get("PREFERENCES_CONNECTED_LIST_GENDER"));
						} catch(Exception e) {
							gender = -1;
						}
					}
					int genderToShow;
					// Worked mapping: in the gay variant a user of sex 1 gets list 2 and any other
					// sex gets 0, ignoring the stored gender; otherwise stored gender 1 gives 2, 0
					// gives 0, and -1 or any other value gives 1.
					if(manager.isGayApp()) {
						if(manager.getCurrentUser().getSex().intValue() == 1) {
							genderToShow = 2;
						} else {
							genderToShow = 0;
						}
					} else {
						if(gender == 1) {
							genderToShow = 2;
						} else if(gender == 0) {
							genderToShow = 0;
						} else {
							genderToShow = 1;
						}
					}
					fragment = UserListFragment.newInstance(manager, genderToShow);
				}
				break;
			case 1:
				// While the manager is refreshing a search, its results are shown instead of the
				// search form.
				if(manager.isRefreshing()) {
					fragment = SearchResultFragment.newInstance(manager, 5);
				} else {
					fragment = SearchFragment.newInstance(manager, 4);
				}
				break;
			case 2:
				fragment = MessageFragment.newInstance(manager);
				break;
			case 3:
				fragment = DialogFragment.newInstance(manager);
				break;
			case 4:
				fragment = CustomMapFragment.newInstance(manager, new ArrayList(), Boolean.valueOf(true), 9);
				break;
			case 5:
				fragment = ContactTabsFragment.newInstance(manager);
				break;
			case 6:
				fragment = SettingsFragment.newInstance(manager);
				break;
			case 7:
				fragment = AboutFragment.newInstance();
				break;
			case 8:
				shouldExit = true;
				fragment = null;
				break;
			default:
				// Unknown positions get a SearchFragment built without the manager.
				fragment = new SearchFragment();
			break;
		}

		if(shouldExit) {
			showExitDialog();
		} else {
			FragmentManager fm = getSupportFragmentManager();
			// Every back-stack entry is popped first so the new fragment becomes the root; the
			// replace below is not added to the back stack, so Back then reaches the exit dialog
			// in onBackPressed.
			while(fm != null && fm.getBackStackEntryCount() > 0) {
				fm.popBackStackImmediate();
			}
			if(fm != null && fragment != null) {
				fm.beginTransaction()
					.setCustomAnimations(ResourceIdsA.forwardEnter, 
							ResourceIdsA.forwardExit, 
							ResourceIdsA.backEnter, 
							ResourceIdsA.backExit)
					.replace(ViewIds.contentFrame, fragment)
					.commit();
			}

			// Keeps the list highlight and the adapter's selected row in step with the shown
			// fragment, then closes the drawer panel.
			drawerList.setItemChecked(position, true);
			menuAdapter.setSelectedIndex(position);
			drawerLayout.closeDrawer(drawerContent);
		}
	}


	/**
	 * Converts i from dp to pixels (unit 1 is dp) for this screen and compares with the screen
	 * width; e.g. at density 2.0, 728 dp is 1456 px, so a 1080 px wide screen fails it while 480
	 * dp (960 px) passes.
	 */
	private boolean isWidthAtLeast(int i) {
		Resources localResources = getResources();
		int j = (int)TypedValue.applyDimension(1, i, localResources.getDisplayMetrics());
		DisplayMetrics localDisplayMetrics = getResources().getDisplayMetrics();
		return (j <= localDisplayMetrics.widthPixels);
	}


	/**
	 * Shows the progress bar and runs MenuActivityInitTask on a new thread; the receiver calls it
	 * after clearing the stored credentials, and showExitDialog falls back to it when the dialog
	 * can't be shown.
	 */
	final void startLoading() {
		progressBar.setVisibility(View.VISIBLE);
		new Thread(new MenuActivityInitTask(this)).start();
	}


	/**
	 * Same steps as startLoading.
	 */
	private void startProgressTask() {
		progressBar.setVisibility(View.VISIBLE);
		new Thread(new MenuActivityInitTask(this)).start();
	}


	/**
	 * What OK and cancel do is decided by the two listener classes; if the factory returns null
	 * nothing is shown, and if show() throws the activity reloads instead.
	 */
	private void showExitDialog() {
		String title = getResources().getString(StringRes.exitTitle);
		String message = getResources().getString(StringRes.exitMessage);
		String ok = getResources().getString(StringRes.dialogOk);
		String cancel = getResources().getString(StringRes.dialogCancel);

		MenuDismissDialogListener2 clickListener = new MenuDismissDialogListener2(this);
		ConfirmRemoveDialogListener cancelListener = new ConfirmRemoveDialogListener(this);
		AlertDialog promptdialog = DialogFactory.createTextDialogWithNegative(this, getLayoutInflater(), title, message, ok, clickListener, cancel, cancelListener);
		try {
			if(promptdialog != null) {
				promptdialog.show();
			}
		}
		catch(Exception e) {
			startLoading();
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		try {
			locationManager =  (LocationManager)getSystemService(Context.LOCATION_SERVICE);
			if(locationManager != null && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))) {
				// Zero interval and distance ask for every fix; onLocationChanged removes the
				// updates after the first one, so each request yields a single fix.
				locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0.0F, this);
				locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0.0F, this);
				Message message = new Message();
				message.what = 0;
				// Message 0 reaches locationHandler after 15 seconds whether or not a fix has
				// arrived.
				locationHandler.sendMessageDelayed(message, 15000L);
			}
		} catch(Exception e) {
		}
	}


	/**
	 * Built during construction, so it exists before onCreate and onActivityResult post to it.
	 */
	private Handler locationHandler = new MenuMessageHandler(this);

	@Override
	public void onBackPressed() {
		// With back-stack entries, one is popped and the fragment now in the content frame gets
		// onResume called directly so it refreshes; with none, Back asks to exit instead of
		// finishing.
		FragmentManager fm = getSupportFragmentManager();
		if(fm != null && fm.getBackStackEntryCount() > 0) {
			fm.popBackStackImmediate();
			Fragment fragment = (Fragment)fm.findFragmentById(ViewIds.contentFrame);
			if(fragment != null) {
				if(fragment.isAdded()) {
					fragment.onResume();
				}
			}
		} else {
			showExitDialog();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The drawer toggle must see configuration changes to keep its icon state in step.
		drawerToggle.onConfigurationChanged(newConfig);
	}

	/**
	 * @see android.app.Activity#onCreate(Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.e("MenuActivity", "OnCreate");
		super.onCreate(savedInstanceState);
		// The Manager must arrive in the MANAGER extra; later steps such as startPollingThreads
		// use it without a null check.
		Bundle extras = this.getIntent().getExtras();
		if(extras != null) {
			manager = (Manager)extras.get("MANAGER");
		}
		if(manager != null) {
			User user = manager.getCurrentUser();
			// isDarkTheme must be set before setTheme, because the setTheme override ignores its
			// argument and reads this flag; the theme in turn must be set before setContentView.
			isDarkTheme = Manager.hasUserId(user);
		}
		setTheme(isDarkTheme ? ResourceIdsB.darkTheme : ResourceIdsB.lightTheme);
		setContentView(LayoutRes.activityMenu);
		
		drawerContent = (LinearLayout)findViewById(ViewIds.drawerPanel);
		drawerList = (ListView)findViewById(ViewIds.drawerList);
		drawerLayout = (DrawerLayout)findViewById(ViewIds.drawerLayout);
		drawerLayout.setScrimColor(getResources().getColor(ColorRes.drawerScrim));
		int i = isDarkTheme ? DrawableRes.drawerIconDark : DrawableRes.drawerIconLight;
		// The toggle uses the theme's drawer icon and the open/close strings; it receives menu
		// selections via onOptionsItemSelected and state via onPostCreate and
		// onConfigurationChanged.
		drawerToggle = new MenuDrawerToggle(this, this, drawerLayout, i, StringRes.drawerOpen, StringRes.drawerClose);
		drawerLayout.setDrawerListener(drawerToggle);
		shownTips = new ArrayList();
		
		progressBar = (ProgressBar)findViewById(ViewIds.progressBar);
		// The order of these nine entries is the position numbering used by showFragment and
		// setUnreadCount, where entry 2 carries the unread count.
		menuItems = new ArrayList();
		menuItems.add(new MenuEntry(getResources().getString(StringRes.menuUsers), DrawableRes.menuUsersIcon));
		menuItems.add(new MenuEntry(getResources().getString(StringRes.menuSearch), DrawableRes.menuSearchIcon));
		menuItems.add(new MenuEntry(getResources().getString(StringRes.menuMessages), DrawableRes.menuMessagesIcon));
		menuItems.add(new MenuEntry(getResources().getString(StringRes.menuDialogs), DrawableRes.menuDialogsIcon));
		menuItems.add(new MenuEntry(getResources().getString(StringRes.menuMap), DrawableRes.menuMapIcon));
		menuItems.add(new MenuEntry(getResources().getString(StringRes.menuContacts), DrawableRes.menuContactsIcon));
		menuItems.add(new MenuEntry(getResources().getString(StringRes.menuSettings), DrawableRes.menuSettingsIcon));
		menuItems.add(new MenuEntry(getResources().getString(StringRes.menuAbout), DrawableRes.menuAboutIcon));
		menuItems.add(new MenuEntry(getResources().getString(StringRes.menuExit), DrawableRes.menuExitIcon));
		menuAdapter = new MenuAdapter(menuItems, this);
		drawerList.setAdapter(menuAdapter);
		drawerList.setOnItemClickListener(new MenuActivityItemClickListener(this, (byte) 0));
		// The custom title view replaces the platform title, and the transparent icon hides the
		// logo while keeping the home button for the drawer.
		int titleMenuRes = isDarkTheme ? LayoutRes.actionBarTitleDark : LayoutRes.actionBarTitleLight;
		View view = getLayoutInflater().inflate(titleMenuRes, null);
		ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		titleView = (TextView)view.findViewById(ViewIds.actionBarTitle);
		getActionBar().setCustomView(view, layoutParams);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setDisplayUseLogoEnabled(false);
		getActionBar().setDisplayShowCustomEnabled(true);
		getActionBar().setDisplayShowTitleEnabled(false);
		getActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
		// The list only carries the title view to the typeface call and is emptied afterwards.
		ArrayList textViews = new ArrayList();
		textViews.add(titleView);
		TypefaceApplier.applyTypeface(this, textViews);
		textViews.clear();
		unreadBadge = (Button)view.findViewById(ViewIds.unreadBadge);
		unreadBadge.setOnClickListener(new MenuActivityCheckListener(this));
		try {
			// Same location request as onActivityResult, except that a failure inside
			// requestLocationUpdates still queues message 0.
			locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
			if(locationManager != null && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))) {
				try {
					locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0.0F, this);
					locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0.0F, this);
				} catch (Exception e) {

				}
				Message message = new Message();
				message.what = 0;
				locationHandler.sendMessageDelayed(message, 15000L);
			}
		} catch (Exception e) {
		}
		// Only on a fresh start: after a state restore the fragment manager already holds the
		// content, and onResume starts the polling threads in either case.
		if(savedInstanceState == null) {
			// The gender passed here is still -1, since showFragment(0) only runs afterwards.
			manager.startPollingThreads(managerHandler, this, gender);
			showFragment(0);
			if (manager.getConfiguration() != null 
					&& manager.getConfiguration().getAdvertising() != null 
					&& manager.getConfiguration().getAdvertising().getAgencies() != null) 
			{
				// A zero is put at index 0 of the configured weight list before it goes to the
				// manager, so for weights [3, 5] the manager receives [0, 3, 5].
				ArrayList intList = manager.getConfiguration().getAdvertising().getAgencies().getWeights();
				intList.add(0, Integer.valueOf(0));
				if (intList != null && intList.size() > 0) {
					// start the thread to refresh interstitial
					manager.startInterstitialThreads(interstitialHandler, this, intList);
					Log.e("MenuActivity", "OnCreate call manager.startInterstitielRefreshTimerAdmobThread()");
					// The thread kept here is what showInterstitialAdmob, showInterstitialAd,
					// onStart and onStop act on; it stays null when no agencies are configured.
					interstitialThread = manager.getInterstitialThread();
				}
			}
		}
		// Recorded on every creation, including recreations after a state restore.
		RateStoreDialog.recordLaunch(   
		        this,   
		        manager);
	}
	
	
	/**
	 * Replaced by a new object on each MILLENIAL interstitial request.
	 */
	MMInterstitial millennialInterstitial;

	/**
	 * Builds the request shared by the ADMOB banner and interstitial from the current user: sex 0
	 * maps to male and any other non-null sex to female, a null sex or birth date is left out, and
	 * a location is attached only when the user has one, whose latitude and longitude strings must
	 * then parse as doubles.
	 */
	final AdRequest buildAdRequest() {
		User currentUser = manager.getCurrentUser();
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		if (currentUser != null) {
			if (currentUser.getSex() != null) {
				int gender = currentUser.getSex().intValue();
				if (gender == 0) {
					adRequestBuilder.setGender(AdRequest.GENDER_MALE);
				} else {
					adRequestBuilder.setGender(AdRequest.GENDER_FEMALE);
				}
			}
			if (currentUser.getBirthDate() != null) {
				adRequestBuilder.setBirthday(currentUser.getBirthDate());
			}

			if (currentUser.hasLocation()) {
				Location location = new Location("UserLocation");
				location.setLatitude(Double.parseDouble(currentUser.getLatitude()));
				location.setLongitude(Double.parseDouble(currentUser.getLongitude()));
				adRequestBuilder.setLocation(location);
			}
		}

		return adRequestBuilder.build();
	}

	public final int getGender() {
		return gender;
	}

	/**
	 * Clamps the count to 99 before writing it to drawer entry 2 and the action-bar badge; e.g.
	 * 150 shows as 99, 7 as 7, and 0 or a negative count hides the badge.
	 */
	final void setUnreadCount(int inUnreadCount) {
		int maxCount = 99;
		int newCount;

		if(inUnreadCount > maxCount) {
			newCount = maxCount;
		} else {
			newCount = inUnreadCount;
		}
		((MenuEntry)menuAdapter.getItem(2)).setCount(newCount);
		menuAdapter.notifyDataSetChanged();
		if(newCount > 0) {
			int badgeCount = newCount;
			if(badgeCount > maxCount) {
				badgeCount = maxCount;
			}
			unreadBadge.setText(Integer.toString(badgeCount));
			unreadBadge.setVisibility(View.VISIBLE);
		} else {
			unreadBadge.setVisibility(View.GONE);
		}
	}


	/**
	 * Despite its parameter name this takes a menu item id for findItem. Hidden items are also
	 * disabled and get a transparent icon; visible ones get the theme's primary icon. Does nothing
	 * before onCreateOptionsMenu has stored the menu.
	 */
	public final void updateMenuItem(int menuItemIndex, Boolean visible) {
		if(menu != null) {
			menu.findItem(menuItemIndex).setVisible(visible);
			menu.findItem(menuItemIndex).setEnabled(visible);
			int imgId = (visible) ? (isDarkTheme ? DrawableRes.iconPrimaryDark : DrawableRes.iconPrimaryLight) : android.R.color.transparent;
			menu.findItem(menuItemIndex).setIcon(imgId);
		}
	}


	/**
	 * The ad listener callbacks here have empty bodies, so ad errors and show, close and click
	 * events change nothing in this activity.
	 */
	@Override
	public final void notifyAdAction(View view, AdError error) {

	}


	@Override
	public void adClicked(View paramView) {

	}


	@Override
	public void adDidClose(View paramView) {

	}


	@Override
	public void adDidShow(View paramView) {

	}


	@Override
	public void adWillClose(View paramView) {

	}


	@Override
	public void adWillShow(View paramView) {

	}


	/**
	 * Changes only the stored value; the polling threads receive it at the next onResume.
	 */
	public final void setGender(int inGender) {
		gender = inGender;
	}


	/**
	 * Shows the profile-picture tip when the manager asks for it, the
	 * PREFERENCES_SHOW_TIPS_PROFILE preference is 1 and marker 0 is not yet in shownTips. A
	 * missing or non-numeric preference makes parseInt throw before any check; position is only
	 * handed to the cancel listener.
	 */
	public final void showProfileTips(int position) {
		preferences = manager.loadPreferences(this);
		int showtips = Integer.parseInt((String)preferences.get("PREFERENCES_SHOW_TIPS_PROFILE"));
		if(manager.isPictureProfileTipToDisplay() && showtips == 1 && !shownTips.contains(Integer.valueOf(0))) {
			LayoutInflater inflater = getLayoutInflater();
			View tipsDialogLayout = inflater.inflate(LayoutRes.tipsDialog, null);
			TextView message = (TextView)tipsDialogLayout.findViewById(ViewIds.tipsMessage);
			message.setText(getResources().getString(StringRes.profilePictureTip));
			CheckBox dontShow = (CheckBox)tipsDialogLayout.findViewById(ViewIds.tipsCheckbox);
			TextView label = (TextView)tipsDialogLayout.findViewById(ViewIds.tipsCheckboxLabel);
			// Tapping the label text goes to a listener that is given the checkbox.
			label.setOnClickListener(new ProfileTipsLabelListener(this, dontShow));
			ArrayList textViewList = new ArrayList();
			textViewList.add(message);
			textViewList.add(label);
			TypefaceApplier.applyTypeface(this, textViewList);
			textViewList.clear();
			String title = getResources().getString(StringRes.tipsTitle);
			String ok = getResources().getString(StringRes.dialogOk);
			String cancel = getResources().getString(StringRes.dialogCancel);
			SaveShowTipsProfileListener clickListener = new SaveShowTipsProfileListener(this, dontShow);
			ProfileTipsCancelListener onCancelListener = new ProfileTipsCancelListener(this, dontShow, position);
			AlertDialog alertDialog = DialogFactory.createDialogWithViewAndNegative(this, inflater, title, tipsDialogLayout, ok, clickListener, cancel, onCancelListener);
			alertDialog.show();
			// Marking after show keeps a second call in the same activity from opening another
			// copy of the tip.
			shownTips.add(Integer.valueOf(0));
		}
	}


	/**
	 * Like updateMenuItem but leaves visibility alone.
	 */
	public final void setMenuItemEnabled(int menuItemIndex, Boolean visible) {
		if(menu != null) {
			menu.findItem(menuItemIndex).setEnabled(visible);
			int imgId = (visible) ? (isDarkTheme ? DrawableRes.iconPrimaryDark : DrawableRes.iconPrimaryLight) : android.R.color.transparent;
			menu.findItem(menuItemIndex).setIcon(imgId);
		}
	}


	/**
	 * Each element must be an Integer menu item id; all get the same visibility, and enabled state
	 * and icons are untouched.
	 */
	public final void setMenuItemsVisible(List menuIds, Boolean visible) {
		Iterator iterator;
		if(menu != null) {
			for (iterator = menuIds.iterator(); iterator.hasNext();) {
				Integer intObj = (Integer)iterator.next();
				menu.findItem(intObj.intValue()).setVisible(visible.booleanValue());
			}
		}
	}


	/**
	 * Maps a section to a placement: CHAT in any case gives chat, any other non-empty text gives
	 * profile, and null or empty shows nothing.
	 */
	public final void showAdForSection(String s) {
		if(s != null) 
		{
			if(s.length() > 0) 
			{
				if(s.equalsIgnoreCase("CHAT")) 
				{
					showAd("chat");
				} 
				else 
				{
					showAd("profile");
				}
			}
		}
	}
  

	/**
	 * Asks the advertising configuration which provider serves the placement, then builds that
	 * provider's view. interstitiel loads or fetches a full-screen ad; every other placement is
	 * treated as a banner in the adContainer view. Provider names match case-insensitively, and an
	 * unrecognized name changes nothing beyond making the banner container visible.
	 */
	public final void showAd(String placement) {
		String provider = null;
		if (placement != null && manager.getConfiguration() != null && manager.getConfiguration().getAdvertising() != null)
		{
			provider = manager.getConfiguration().getAdvertising().pickAgency(placement);
		}
		if (provider != null) 
		{
			LinearLayout adContainerLayout;
			if (placement.equalsIgnoreCase("interstitiel"))
			{
				if (provider.equalsIgnoreCase("ADMOB")) 
				{
					// The interstitial object is kept and reused, with a new request and close
					// listener on each call; display waits for showInterstitialAdmob once it has
					// loaded.
					if (admobInterstitial == null) 
					{
						admobInterstitial = new InterstitialAd(this);
						String adUnitId = getResources().getString(StringRes.admobInterstitialId);
						admobInterstitial.setAdUnitId(adUnitId);
					}
					AdRequest adRequest = buildAdRequest();
					admobInterstitial.setAdListener(new MenuAdCloseListener(this));
					admobInterstitial.loadAd(adRequest);
				} 
				else if (provider.equalsIgnoreCase("SELVELOR")) 
				{
					adContainerLayout = (LinearLayout) findViewById(ViewIds.adContainer);
					// Each showing is a new view, which fetches a new interstitial; the one shown before leaves the slot.
					adContainerLayout.removeView(selvelorInterstitial);
					String accountId = getResources().getString(StringRes.selvelorInterstitialId);
					selvelorInterstitial = new SelvelorAdView(this, accountId);
					selvelorInterstitial.setListener(this);
					adContainerLayout.addView(selvelorInterstitial);
					canShowInterstitial = true;
					showInterstitialAd();
				} 
				else if (provider.equalsIgnoreCase("SWELEN")) 
				{
					// This branch runs only while canShowInterstitial is false, and a view is
					// built only when none is held; k and l clear the held view so the next call
					// builds a new one.
					if (!canShowInterstitial) 
					{
						if (swelenInterstitial == null) 
						{
							String accountId = getResources().getString(StringRes.swelenInterstitialId);
							if(manager.getCurrentUser().hasLocation())
							{
								Location location = new Location("UserLocation");
								location.setLatitude(Double.parseDouble(manager.getCurrentUser().getLatitude()));
								location.setLongitude(Double.parseDouble(manager.getCurrentUser().getLongitude()));
								swelenInterstitial = new com.swelen.ads.w(this, accountId, location);
							}
							else
							{
								swelenInterstitial = new com.swelen.ads.w(this, accountId);
							}
							swelenInterstitial.a(this);
						}
						adContainerLayout = (LinearLayout) findViewById(ViewIds.adContainer);
						adContainerLayout.addView(swelenInterstitial);
						canShowInterstitial = true;
					}
				} 
				else if (provider.equalsIgnoreCase("MILLENIAL")) 
				{
					// A new interstitial is created on each call, targeted by the user's age and
					// sex (0 is male, anything else female); its listener handles the fetch
					// result.
					String appId = getResources().getString(StringRes.millennialInterstitialId);
					millennialInterstitial = new MMInterstitial(this);
					millennialInterstitial.setApid(appId);
					MMRequest adConfig = new MMRequest();
					adConfig.setAge(manager.getCurrentUser().getAge().toString());
					if(manager.getCurrentUser().getSex().intValue() == 0)
					{
						adConfig.setGender("male");
					} 
					else 
					{
						adConfig.setGender("female");
					}
					millennialInterstitial.setMMRequest(adConfig);
					millennialInterstitial.setListener(new MenuActivityAdListener(this));
					millennialInterstitial.fetch();
				}
			} 
			else 
			{
				// Banners first make the container visible, undoing the INVISIBLE state set when
				// no provider was picked.
				adContainerLayout = (LinearLayout) findViewById(ViewIds.adContainer);
				adContainerLayout.setVisibility(View.VISIBLE);
				if (provider.equalsIgnoreCase("ADMOB"))
				{
					if (admobBanner == null) 
					{
						admobBanner = new AdView(this);
						admobBanner.setAdSize(AdSize.SMART_BANNER);
						String adUnitId = getResources().getString(StringRes.admobBannerId);
						admobBanner.setAdUnitId(adUnitId);
					}
					// The chat placement needs the chat ad unit and every other placement the
					// default one; when the held view carries the other unit, a new view is built
					// instead of changing the unit on the held one.
					if (placement.equalsIgnoreCase("chat") && !admobBanner.getAdUnitId().equals(getResources().getString(StringRes.admobChatBannerId))) 
					{
						admobBanner = null;
						admobBanner = new AdView(this);
						admobBanner.setAdSize(AdSize.SMART_BANNER);
						String adUnitId = getResources().getString(StringRes.admobChatBannerId); 
						admobBanner.setAdUnitId(adUnitId);
					} 
					else if (!placement.equalsIgnoreCase("chat") && !admobBanner.getAdUnitId().equals(getResources().getString(StringRes.admobBannerId))) 
					{
						admobBanner = null;
						admobBanner = new AdView(this);
						admobBanner.setAdSize(AdSize.SMART_BANNER);
						String adUnitId = getResources().getString(StringRes.admobBannerId);
						admobBanner.setAdUnitId(adUnitId);
					}
					// Emptying the container first leaves the new banner as its only child.
					if (adContainerLayout.getChildCount() > 0) 
					{
						adContainerLayout.removeAllViewsInLayout();
					}
					adContainerLayout.addView(admobBanner);
					admobBanner.loadAd(buildAdRequest());
				} 
				else if (provider.equalsIgnoreCase("SELVELOR")) 
				{
					// SELVELOR and SWELEN banners are built new on each call, with the activity as
					// their listener.
					String adUnitId = getResources().getString(StringRes.selvelorBannerId);
					selvelorBanner = new SelvelorAdView(this, adUnitId);
					selvelorBanner.setListener(this);
					if (adContainerLayout.getChildCount() > 0) 
					{
						adContainerLayout.removeAllViewsInLayout();
					}
					adContainerLayout.addView(selvelorBanner);
				} 
				else if (provider.equalsIgnoreCase("SWELEN")) 
				{
					if(manager.getCurrentUser().hasLocation())
					{
						Location location = new Location("UserLocation");
						location.setLatitude(Double.parseDouble(manager.getCurrentUser().getLatitude()));
						location.setLongitude(Double.parseDouble(manager.getCurrentUser().getLongitude()));
						swelenBanner = new com.swelen.ads.w(this, getResources().getString(StringRes.swelenBannerId), location);
					}
					else
					{
						swelenBanner = new com.swelen.ads.w(this, getResources().getString(StringRes.swelenBannerId));
					}
					swelenBanner.a(this);
					if (adContainerLayout.getChildCount() > 0) 
					{
						adContainerLayout.removeAllViewsInLayout();
					}
					adContainerLayout.addView(swelenBanner);
				} 
				else if (provider.equalsIgnoreCase("MILLENIAL")) 
				{
					int width, height;
					String appId = getResources().getString(StringRes.millennialBannerId);
					millennialBanner = new MMAdView(this);
					millennialBanner.setApid(appId);
					// Picks the largest standard size the screen fits, trying 728x90, then 480x60,
					// then 320x50; e.g. a 400 dp wide screen gets 320x50.
					if(isWidthAtLeast(728))
					{
						width = 728;
						height = 90;
					} 
					else if (isWidthAtLeast(480)) 
					{
						width = 480;
						height = 60;
					} 
					else 
					{
						width = 320;
						height = 50;
					}
					millennialBanner.setWidth(width);
					millennialBanner.setHeight(height);
					MMRequest adConfig = new MMRequest();
					adConfig.setAge(manager.getCurrentUser().getAge().toString());
					if(manager.getCurrentUser().getSex().intValue() == 0)
					{
						adConfig.setGender("male");
					} 
					else 
					{
						adConfig.setGender("female");
					}
					millennialBanner.setMMRequest(adConfig);
					millennialBanner.setId(MMSDK.getDefaultAdId());
					millennialBanner.setListener(new MenuActivityAdListener(this));
					// The chosen size is in dp and becomes pixels for the layout params; at
					// density 1.5, 320x50 becomes 480x75 px.
					int widthPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, getResources().getDisplayMetrics());
					int heightPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, getResources().getDisplayMetrics());
					if (adContainerLayout.getChildCount() > 0) 
					{
						adContainerLayout.removeAllViewsInLayout();
					}
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(widthPixels, heightPixels);
					adContainerLayout.addView(millennialBanner, layoutParams);
					millennialBanner.getAd();
				}
			}
		} 
		else if (!placement.equalsIgnoreCase("interstitiel"))
		{
			// With no provider, a banner placement clears the container and hides it as INVISIBLE,
			// so it keeps its layout space; an interstitial placement with no provider does
			// nothing.
			LinearLayout adContainerLayout = (LinearLayout)findViewById(ViewIds.adContainer);
			if (adContainerLayout.getChildCount() > 0) 
			{
				adContainerLayout.removeAllViewsInLayout();
			}
			adContainerLayout.setVisibility(View.INVISIBLE);
		}
	}


	/**
	 * True when the GPS or network provider is enabled; a missing service or any exception gives
	 * false. It says nothing about whether a fix exists.
	 */
	public final boolean isLocationAvailable() {
		boolean isAvailable = false;
		try {
			LocationManager locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
			if(locationManager != null) {
				if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
					isAvailable = true;
				}
			}
		} catch(Exception e) {

		}

		return isAvailable;
	}


	/**
	 * Builds a two-button text dialog from the logout strings; what OK and cancel do is decided by
	 * the two listener classes given to it.
	 */
	public final void showLogoutDialog() {
		String title = getResources().getString(StringRes.logoutTitle);
		String message = getResources().getString(StringRes.logoutMessage);
		String ok = getResources().getString(StringRes.dialogOk);
		String cancel = getResources().getString(StringRes.dialogCancel);
		MenuDismissDialogListener clickListener = new MenuDismissDialogListener(this);
		MenuConfirmDialogListener onCancelListener = new MenuConfirmDialogListener(this);
		AlertDialog alertDialog = DialogFactory.createTextDialogWithNegative(this, getLayoutInflater(), title, message, ok, clickListener, cancel, onCancelListener);
		alertDialog.show();
	}


	/**
	 * Same gating as showProfileTips with preference PREFERENCES_SHOW_TIPS_SWIPE_CONTACT and
	 * marker 4, but without a manager check; the dialog has a single cancel-labelled button whose
	 * listener is given the checkbox.
	 */
	public final void showSwipeTips() {
		preferences = manager.loadPreferences(this);
		int showtips = Integer.parseInt((String)preferences.get("PREFERENCES_SHOW_TIPS_SWIPE_CONTACT"));
		if(showtips == 1 && !shownTips.contains(Integer.valueOf(4)))
		{
			LayoutInflater layoutInflater = getLayoutInflater();
			View view = layoutInflater.inflate(LayoutRes.tipsDialog, null);
			TextView messageText = (TextView)view.findViewById(ViewIds.tipsMessage);
			messageText.setText(getResources().getString(StringRes.swipeContactTip));
			CheckBox checkbox = (CheckBox)view.findViewById(ViewIds.tipsCheckbox);
			TextView textView = (TextView)view.findViewById(ViewIds.tipsCheckboxLabel);
			textView.setOnClickListener(new SwipeTipsLabelListener(this, checkbox));
			ImageView imageView = (ImageView)view.findViewById(ViewIds.tipsImage);
			// The animation must be set as the background and then read back as an
			// AnimationDrawable before start() can run it.
			imageView.setBackgroundResource(DrawableRes.swipeAnimation);
			AnimationDrawable animationDrawable = (AnimationDrawable)imageView.getBackground();
			animationDrawable.start();
			imageView.setVisibility(View.VISIBLE);
			ArrayList textViewList = new ArrayList();
			textViewList.add(messageText);
			textViewList.add(textView);
			TypefaceApplier.applyTypeface(this, textViewList);
			textViewList.clear();
			String title = getResources().getString(StringRes.tipsTitle);
			String cancel = getResources().getString(StringRes.dialogCancel);
			SaveShowTipsSwipeListener onCancelListener = new SaveShowTipsSwipeListener(this, checkbox);
			AlertDialog alertDialog = DialogFactory.createDialogWithView(this, layoutInflater, title, view, cancel, onCancelListener);
			alertDialog.show();
			shownTips.add(Integer.valueOf(4));
		}
	}


	public final void showAccountDialog() {
		// Passes the activity and manager to RateStoreDialog, which decides whether its prompt
		// appears.
		RateStoreDialog.showRatePromptIfNeeded(this, manager);
	}

	/**
	 * Gates showing an ADMOB interstitial in showInterstitialAdmob and onStart; starts true and is
	 * set true again by the SELVELOR and SWELEN interstitial branches.
	 */
	boolean canShowInterstitial = true;


	/**
	 * Shows the ADMOB interstitial only when one exists, has loaded and showing is allowed.
	 * Requires interstitialThread to be set, since it is shut down first; the shown ad is then
	 * dropped so the next showAd builds a new one, and a new thread is taken from the manager.
	 */
	public final void showInterstitialAdmob() {
		Log.e("MenuActivity", "displayInterstitielAdmob() admobInterstitialAd");
		Log.e("MenuActivity", "displayInterstitielAdmob() admobInterstitialAd not null " + (admobInterstitial != null));
		if(admobInterstitial != null) {
			Log.e("MenuActivity", "displayInterstitielAdmob() admobInterstitialAd isLoaded " + admobInterstitial.isLoaded());
		}
		Log.e("MenuActivity", "displayInterstitielAdmob() admobInterstitialAd isShowInterstitial " + canShowInterstitial);
		if(admobInterstitial != null && admobInterstitial.isLoaded() && canShowInterstitial) {
			Log.e("MenuActivity", "displayInterstitielAdmob() show()");
			interstitialThread.shutdown();
			interstitialThread = null;
			admobInterstitial.show();
			admobInterstitial = null;
			interstitialThread = manager.getInterstitialThread();
		}
	}


	/**
	 * Swaps the refresh thread for a new one from the manager without showing anything; also
	 * requires interstitialThread to be set.
	 */
	final void showInterstitialAd() {
		interstitialThread.shutdown();
		interstitialThread = null;
		interstitialThread = manager.getInterstitialThread();
	}

	/**
	 * Handed to startInterstitialThreads in onCreate, so the refresh threads report through it.
	 */
	public Handler interstitialHandler = new InterstitialAdHandler(this);


	/**
	 * Calls g on the held SWELEN interstitial and drops it, so the next SWELEN interstitial
	 * request builds a new view; l has the same body.
	 */
	@Override
	public final void k() {
		if (swelenInterstitial != null) {
 			swelenInterstitial.g();
 			swelenInterstitial = null;
		}
	}


	@Override
	public final void l() {
		if (swelenInterstitial != null) {
 			swelenInterstitial.g();
 			swelenInterstitial = null;
		}
	}


	/**
	 * Stops the manager threads that onResume starts and pauses the banners and SWELEN
	 * interstitial; onResume undoes each step.
	 */
	@Override
	protected void onPause() {
		Log.e("MenuActivity", "OnPause");
		super.onPause();
		manager.stopThreads();
		if (admobBanner != null) {
 			admobBanner.pause();
		}
		if (swelenBanner != null) {
 			swelenBanner.i();
		}
		if (swelenInterstitial != null) {
 			swelenInterstitial.i();
		}
	}


	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Syncs the drawer icon with the drawer's open or closed state once creation, including
		// any restore, is done.
		drawerToggle.syncState();
	}


	/**
	 * The provider and status callbacks only log.
	 */
	@Override
	public void onProviderDisabled(String s) {
		Log.i("onProviderDisabled", "GPS onProviderDisabled");
	}


	@Override
	public void onProviderEnabled(String s) {
		Log.i("onProviderEnabled", "GPS onProviderEnabled");
	}

	/**
	 * Given to startPollingThreads in onCreate and onResume; created on the main thread, so
	 * polling results are handled there.
	 */
	public Handler managerHandler = new MenuCounterHandler(this);


	@Override
	protected void onResume() {
		Log.e("MenuActivity", "OnResume");
		super.onResume();
		// Restarts polling with the current gender, so a setGender call takes effect here.
		manager.startPollingThreads(managerHandler, this, gender);
		// The receiver is registered only when none is held; onStop unregisters it and sets it to
		// null, so each start gets a new registration.
		if (receiver == null) {
			IntentFilter iFilter = new IntentFilter("com.m123.chat.android.library.DeleteProfileEvent");
			receiver = new MenuActivity$ReceiverMessage(this);
			registerReceiver(receiver, iFilter);
		}
		if (admobBanner != null) {
 			admobBanner.resume();
		}
		if (swelenBanner != null) {
 			swelenBanner.h();
		}
		if (swelenInterstitial != null) {
 			swelenInterstitial.h();
		}
	}


	@Override
	protected void onStart() {
		Log.e("MenuActivity", "OnStart");
		super.onStart();
		// Clears the fired flag that onStop set on a live refresh thread. If an ADMOB interstitial
		// had already loaded and may show, the thread is put back at index 0 of the manager's
		// thread list and the loaded ad is dropped, so that ad is never shown.
		if(interstitialThread != null) {
			Log.e("Manager", "onStart - " + interstitialThread.getName() + " isAlive() ? " + interstitialThread.isAlive());
			Log.e("Manager", "onStart - " + interstitialThread.getName() + " isPause ? " + interstitialThread.isFired());
			if(interstitialThread.isAlive() && interstitialThread.isFired()) {
				Log.e("MenuActivity", "onStart - setPause(false)   " + interstitialThread.getName());
				interstitialThread.setFired(false);
				if(admobInterstitial != null && admobInterstitial.isLoaded() && canShowInterstitial) {
					Log.e("Manager", "onStart - " + interstitialThread.getName() + " is Ready to show() => kill and restart");
					manager.getInterstitialThreads().add(0, interstitialThread);
					admobInterstitial = null;
				}
			}
		}
	}


	@Override
	public void onStatusChanged(String s, int i, Bundle bundle) {
		Log.i("onStatusChanged", "GPS onStatusChanged");
	}


	@Override
	public void onStop() {
		Log.e("MenuActivity", "OnStop");
		super.onStop();
		if(interstitialThread != null) {
			Log.e("MenuActivity", "OnStop - setPause(): " + interstitialThread.getName());
			// Marks the refresh thread as fired while the activity is not visible; onStart clears
			// the flag.
			interstitialThread.setFired(true);
		}
		if (receiver != null) {
			try {
				unregisterReceiver(receiver);
			}
			catch (IllegalArgumentException exception) {
				// IllegalArgumentException means the receiver was not registered; it is only
				// logged, and the field is cleared either way.
				exception.printStackTrace();
			}
			receiver = null;
		}
	}


	@Override
	public boolean onCreateOptionsMenu(Menu paramMenu)	{
		// Stores the menu so updateMenuItem and the other setters can change it later, and gives
		// every action icon the variant for the current theme.
		menu = paramMenu;
		getMenuInflater().inflate(ResourceIdsD.optionsMenu, menu);
		menu.findItem(ViewIds.actionPrimary).setIcon(isDarkTheme ? DrawableRes.iconPrimaryDark : DrawableRes.iconPrimaryLight);
		menu.findItem(ViewIds.actionSecondary).setIcon(isDarkTheme ? DrawableRes.iconSecondaryDark : DrawableRes.iconSecondaryLight);
		menu.findItem(ViewIds.actionTertiary).setIcon(isDarkTheme ? DrawableRes.iconTertiaryDark : DrawableRes.iconTertiaryLight);
		menu.findItem(ViewIds.actionTertiaryAlt).setIcon(isDarkTheme ? DrawableRes.iconTertiaryDark : DrawableRes.iconTertiaryLight);
		menu.findItem(ViewIds.actionQuaternary).setIcon(isDarkTheme ? DrawableRes.iconQuaternaryDark : DrawableRes.iconQuaternaryLight);
		menu.findItem(ViewIds.actionQuaternaryAlt).setIcon(isDarkTheme ? DrawableRes.iconQuaternaryDark : DrawableRes.iconQuaternaryLight);
		menu.findItem(ViewIds.actionQuinary).setIcon(isDarkTheme ? DrawableRes.iconQuinaryDark : DrawableRes.iconQuinaryLight);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Every options selection goes to the drawer toggle; items it does not handle return false
	    // and reach no other code here.
	    return drawerToggle.onOptionsItemSelected(item);
	}


	@Override
	public void onLocationChanged(Location paramLocation) {
		// Stops updates on the first fix, which makes each request from onCreate or
		// onActivityResult one-shot, and hands the location to MenuActivityLocationUpdateTask on a
		// new thread.
		locationManager.removeUpdates(this);
		new Thread(new MenuActivityLocationUpdateTask(this, paramLocation)).start();
	}


	@Override
	public void setTitle(CharSequence title) {
		// Titles go to the custom action-bar view built in onCreate, since the platform title is
		// hidden there.
		titleView.setText(title);
	}
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// Frees memory by clearing both sets of cached image files.
		ImageCache imageCache = ImageCache.getInstance(this);
		imageCache.clearStandardFiles();
		imageCache.clearModerationFiles();
	}


	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Any exception from starting the activity, such as no app handling the intent, is logged
		// and swallowed, so the caller gets no result for that request.
		try {
			super.startActivityForResult(intent, requestCode);
		} catch (Exception e) {
			Log.e("MenuActivity", "Error on startActivityForResult(): " + e.toString());
		}
	}
	
	@Override
	public void setTheme(int themeRes) {
		// The theme id passed in is ignored; the dark or light theme follows isDarkTheme, so calls
		// made before it is set get the light theme.
		super.setTheme((isDarkTheme ? ResourceIdsB.darkTheme : ResourceIdsB.lightTheme));
	}


	public final void trackScreen(String title, String screen) {
		// A non-empty title wins; otherwise screen CHAT in any case gives Chat and any other
		// non-empty screen gives Profile. With both empty, a hit is still sent without changing
		// the tracker's screen name.
		Tracker tracker = ((GoogleAnalyticsApp)getApplication()).getTracker(TrackerType.APP_TRACKER);
		if(title != null && title.length() > 0) {
			tracker.setScreenName(title);
		} else if(screen != null && screen.length() > 0) {
			if(screen.equalsIgnoreCase("CHAT")) {
				tracker.setScreenName("Chat");
			} else {
				tracker.setScreenName("Profile");
			}
		}
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	/**
	 * Built at construction like the other handlers, so they exist before onCreate runs.
	 */
	public Handler refreshHandler = new DialogsMessageHandler(this);
	public Handler tipsHandler = new MenuFinishHandler(this);
}
