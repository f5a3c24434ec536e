/*
 * Start screen that builds a Manager for a country chosen from the device location or locale, and
 * sends that Manager on to the free or VIP entrance. onCreate reads the layout mode from
 * resources, sets up the view pager with its adapter and page listener, picks the country, creates
 * the Manager, attaches the row click listeners and checks that Google Play services is available.
 * openFreeEntrance and openVipEntrance put the Manager in the intent under "MANAGER", and
 * checkConnection reports a failed configuration load through messageHandler. periodicRunnable is
 * posted 5 s after each resume and removed on pause.
 */
package com.m123.chat.android.library.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.m123.chat.android.library.ViewIds;
import com.m123.chat.android.library.LayoutRes;
import com.m123.chat.android.library.StringRes;
import com.m123.chat.android.library.application.GoogleAnalyticsApp;
import com.m123.chat.android.library.application.TrackerType;
import com.m123.chat.android.library.business.Manager;
import com.m123.chat.android.library.helpers.VersionChecker;
import com.m123.chat.android.library.helpers.DialogFactory;
import com.m123.chat.android.library.helpers.LocationUtils;
import com.m123.chat.android.library.helpers.TypefaceApplier;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FragmentActivity
{
	private android.support.v4.view.PagerAdapter pagerAdapter;
	Manager manager;
	/**
	 * Created in onCreate as a MainActivityHandler; checkConnection posts nothing while it is
	 * still null.
	 */
	Handler messageHandler;
	int pendingCount;
	com.google.android.gms.analytics.Tracker tracker;
	ViewPager viewPager;
	/**
	 * Static, so a value parsed from mainParam outlives this instance and is shared by every
	 * MainActivity.
	 */
	static int layoutMode = 3;
	/**
	 * Built while the activity is constructed, so it is bound to the main thread's Looper and runs
	 * periodicRunnable there.
	 */
	Handler uiHandler = new Handler();
	public com.mobileapptracker.MobileAppTracker mobileAppTracker = null;
	private LinearLayout container;
	private TextView headerText;
	private TextView footerText;
	View firstView;
	View secondView;
	View thirdView;
	TableRow firstRow;
	TableRow secondRow;
	ProgressBar progressBar;
	AlertDialog dialog = null;
	
	public final Handler getMessageHandler()
	{
		return messageHandler;
	}
	
	Runnable periodicRunnable = new MainPeriodicRunnable(this);
	
	static void openFreeEntrance(MainActivity activity)
	{
		Intent intent = new Intent(activity, FreeEntranceActivity.class);
		// The receiving activity reads the Manager back under this key;
		// VipEntranceActivity.onCreate does so through bundle.get.
		intent.putExtra("MANAGER", activity.manager);
		VersionChecker.checkVersionAndLaunch(activity, activity.manager, intent);
	}
	
	static void openVipEntrance(MainActivity activity)
	{
		Intent intent = new Intent(activity, VipEntranceActivity.class);
		intent.putExtra("MANAGER", activity.manager);
		VersionChecker.checkVersionAndLaunch(activity, activity.manager, intent);
	}
	
	/**
	 * Checks the manager state; posts an error message to the handler when it is not usable
	 * 
	 * @return true when no error was found
	 */
	static boolean checkConnection(MainActivity activity)
	{
		// loadConfiguration runs first, so getConfiguration reflects the load just made; a null
		// configuration overrides the returned status with -1.
		int status = activity.manager.loadConfiguration();
		String errorMessage;
		// For example, status 0 with a configuration gives an empty message and true, status 4
		// gives genericErrorText, and any status with a null configuration gives
		// noSessionErrorText.
		switch (activity.manager.getConfiguration() == null ? -1 : status)
		{
			case -1:
				errorMessage = activity.getResources().getString(StringRes.noSessionErrorText);
				break;
			case 0:
				errorMessage = "";
				break;
			default:
				errorMessage = activity.getResources().getString(StringRes.genericErrorText);
				break;
		}
		boolean connected;
		if (!TextUtils.isEmpty(errorMessage))
		{
			// The text travels in obj under arg1 0; without a handler nothing is posted, but the
			// result is still false.
			Message message = new Message();
			message.arg1 = 0;
			message.obj = errorMessage;
			if (activity.messageHandler != null)
			{
				activity.messageHandler.sendMessage(message);
				connected = false;
			}
			else
			{
				connected = false;
			}
		}
		else
		{
			connected = true;
		}
		return connected;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		this.tracker = ((GoogleAnalyticsApp)getApplication()).getTracker(TrackerType.APP_TRACKER);
		
		this.setContentView(LayoutRes.layoutActivityMain);
		
		// An empty mainParam keeps the earlier layoutMode, which is 3 unless a previous instance
		// changed it; a non-numeric value makes parseInt throw NumberFormatException.
		if (this.getResources().getString(StringRes.mainParam) != null && this.getResources().getString(StringRes.mainParam).length() > 0)
		{
			layoutMode = Integer.parseInt(this.getResources().getString(StringRes.mainParam));
		}
		
		container = (LinearLayout)this.findViewById(ViewIds.idContainer);
		
		firstRow = (TableRow)this.findViewById(ViewIds.idFirstRow);
		secondRow = (TableRow)this.findViewById(ViewIds.idSecondRow);
		firstView = this.findViewById(ViewIds.idV1);
		secondView = this.findViewById(ViewIds.idV2);
		thirdView = this.findViewById(ViewIds.idV3);
		
		// Mode 1 hides the whole container; otherwise the container shows and modes of 2 or less
		// also hide thirdView, so 2 shows two views and 3 shows all three.
		if (layoutMode == 1)
		{
			container.setVisibility(View.GONE);
		}
		else
		{
			container.setVisibility(View.VISIBLE);
			
			if (layoutMode <= 2)
			{
				thirdView.setVisibility(View.GONE);
			}
		}
		
		this.headerText = (TextView)this.findViewById(ViewIds.headerTextId);
		this.footerText = (TextView)this.findViewById(ViewIds.footerTextId);
		
		ArrayList<TextView> componentsList = new ArrayList<TextView>();
		componentsList.add(headerText);
		componentsList.add(footerText);
		
		// The list only carries the views to TypefaceApplier and is cleared once the call returns.
		TypefaceApplier.applyTypeface(this, componentsList);
		componentsList.clear();
		
		this.headerText.setText(Html.fromHtml(this.getResources().getString(StringRes.headerText)));
		this.footerText.setText(Html.fromHtml(this.getResources().getString(StringRes.footerText)));
		
		this.progressBar = (ProgressBar)this.findViewById(ViewIds.idProgressBar);
		this.progressBar.setVisibility(View.INVISIBLE);
		
		messageHandler = new MainActivityHandler(this);
		
		viewPager = (ViewPager)findViewById(ViewIds.pager);
		pagerAdapter = new MainPagerAdapter(this, this.getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new MainPageChangeListener(this));
		// the dot of the first page starts as the current one
		firstView.setSelected(true);
		
		// The choice based on location is made only when countryCodePref is non-empty; otherwise
		// the Manager always gets initCountryCode.
		String countryCodePrefProp = this.getResources().getString(StringRes.countryCodePref);
		if (countryCodePrefProp != null && countryCodePrefProp.length() > 0)
		{
			String initCountryCode = this.getResources().getString(StringRes.initCountryCode);
			
			String countryCode = null;
			try
			{
				// Any exception from the location lookup is swallowed by the outer catch and
				// leaves countryCode null, so the locale decides instead.
				LocationManager locationManager = (LocationManager)this.getSystemService(Context.LOCATION_SERVICE);
				if (locationManager != null
						&& (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)))
				{
					Location location = LocationUtils.getLastKnownLocation(this);
					if (location != null)
					{
						Geocoder coder = new Geocoder(this.getApplicationContext());
						List<Address> addressesList = null;
						try
						{
							// Asks the Geocoder for at most one address and takes its country
							// code; an IOException also leaves countryCode null.
							addressesList = coder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
							if (addressesList != null && addressesList.size() > 0)
							{
								countryCode = addressesList.get(0).getCountryCode();
							}
						}
						catch (IOException e)
						{
							e.printStackTrace();
							countryCode = null;
						}
					}
				}
			}
			catch (Exception e)
			{
			}
			
			String countryPref = null;
			// For example, a location in "DE" gives countryCodePref and "FR" gives
			// initCountryCode; with no country code from the location, the locale's three-letter
			// code is compared with "FRA" in the same way, and an empty one gives initCountryCode.
			if (countryCode != null && countryCode.length() > 0)
			{
				if (!countryCode.equalsIgnoreCase("FR"))
				{
					countryPref = this.getResources().getString(StringRes.countryCodePref);
				}
				else
				{
					countryPref = this.getResources().getString(StringRes.initCountryCode);
				}
			}
			else
			{
				if (this.getResources().getConfiguration().locale.getISO3Country() != null && this.getResources().getConfiguration().locale.getISO3Country().length() > 0)
				{
					if (!this.getResources().getConfiguration().locale.getISO3Country().equalsIgnoreCase("FRA"))
					{
						countryPref = this.getResources().getString(StringRes.countryCodePref);
					}
					else
					{
						countryPref = this.getResources().getString(StringRes.initCountryCode);
					}
				}
				else
				{
					countryPref = this.getResources().getString(StringRes.initCountryCode);
				}
			}
			
			// The country string is fixed when the Manager is constructed; both lines below log at
			// error level whatever the outcome.
			this.manager = new Manager(countryPref);
			Log.e("MainActivity", "initManager(): countryCode: " + countryCode);
			Log.e("MainActivity", "initManager(): getResources().getConfiguration().locale.getISO3Country() : " + this.getResources().getConfiguration().locale.getISO3Country());
		}
		else
		{
			this.manager = new Manager(this.getResources().getString(StringRes.initCountryCode));
		}
		
		this.firstRow.setOnClickListener(new MainLoadClickListener(this));
		secondRow.setOnClickListener(new MainSwitchClickListener(this));
		
		// Any result other than SUCCESS first tries the Play services error dialog with request
		// code 1; if building or showing it throws, including a null dialog failing on show, a
		// text dialog with cancel and install buttons is shown instead.
		int availability = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this.getApplicationContext());
		if (availability != ConnectionResult.SUCCESS)
		{
			try
			{
				Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(availability, this.getParent(), 1);
				errorDialog.show();
			}
			catch (Exception e)
			{
				final String titleLabel = this.getResources().getString(StringRes.playServicesDialogTitleLabel);
				final String messageLabel = this.getResources().getString(StringRes.playServicesDialogMessageLabel);
				final String cancelButtonLabel = this.getResources().getString(StringRes.playServicesDialogCancelButtonLabel);
				final String installButtonLabel = this.getResources().getString(StringRes.playServicesDialogInstallButtonLabel);
				
				final AlertDialog alertDialog = DialogFactory.createTextDialogWithNegative(
						this,
						this.getLayoutInflater(),
						titleLabel,
						messageLabel,
						cancelButtonLabel,
						new PlayServicesCancelListener(this),
						installButtonLabel,
						new PlayServicesInstallListener(this));
				
				alertDialog.show();
			}
		}
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		// Removing the callback keeps periodicRunnable from running while the activity is paused,
		// and keeps the post in onResume from stacking a second pending copy.
		if (uiHandler != null)
		{
			uiHandler.removeCallbacks(periodicRunnable);
		}
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// periodicRunnable runs once on the main thread, 5000 ms after each resume.
		uiHandler.postDelayed(periodicRunnable, 5000);
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		// Report the activity start to analytics
		com.google.android.gms.analytics.GoogleAnalytics.getInstance((Context)this).reportActivityStart(this);
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		// Report the activity stop to analytics
		com.google.android.gms.analytics.GoogleAnalytics.getInstance((Context)this).reportActivityStop(this);
	}
}
