/*
 * Login screen for an existing account. onCreate takes the Manager from the launching intent,
 * reads the last known location or offers the GPS activation dialog, fills in saved credentials,
 * creates messageHandler and attaches the click listeners. checkCredentials and connectUser call
 * the Manager; on a non-zero code they post an arg1 0 message carrying the error text to
 * messageHandler, and checkCredentials also records in highlightedLabel and highlightedField what
 * highlightErrorField should mark and clearErrorHighlight should restore. submitInBackground runs
 * a VipEntranceCheckTask on a thread of its own, and preferences, latitude and longitude are
 * fields shared between these steps.
 */
package com.m123.chat.android.library.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;

import com.m123.chat.android.library.AnimRes;
import com.m123.chat.android.library.ColorRes;
import com.m123.chat.android.library.DrawableRes;
import com.m123.chat.android.library.LayoutRes;
import com.m123.chat.android.library.StringRes;
import com.m123.chat.android.library.ViewIds;
import com.m123.chat.android.library.application.GoogleAnalyticsApp;
import com.m123.chat.android.library.application.TrackerType;
import com.m123.chat.android.library.business.Manager;
import com.m123.chat.android.library.helpers.DialogFactory;
import com.m123.chat.android.library.helpers.KeyboardUtils;
import com.m123.chat.android.library.helpers.LocationUtils;
import com.m123.chat.android.library.helpers.TypefaceApplier;

import java.util.ArrayList;
import java.util.Map;

public class VipEntranceActivity extends Activity
{
	private TextView titleText;
	private TextView subtitleText;
	private TextView descriptionText;
	private TextView forgotText;
	private TextView registerText;
	private TextView legalText;
	private TextView contactText;
	private TextView hintText;
	private TextView helpText;
	private LinearLayout container;
	/**
	 * Label and field that highlightErrorField marks; checkCredentials sets them and
	 * clearErrorHighlight resets them to null.
	 */
	TextView highlightedLabel;
	EditText highlightedField;
	private TableRow activationRow;
	private TableRow registerRow;
	private TableRow forgotRow;
	private TableRow helpRow;
	private Button loginButton;
	Button registerButton;
	private Button helpButton;
	EditText loginField;
	EditText passwordField;
	Handler messageHandler;
	TextView errorLabel;
	TextView passwordErrorLabel;
	ProgressBar progressBar;
	Manager manager;
	/**
	 * Preferences map loaded from the manager; saveCredentials writes into it, so it must be
	 * loaded first.
	 */
	Map preferences;
	/**
	 * Coordinates of the last known location as strings, null when no location was found; they are
	 * passed unchanged to manager.authenticate.
	 */
	String longitude;
	String latitude;
	AlertDialog dialog;
	AlertDialog activationDialog = null;
	com.google.android.gms.analytics.Tracker tracker;
	String pendingMessage = "";
	
	static void submitInBackground(VipEntranceActivity activity, String value)
	{
		// Each call starts a fresh thread running VipEntranceCheckTask with the given value, off
		// the UI thread.
		new Thread(new VipEntranceCheckTask(activity, value)).start();
	}
	
	/**
	 * Returns true unconditionally.
	 */
	static Boolean canSubmit()
	{
		return true;
	}
	
	/**
	 * Marks the field holding the last error and gives it the focus
	 */
	static void highlightErrorField(VipEntranceActivity activity)
	{
		// Both parts are optional; after a generic error they keep whatever was set before, which
		// may be null.
		if (activity.highlightedLabel != null)
		{
			// Uses the error colour and background that clearErrorHighlight swaps back for the
			// default pair.
			activity.highlightedLabel.setTextColor(activity.getResources().getColor(ColorRes.errorTextColor));
		}
		if (activity.highlightedField != null)
		{
			activity.highlightedField.setBackgroundDrawable(activity.getResources().getDrawable(DrawableRes.fieldErrorBackground));
			activity.highlightedField.requestFocus();
			// The keyboard is raised only for an empty field; a filled field just receives focus.
			if (TextUtils.isEmpty(activity.highlightedField.getText().toString()))
			{
				KeyboardUtils.showKeyboard(activity, activity.highlightedField);
			}
		}
	}
	
	/**
	 * Load back the location
	 */
	final void loadLocation()
	{
		LocationManager locationManager;
		try
		{
			locationManager = (LocationManager)this.getSystemService(Context.LOCATION_SERVICE);
			// Only the last known location is read and no new fix is requested; when both
			// providers are off or the location is null, latitude and longitude keep their earlier
			// values, and any exception is swallowed with the same effect.
			if (locationManager != null && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)))
			{
				Location location = LocationUtils.getLastKnownLocation(this);
				if (location != null)
				{
					latitude = Double.toString(location.getLatitude());
					longitude = Double.toString(location.getLongitude());
				}
			}
		}
		catch (Exception e)
		{
		}
	}
	
	private void showActivationDialog()
	{
		// Preferences are reloaded on each call; the stored value must parse as an integer, or
		// parseInt throws.
		preferences = manager.loadPreferences(this);
		// For example, a stored "1" shows the dialog and "0" skips it; the FreeEntrance GPS
		// listeners store "0" when their checkbox is checked.
		if (Integer.parseInt((String)preferences.get("PREFERENCES_SHOW_ACTIVATION_GPS")) == 1)
		{
			// get ressouces
			final View inflatedView = getLayoutInflater().inflate(LayoutRes.layoutSimpleCheckboxDialog, null);
			
			final String titleLabel = this.getResources().getString(StringRes.gpsDialogTitleLabel);
			final String messageLabel = this.getResources().getString(StringRes.gpsDialogMessageLabel);
			final String offerButtonLabel = this.getResources().getString(StringRes.gpsDialogOfferButtonLabel);
			final String noOfferButtonLabel = this.getResources().getString(StringRes.gpsDialogNoOfferButtonLabel);
			
			TextView messageTextView = (TextView)inflatedView.findViewById(ViewIds.messageText);
			messageTextView.setText(messageLabel);
			// Checkbox
			CheckBox checkbox = (CheckBox)inflatedView.findViewById(ViewIds.gpsCheckBox);
			// Setting the OnClickListener to the custom text view
			TextView checkboxTextView = (TextView)inflatedView.findViewById(ViewIds.gpsTextViewMessage);
			
			final ArrayList<TextView> components = new ArrayList<TextView>();
			components.add(messageTextView);
			components.add(checkboxTextView);
			TypefaceApplier.applyTypeface(this, components);
			components.clear();
			
			checkboxTextView.setOnClickListener(new VipEntranceCheckBoxToggleListener(this, checkbox));
			
			// The checkbox is handed to both button listeners so they can read its state when a
			// button is pressed.
			activationDialog = DialogFactory.createDialogWithViewAndNegative(this, getLayoutInflater(), titleLabel, inflatedView, offerButtonLabel,
					new VipEntranceGpsPrefDialogListener(this, checkbox), noOfferButtonLabel, new VipEntranceGpsSettingsListener(this, checkbox));
			activationDialog.show();
		}
	}
	
	/**
	 * Restores the normal look of the highlighted field and forgets it
	 */
	static void clearErrorHighlight(VipEntranceActivity activity)
	{
		if (activity.highlightedLabel != null)
		{
			activity.highlightedLabel.setTextColor(activity.getResources().getColor(ColorRes.defaultTextColor));
		}
		if (activity.highlightedField != null)
		{
			activity.highlightedField.setBackgroundDrawable(activity.getResources().getDrawable(DrawableRes.fieldDefaultBackground));
		}
		// Forgetting the pair keeps a later highlightErrorField call, after a generic error, from
		// marking the old field again.
		activity.highlightedLabel = null;
		activity.highlightedField = null;
	}
	
	/**
	 * Checks the entered login and password; on error posts a message and remembers the field to highlight
	 */
	static Boolean checkCredentials(VipEntranceActivity activity)
	{
		Boolean valid = false;
		// The login and password go to the manager together with the locale's three-letter country
		// code, and the returned code decides the message and the field.
		int errorCode = activity.manager.loadContactLists(activity.loginField.getText().toString(), activity.passwordField.getText().toString(),
				activity.getResources().getConfiguration().locale.getISO3Country());
		String errorMessage = "";
		switch (errorCode)
		{
			case 0:
				break;
			// 2007 and 2013 mark the password and 2011 and 2033 mark the login; 2011 uses
			// loginErrorText and the other three use credentialsErrorText, so 2033, for example,
			// shows credentialsErrorText on loginField.
			case 2007:
				errorMessage = activity.getResources().getString(StringRes.credentialsErrorText);
				activity.highlightedLabel = activity.passwordErrorLabel;
				activity.highlightedField = activity.passwordField;
				break;
			case 2011:
				errorMessage = activity.getResources().getString(StringRes.loginErrorText);
				activity.highlightedLabel = activity.errorLabel;
				activity.highlightedField = activity.loginField;
				break;
			case 2013:
				errorMessage = activity.getResources().getString(StringRes.credentialsErrorText);
				activity.highlightedLabel = activity.passwordErrorLabel;
				activity.highlightedField = activity.passwordField;
				break;
			case 2033:
				errorMessage = activity.getResources().getString(StringRes.credentialsErrorText);
				activity.highlightedLabel = activity.errorLabel;
				activity.highlightedField = activity.loginField;
				break;
			// Any other non-zero code gives genericErrorText and leaves the highlight pair
			// untouched.
			default:
				errorMessage = activity.getResources().getString(StringRes.genericErrorText);
				break;
		}
		// The highlight pair is set before the message is sent, so whatever handles it on the
		// handler's thread already finds the field recorded.
		if (!TextUtils.isEmpty(errorMessage))
		{
			Message message = new Message();
			message.arg1 = 0;
			message.obj = errorMessage;
			activity.messageHandler.sendMessage(message);
		}
		else
		{
			valid = true;
		}
		return valid;
	}
	
	static Boolean connectUser(VipEntranceActivity activity)
	{
		Boolean connected = false;
		// Null coordinates are passed through when no location was loaded, and every non-zero code
		// maps to genericErrorText.
		int errorCode = activity.manager.authenticate(activity.latitude, activity.longitude, activity);
		Log.i("connectUser", "Error code " + errorCode);
		String errorMessage = "";
		switch (errorCode)
		{
			case 0:
				break;
			default:
				errorMessage = activity.getResources().getString(StringRes.genericErrorText);
				break;
		}
		if (!TextUtils.isEmpty(errorMessage))
		{
			Message message = new Message();
			message.arg1 = 0;
			message.obj = errorMessage;
			activity.messageHandler.sendMessage(message);
		}
		else
		{
			connected = true;
		}
		return connected;
	}
	
	static void saveCredentials(VipEntranceActivity activity)
	{
		// Login and password are stored as entered and persisted through the manager; onCreate
		// fills the fields from these keys again when both are non-empty.
		activity.preferences.put("PREFERENCES_LOGIN", activity.loginField.getText().toString());
		activity.preferences.put("PREFERENCES_PASSWORD", activity.passwordField.getText().toString());
		activity.manager.setPreferences(activity.preferences, activity);
	}
	
	/**
	 * Shows the dialog with a text field; its positive button is handled separately
	 */
	static void showInputDialog(VipEntranceActivity activity)
	{
		LayoutInflater layoutInflater = activity.getLayoutInflater();
		// The layout is inflated without a parent and holds the message and the input field; that
		// field is later handed to VipEntranceSubmitListener.
		View inflatedView = layoutInflater.inflate(LayoutRes.layoutInputDialog, null);
		TextView messageTextView = (TextView)inflatedView.findViewById(ViewIds.inputDialogText);
		EditText inputField = (EditText)inflatedView.findViewById(ViewIds.inputDialogField);
		ArrayList<TextView> components = new ArrayList<TextView>();
		components.add(messageTextView);
		components.add(inputField);
		TypefaceApplier.applyTypeface(activity, components);
		components.clear();
		String titleLabel = activity.getResources().getString(StringRes.inputDialogTitle);
		String firstButtonLabel = activity.getResources().getString(StringRes.gpsDialogOfferButtonLabel);
		String secondButtonLabel = activity.getResources().getString(StringRes.inputDialogConfirmLabel);
		activity.dialog = DialogFactory.createDialogWithViewAndNegative(activity, layoutInflater, titleLabel, inflatedView, firstButtonLabel,
				new VipEntranceDialogCancelListener(activity), secondButtonLabel, new VipEntranceDialogListener(activity));
		activity.dialog.show();
		// getButton returns null until the dialog is shown, so this line must follow show;
		// replacing the button's own click listener also means a click no longer dismisses the
		// dialog by itself.
		activity.dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new VipEntranceSubmitListener(activity, inputField));
	}
	
	/**
	 * Get the handler
	 * 
	 * @return the handler
	 */
	public final Handler getMessageHandler()
	{
		return messageHandler;
	}
	
	@Override
	public void onBackPressed()
	{
		// overridePendingTransition only takes effect right after the finish that
		// super.onBackPressed starts.
		super.onBackPressed();
		overridePendingTransition(AnimRes.backEnter, AnimRes.backExit);
		finish();
	}
	
	/**
	 * Builds the UI
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.layoutActivityVipEntrance);
		// Without extras the manager stays null, and the preferences below are not loaded.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
		{
			this.manager = (Manager)bundle.get("MANAGER");
		}
		
		LocationManager locationManager;
		try
		{
			
			locationManager = (LocationManager)this.getSystemService(Context.LOCATION_SERVICE);
			// With no LocationManager or with both providers off, the GPS activation dialog is
			// offered first; loadLocation still runs but sets coordinates only when its own check
			// finds a provider on.
			if (locationManager == null || !(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)))
			{
				this.showActivationDialog();
				this.loadLocation();
			}
			else
			{
				this.loadLocation();
			}
		}
		catch (Exception e)
		{
			// If the provider check throws, the dialog is offered and no location is read.
			this.showActivationDialog();
		}
		
		activationRow = (TableRow)this.findViewById(ViewIds.idActivationRow);
		registerRow = (TableRow)this.findViewById(ViewIds.idRegisterRow);
		forgotRow = (TableRow)this.findViewById(ViewIds.idForgotRow);
		helpRow = (TableRow)this.findViewById(ViewIds.idHelpRow);
		this.titleText = (TextView)this.findViewById(ViewIds.titleTextId);
		this.subtitleText = (TextView)this.findViewById(ViewIds.subtitleTextId);
		this.descriptionText = (TextView)this.findViewById(ViewIds.descriptionTextId);
		this.errorLabel = (TextView)this.findViewById(ViewIds.errorLabelId);
		this.passwordErrorLabel = (TextView)this.findViewById(ViewIds.passwordErrorLabelId);
		this.hintText = (TextView)this.findViewById(ViewIds.hintTextId);
		this.forgotText = (TextView)this.findViewById(ViewIds.forgotTextId);
		this.registerText = (TextView)this.findViewById(ViewIds.registerTextId);
		this.helpText = (TextView)this.findViewById(ViewIds.helpTextId);
		this.contactText = (TextView)this.findViewById(ViewIds.contactTextId);
		this.legalText = (TextView)this.findViewById(ViewIds.legalTextId);
		this.loginField = (EditText)this.findViewById(ViewIds.loginFieldId);
		this.passwordField = (EditText)this.findViewById(ViewIds.passwordFieldId);
		this.loginButton = (Button)this.findViewById(ViewIds.loginButtonId);
		registerButton = (Button)this.findViewById(ViewIds.registerButtonId);
		helpButton = (Button)this.findViewById(ViewIds.helpButtonId);
		
		// These strings are parsed as HTML, so any markup in them is rendered.
		titleText.setText(Html.fromHtml(this.getString(StringRes.titleActivationApplication)));
		descriptionText.setText(Html.fromHtml(this.getString(StringRes.descriptionApplication)));
		hintText.setText(Html.fromHtml(this.getString(StringRes.hintActivationApplication)));
		registerButton.setText(Html.fromHtml(this.getString(StringRes.registerActivation)));
		
		this.progressBar = (ProgressBar)this.findViewById(ViewIds.progressBarId);
		this.progressBar.setVisibility(View.INVISIBLE);
		this.container = (LinearLayout)this.findViewById(ViewIds.idActivationActionPanel);
		
		final ArrayList<TextView> componentList = new ArrayList<TextView>();
		componentList.add(this.titleText);
		componentList.add(this.subtitleText);
		componentList.add(descriptionText);
		componentList.add(errorLabel);
		componentList.add(passwordErrorLabel);
		componentList.add(hintText);
		componentList.add(forgotText);
		componentList.add(registerText);
		componentList.add(helpText);
		componentList.add(contactText);
		componentList.add(legalText);
		componentList.add(this.loginField);
		componentList.add(this.passwordField);
		componentList.add(loginButton);
		componentList.add(registerButton);
		componentList.add(helpButton);
		
		// Applies the typeface to every listed text view, field and button; the list is cleared
		// once the call returns.
		TypefaceApplier.applyTypeface(this, componentList);
		componentList.clear();
		
		// messageHandler is set only here, so checkCredentials and connectUser need onCreate to
		// have passed this line.
		messageHandler = new VipEntranceMessageHandler(this);
		
		if (this.manager != null)
		{
			preferences = manager.loadPreferences(this);
			String savedLogin = (String)preferences.get("PREFERENCES_LOGIN");
			String savedPassword = (String)preferences.get("PREFERENCES_PASSWORD");
			// Saved credentials are filled in only when both are non-empty, and the keyboard is
			// hidden once the login is set.
			if (!TextUtils.isEmpty(savedLogin) && !TextUtils.isEmpty(savedPassword))
			{
				this.loginField.setText(savedLogin);
				KeyboardUtils.hideKeyboard(this, loginField);
				this.passwordField.setText(savedPassword);
			}
		}
		
		// Handle the different listeners
		loginButton.setOnClickListener(new VipEntranceBackListener(this));
		registerButton.setOnClickListener(new VipEntranceLoginListener(this));
		helpButton.setOnClickListener(new VipEntranceActionListener(this));
		activationRow.setOnClickListener(new VipEntranceCreateAccountListener(this));
		registerRow.setOnClickListener(new VipEntranceNoOpClickListener(this));
		forgotRow.setOnClickListener(new VipEntranceToastListener(this));
		helpRow.setOnClickListener(new VipEntranceToastAltListener(this));
		
		// Tracking
		// Get tracker.
		tracker = ((GoogleAnalyticsApp)getApplication()).getTracker(TrackerType.APP_TRACKER);
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	
	/**
	 * Called when the activity resumed
	 */
	@Override
	public void onResume()
	{
		super.onResume();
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
	
	/**
	 * Starts an activity for result, logging any failure instead of throwing
	 */
	@Override
	public void startActivityForResult(Intent intent, int requestCode)
	{
		// Any exception from starting, such as no activity resolving the intent, is logged and
		// swallowed, so the caller goes on as if the launch had happened.
		try
		{
			super.startActivityForResult(intent, requestCode);
		}
		catch (Exception e)
		{
			Log.e("VipEntranceActivity", "Error on startActivityForResult(): " + e.toString());
		}
	}
}
