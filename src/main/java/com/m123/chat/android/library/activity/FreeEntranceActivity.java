/*
 * Runs a visitor sign-up form: it collects a login, a sex choice, a birth date and, only when no
 * location provider is enabled, a country and department, then registers the visitor through the
 * Manager passed in the launching intent. onCreate binds the views, pre-fills them from the
 * Manager's saved preferences and either reads the device location or loads a country list on a
 * background thread. A tap on the register button leads to submitRegistration, which validates
 * through buildVisitorInput and starts a FreeEntranceConnectTask thread; connect calls
 * registerUser and posts any error text to the handler. The errorView and errorField fields are
 * shared state: validation and connect set them, highlightError paints them and clearError resets
 * them before the next attempt.
 */
package com.m123.chat.android.library.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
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
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.m123.chat.android.library.AnimRes;
import com.m123.chat.android.library.ColorRes;
import com.m123.chat.android.library.DrawableRes;
import com.m123.chat.android.library.ViewIds;
import com.m123.chat.android.library.LayoutRes;
import com.m123.chat.android.library.StringRes;
import com.m123.chat.android.library.application.GoogleAnalyticsApp;
import com.m123.chat.android.library.application.TrackerType;
import com.m123.chat.android.library.bean.Country;
import com.m123.chat.android.library.bean.Department;
import com.m123.chat.android.library.business.Manager;
import com.m123.chat.android.library.helpers.AddressUtils;
import com.m123.chat.android.library.helpers.DialogFactory;
import com.m123.chat.android.library.helpers.KeyboardUtils;
import com.m123.chat.android.library.helpers.LocationUtils;
import com.m123.chat.android.library.helpers.TypefaceApplier;
import com.m123.chat.android.library.utils.NetworkChecker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FreeEntranceActivity extends Activity {

	private TextView titleView;
	private TextView subtitleView;
	/**
	 * Fields without a private modifier are reached from outside instance methods, for example by
	 * the static submitRegistration, which uses registerButton and progressBar directly.
	 */
	TextView loginLabel;
	TextView sexLabel;
	private TextView genderLabel;
	private TextView termsLabel;
	TextView birthdateErrorView;
	private TextView countryLabel;
	TextView departmentLabel;
	
	EditText loginInput;
	private EditText dayInput;
	private EditText monthInput;
	private EditText yearInput;

	CheckBox maleCheckBox;
	CheckBox femaleCheckBox;
	Spinner countrySpinner;
	Spinner departmentSpinner;
	private Button birthdateButton;
	Button registerButton;
	ProgressBar progressBar;	
	
	/**
	 * The label and input last marked as faulty. Each new failure overwrites them, and a failure
	 * on sex, birth date, country or department sets only the label, so errorField keeps whatever
	 * value it had before.
	 */
	TextView errorView;
	EditText errorField;
	
	/**
	 * Read from the "MANAGER" intent extra. Nearly every method calls it, so the activity expects
	 * that extra to be present.
	 */
	Manager manager;
	Handler handler;
	
	/**
	 * Set when fillCountrySpinner or fillDepartmentSpinner finds a saved or default match. Both
	 * are reset to null when a location provider is enabled, so connect then sends empty codes.
	 */
	Country selectedCountry;
	Department selectedDepartment;
	
	/**
	 * Raw map of String values under "PREFERENCES_..." keys. Loaded in onCreate, loaded again in
	 * showGpsActivationDialog, and written back through the Manager in savePreferences.
	 */
	Map preferences;
	/**
	 * Birth date parts with a 1-based month, since showDatePicker subtracts 1 for the picker. A
	 * value of 0 counts as not chosen, because buildVisitorInput requires all three to be above
	 * zero.
	 */
	int birthDay;
	int birthMonth;
	int birthYear;
	/**
	 * Decimal strings taken from the last known location. They stay null until a location is read
	 * and are passed unchanged to registerUser.
	 */
	String latitude;
	String longitude;
	
	com.google.android.gms.analytics.Tracker tracker;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activityFreeEntrance);
		
		// The cast requires the application class to be GoogleAnalyticsApp, otherwise onCreate
		// throws ClassCastException.
		GoogleAnalyticsApp app = (GoogleAnalyticsApp) getApplication();
		tracker = app.getTracker(TrackerType.APP_TRACKER);
		
		// get the manager from the intent
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			manager = (Manager) bundle.get("MANAGER");
		}
		
		// setup views
		titleView = (TextView) findViewById(ViewIds.titleView);
		subtitleView = (TextView) findViewById(ViewIds.subtitleView);
		loginLabel = (TextView) findViewById(ViewIds.loginLabel);
		sexLabel = (TextView) findViewById(ViewIds.sexLabel);
		genderLabel = (TextView) findViewById(ViewIds.genderLabel);
		termsLabel = (TextView) findViewById(ViewIds.termsLabel);
		birthdateErrorView = (TextView) findViewById(ViewIds.birthdateErrorView);
		countryLabel = (TextView) findViewById(ViewIds.countryLabel);
		departmentLabel = (TextView) findViewById(ViewIds.departmentLabel);
		
		titleView.setText(Html.fromHtml(getString(StringRes.freeEntranceTitle)));
		subtitleView.setText(getString(StringRes.freeEntranceSubtitle));
		// genderLabel shows the male text and termsLabel the female text, so each acts as a label
		// for one of the two sex checkboxes.
		genderLabel.setText(Html.fromHtml("<b>" + getString(StringRes.maleLabel) + "</b>"));
		termsLabel.setText(Html.fromHtml("<b>" + getString(StringRes.femaleLabel) + "</b>"));
		
		loginInput = (EditText) findViewById(ViewIds.loginInput);
		dayInput = (EditText) findViewById(ViewIds.dayInput);
		monthInput = (EditText) findViewById(ViewIds.monthInput);
		yearInput = (EditText) findViewById(ViewIds.yearInput);
		maleCheckBox = (CheckBox) findViewById(ViewIds.maleCheckBox);
		femaleCheckBox = (CheckBox) findViewById(ViewIds.femaleCheckBox);
		countrySpinner = (Spinner) findViewById(ViewIds.countrySpinner);
		departmentSpinner = (Spinner) findViewById(ViewIds.departmentSpinner);
		birthdateButton = (Button) findViewById(ViewIds.birthdateButton);
		registerButton = (Button) findViewById(ViewIds.registerButton);
		registerButton.setText(Html.fromHtml(getString(StringRes.freeEntranceButton)));
		progressBar = (ProgressBar) findViewById(ViewIds.progressBar);
		// INVISIBLE rather than GONE keeps the bar's layout space, so the form does not shift when
		// a background load shows it.
		progressBar.setVisibility(View.INVISIBLE);
		
		// set the font type to all views
		ArrayList<TextView> text_views = new ArrayList<TextView>();

		// EditText, CheckBox and Button are TextView subclasses, so inputs, checkboxes and the
		// button all take the same typeface in one call. The list is cleared afterwards because it
		// serves only that call.
		text_views.add(titleView);
		text_views.add(subtitleView);
		text_views.add(loginLabel);
		text_views.add(sexLabel);
		text_views.add(genderLabel);
		text_views.add(termsLabel);
		text_views.add(birthdateErrorView);
		text_views.add(countryLabel);
		text_views.add(departmentLabel);
		text_views.add(loginInput);
		text_views.add(dayInput);
		text_views.add(monthInput);
		text_views.add(yearInput);
		text_views.add(maleCheckBox);
		text_views.add(femaleCheckBox);
		text_views.add(registerButton);

		TypefaceApplier.applyTypeface(this, text_views);
		text_views.clear();
		
		// single sex app: hide the sex fields
		if (manager.isMenApp()) {
			// In a men-only app, buildVisitorInput always uses sex 0, so every sex label and both
			// checkboxes are removed from the layout.
			sexLabel.setVisibility(View.GONE);
			genderLabel.setVisibility(View.GONE);
			termsLabel.setVisibility(View.GONE);
			
			maleCheckBox.setVisibility(View.GONE);
			femaleCheckBox.setVisibility(View.GONE);
		}
		
		// create handler
		handler = new FreeEntranceHandler(this);
		
		// autocomplete previous entered data
		if (manager != null) {
			// load the user preferences
			preferences = manager.loadPreferences(this);
			String login = (String) preferences.get("PREFERENCES_VISITOR_LOGIN");
			// Stored sex codes are -1 for none, 0 for male and 1 for female, and must be numeric
			// strings: parseInt throws NumberFormatException on null or other text.
			int sex = Integer.parseInt((String) preferences.get("PREFERENCES_VISITOR_SEX"));
			String birthdate = (String) preferences.get("PREFERENCES_VISITOR_BIRTHDATE");
			
			// empty login and birthdate, -1 for the SEX field means no option selected: fill in a default birthdate
			if (TextUtils.isEmpty(login) && sex == -1 && (birthdate == null || birthdate.equalsIgnoreCase("19000101") || birthdate.equalsIgnoreCase("190011"))) {
				// A first visit, meaning no login, no sex and no real stored birth date, gets a
				// default date from AddressUtils, read from the list in day, month, year order.
				ArrayList<Integer> geoipBirthdate = AddressUtils.getBirthDateLimitParts();
				birthDay = geoipBirthdate.get(0);
				birthMonth = geoipBirthdate.get(1);
				birthYear = geoipBirthdate.get(2);
				fillBirthdateFields();	
			}
			else {
				loginInput.setText(login);
				if (login != null && login.length() > 0) {
					// With a remembered login the keyboard is hidden, since the user usually does
					// not need to type.
					KeyboardUtils.hideKeyboard(this, loginInput);
				}
				maleCheckBox.setChecked(sex == 0);
				femaleCheckBox.setChecked(sex == 1);
				
				// birthdate
				if (birthdate != null && birthdate.length() == 8) {
					// Stored form is yyyyMMdd, so "19850307" gives year 1985, month 3 and day 7.
					// Values of any other length leave the birth fields empty.
					birthDay = Integer.parseInt(birthdate.substring(6, 8));
					birthMonth = Integer.parseInt(birthdate.substring(4, 6));
					birthYear = Integer.parseInt(birthdate.substring(0, 4));
					fillBirthdateFields();	
				}
			}
		}
		
		/****************************************************************
		 * Location data
		 */
		try {
			LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			if (lm != null && 
					(lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER))) {
				// With GPS or network location enabled the location is read and the country fields
				// are hidden. Otherwise, or on any exception, the activation dialog may be offered
				// instead.
				updateLocationViews();
			}
			else {
				showGpsActivationDialog();
			}
		}
		catch(Exception e) {
			showGpsActivationDialog();
		}
		
		// setup listeners
		birthdateButton.setOnClickListener(new FinishClickListener(this));
		registerButton.setOnClickListener(new FreeEntranceClickListener2(this));		
		maleCheckBox.setOnClickListener(new UncheckPrimaryBoxListener(this));
		genderLabel.setOnClickListener(new SelectFirstOptionListener(this));
		femaleCheckBox.setOnClickListener(new DeselectFirstOptionListener(this));
		termsLabel.setOnClickListener(new FreeEntranceSelectListener(this));
		dayInput.setOnClickListener(new FreeEntranceActionListener(this));
		monthInput.setOnClickListener(new FreeEntranceActionAltListener(this));
		yearInput.setOnClickListener(new FreeEntranceActionListener(this));
		countrySpinner.setOnItemSelectedListener(new CountrySelectionListener(this));
		departmentSpinner.setOnItemSelectedListener(new DepartmentSelectionListener(this));
	}		

	public void onResume(){
		// Runs every time the activity comes to the front, so a provider switched on or off in
		// system settings is reflected when the user returns.
		super.onResume();
		// refresh the location views
		updateLocationViews();
	}
	
	/**
	 * Picks one of two modes: with a location provider enabled, coordinates are used and the
	 * country and department fields are hidden. Without one, those fields are shown and the
	 * country list is fetched in the background.
	 */
	private void updateLocationViews() {
		try {
			LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			if (lm != null && 
					(lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER))) {
				// hide the countryLabel, countrySpinner, departmentLabel and departmentSpinner
				Location loc = LocationUtils.getLastKnownLocation(this);
				// A null location keeps the previous latitude and longitude, which are null on
				// first run.
				if (loc != null) {
					latitude = Double.toString(loc.getLatitude());
					longitude = Double.toString(loc.getLongitude());
				}
				countryLabel.setVisibility(View.GONE);
				countrySpinner.setVisibility(View.GONE);
				departmentLabel.setVisibility(View.GONE);
				departmentSpinner.setVisibility(View.GONE);
				// reset country and department
				selectedCountry = null;
				selectedDepartment = null;
			}
			else {
				countryLabel.setVisibility(View.VISIBLE);
				countrySpinner.setVisibility(View.VISIBLE);
				departmentLabel.setVisibility(View.VISIBLE);
				departmentSpinner.setVisibility(View.VISIBLE);					
				// no location available, load the country list
				startBackgroundLoad();
			}
		}
		catch(Exception e) {
			// Any exception while querying location falls back to manual country entry, the same
			// as having no enabled provider.
			countryLabel.setVisibility(View.VISIBLE);
			countrySpinner.setVisibility(View.VISIBLE);
			departmentLabel.setVisibility(View.VISIBLE);
			departmentSpinner.setVisibility(View.VISIBLE);					
			// no location available, load the country list
			startBackgroundLoad();
		}
		
	}
	
	/**
	 * Shows the GPS dialog only while the "PREFERENCES_SHOW_ACTIVATION_GPS" preference parses to
	 * 1. Reloading the preferences here replaces the map that onCreate loaded.
	 */
	private void showGpsActivationDialog() {
		// load the preferences
		preferences = manager.loadPreferences(this);
		if (Integer.parseInt((String) preferences.get("PREFERENCES_SHOW_ACTIVATION_GPS")) == 1) {
			View checkBoxView = getLayoutInflater().inflate(LayoutRes.dialogGpsActivation, null);
			String title = getResources().getString(StringRes.gpsDialogTitle);
			TextView textView = (TextView) checkBoxView.findViewById(ViewIds.gpsDialogText);
			textView.setText(getResources().getString(StringRes.gpsDialogMessage));
			String positiveLabel = getResources().getString(StringRes.gpsDialogPositiveButton);
			String negativeLabel = getResources().getString(StringRes.gpsDialogNegativeButton);
			CheckBox checkBoxView2 = (CheckBox) checkBoxView.findViewById(ViewIds.gpsDialogCheckBox);
			TextView textView2 = (TextView) checkBoxView.findViewById(ViewIds.gpsDialogCheckBoxLabel);
	
			ArrayList<TextView> textViews = new ArrayList<TextView>();
	
			textViews.add(textView);
			textViews.add(textView2);
	
			TypefaceApplier.applyTypeface(this, textViews);
			textViews.clear();
			
			// The dialog's checkbox is handed to the label's click listener and to both button
			// listeners, which receive it at construction.
			FreeEntranceCheckBoxToggleListener toogleListener = new FreeEntranceCheckBoxToggleListener(this, checkBoxView2);
			textView2.setOnClickListener(toogleListener);
	
			GpsPreferenceCancelListener cancelListener = new GpsPreferenceCancelListener(this, checkBoxView2);
			GpsSettingsClickListener clickListener = new GpsSettingsClickListener(this, checkBoxView2);
			
			// Kept in the gpsDialog field so the dialog instance stays reachable from the
			// activity.
			gpsDialog = DialogFactory.createDialogWithViewAndNegative(this, getLayoutInflater(), title, checkBoxView, positiveLabel, cancelListener, negativeLabel, clickListener);
            gpsDialog.show();
		}
    }
	
	/**
	 * Disables registration and shows progress before LocaleSyncRunnable starts on its own thread.
	 * Nothing in this method re-enables the button.
	 */
	private void startBackgroundLoad() {
		registerButton.setEnabled(false);
		progressBar.setVisibility(View.VISIBLE);
		progressBar.animate();
		new Thread(new LocaleSyncRunnable(this)).start();
	}
	
	/**
	 * Checks the form; when it is complete and the network is up, connects the visitor on a worker
	 * thread, otherwise marks the faulty field.
	 */
	static void submitRegistration(FreeEntranceActivity activity) {
		// Clearing first removes the previous highlight, so only the failure found by this attempt
		// is painted.
		activity.clearError();
		ConnectionParams params = activity.buildVisitorInput();
		// A null result means validation failed; buildVisitorInput has already shown a toast and
		// set errorView.
		if (params != null) {
			if (NetworkChecker.isNetworkAvailable(activity)) {
				// The button stays disabled while the connection thread runs, so further taps
				// cannot start a second thread.
				activity.registerButton.setEnabled(false);
				activity.progressBar.setVisibility(View.VISIBLE);
				activity.progressBar.animate();
				new Thread(new FreeEntranceConnectTask(activity, params)).start();
			}
			else {
				// Without a network only a toast is shown. The button stays enabled so the user
				// can retry.
				Toast toast = Toast.makeText(activity, activity.getResources().getString(StringRes.noNetwork), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
		else {
			activity.highlightError();
		}
	}
	
	/**
	 * Shows progress and starts FreeEntranceWorker on a new thread. Unlike startBackgroundLoad, it
	 * leaves the register button enabled.
	 */
	final void loadDepartments() {
		progressBar.setVisibility(View.VISIBLE);
		// start the background worker thread
		new Thread(new FreeEntranceWorker(this)).start();
	}
	
	/**
	 * Validates in a fixed order: login, sex, birth date, country, department. Each step runs only
	 * while input is still true, so only the first failure shows a toast and sets errorView. For
	 * example, login "ab" fails the length check and no later field is examined. Returns null on
	 * failure, otherwise a ConnectionParams holding the values.
	 */
	final ConnectionParams buildVisitorInput() {
		Boolean input = true;
		String login = loginInput.getText().toString();
		Date birthdateDate = null;
		int sex = -1;
		
		// login validation
		if (TextUtils.isEmpty(login)) {
			Toast toast = Toast.makeText(this, getResources().getString(StringRes.errorLoginEmpty), Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			input = false;
			errorView = loginLabel;
			errorField = loginInput;
		}
		else {
			// Length must be between 3 and 15 characters inclusive.
			if (login.length() < 3 || login.length() > 15) {
				Toast toast = Toast.makeText(this, getResources().getString(StringRes.errorLoginInvalid), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				input = false;
				errorView = loginLabel;
				errorField = loginInput;
			}
			else {
				// let's make sure no specials characters are inside the login
				Pattern pattern = Pattern.compile("^[a-zA-Z0-9_-]*$", Pattern.CASE_INSENSITIVE);
				Matcher matcher = pattern.matcher(login);
	
				if (!matcher.matches()) {
					Toast toast = Toast.makeText(this, getResources().getString(StringRes.errorLoginInvalid), Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					input = false;
					errorView = loginLabel;
					errorField = loginInput;
				}
			}
		}
		
		// sex 
		if (input) {
			// Men-only apps always send sex 0 without looking at the checkboxes.
			if (manager.isMenApp()) {
				sex = 0;
			}
			else {
				if (maleCheckBox.isChecked()) {
					sex = 0;
				}
				else {
					if (femaleCheckBox.isChecked()) {
						sex = 1;
					}
					else {
						Toast toast = Toast.makeText(this,
								getResources().getString(StringRes.errorSexMissing),
								Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						input = false;
						// No errorField is set here, so highlightError colours only the sex label.
						errorView = sexLabel;
					}
				}
			}
		}
		
		// check the birthdate
		if (input) {
			// user selected a birthdate
			if (birthDay > 0 && birthMonth > 0 && birthYear > 0) {
				// Builds a zero-padded yyyyMMdd string, for example day 7, month 3, year 1985
				// gives "19850307". The year is not padded.
				String builder = "";
				builder += Integer.toString(birthYear);
				builder += (birthMonth < 10 ? "0" + birthMonth : birthMonth);
				builder += (birthDay < 10 ? "0" + birthDay : birthDay);
				String birthdate = builder;
				SimpleDateFormat dateFormat = null;
				Boolean parsed = false;
				try {
					dateFormat = new SimpleDateFormat("yyyyMMdd");
					// Non-lenient parsing makes impossible dates such as 20010231 throw
					// ParseException instead of rolling over into March.
					dateFormat.setLenient(false);
					birthdateDate = dateFormat.parse(birthdate);
					parsed = true;
				} 
				catch (ParseException pe) {
					pe.printStackTrace();
									
					input = false;
					errorView = birthdateErrorView;
				}
				// Reached only after the catch, adding the user-facing toast. errorView gets the
				// same value a second time.
				if (!parsed) {
					Toast toast = Toast.makeText(this, getResources().getString(StringRes.errorBirthdateInvalid), Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					input = false;
					errorView = birthdateErrorView;
				}
			}
			// user did NOT select a birthdate
			else {
				// Any part still at 0 is treated as a missing birth date.
				Toast toast = Toast.makeText(this, getResources().getString(StringRes.errorBirthdateMissing), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				input = false;
				errorView = birthdateErrorView;
			}
		}

		// country check
		if (input) {
			// Country is required only while its views are shown, which happens only when no
			// location provider is enabled.
			if (countryLabel.getVisibility() == View.VISIBLE && countrySpinner.getVisibility() == View.VISIBLE) {
				if (selectedCountry == null) {
					Toast toast = Toast.makeText(this, getResources().getString(StringRes.errorCountryMissing), Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					input = false;
					errorView = countryLabel;
				}
			}
		}	
		
		// department check
		if (input) {
			if (departmentLabel.getVisibility() == View.VISIBLE && departmentSpinner.getVisibility() == View.VISIBLE) {
				// An empty department list makes the department optional, even if the spinner is
				// visible.
				if (departmentSpinner.getCount() > 0) {
					if (selectedDepartment == null) {
						Toast toast = Toast.makeText(this, getResources().getString(StringRes.errorDepartmentMissing), Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						input = false;
						errorView = departmentLabel;
					}
				}
			}
		}
		return (input ? new ConnectionParams(this, login, sex, birthdateDate, selectedCountry, selectedDepartment) : null);	
	}
	
	// connects the visitor; on error the message is sent to the handler
	Boolean connect(ConnectionParams params) {
		// Returns true only when registerUser returns 0. Every other result builds an error text
		// that is sent to the handler instead.
		Boolean connected = false;
		// An absent country or department is sent as an empty code.
		String countryCode = params.getCountry() != null ? params.getCountry().getCode() : "";
		String departmentCode = params.getDepartment() != null ? params.getDepartment().getId() : "";
		LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// The location is read again at connect time. If no provider is enabled, the coordinates
		// captured earlier, possibly null, are sent.
		if (lm != null && 
				(lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER))) {
			Location loc = LocationUtils.getLastKnownLocation(this);
			if (loc != null) {
				latitude = Double.toString(loc.getLatitude());
				longitude = Double.toString(loc.getLongitude());
			}
		}
		int result = manager.registerUser(params.getLogin(), params.getSex(), params.getBirthdate(), null, countryCode, departmentCode, latitude, longitude, this);
		String error = "";
		// Maps the result code to a message and, where a field applies, the view to highlight. For
		// example, 2011 gives errorLoginUnavailable and marks loginLabel and loginInput. 2017 and
		// any unlisted code set only a message.
		switch (result) {
			case 0:
				break;
			case 2001:
			case 2015:
				error = getResources().getString(StringRes.errorBirthdateRefused);
				errorView = birthdateErrorView;
				break;
			case 2002:
				error = getResources().getString(StringRes.errorBirthdateInvalid);
				errorView = birthdateErrorView;
				break;
			case 2003:
				error = getResources().getString(StringRes.errorLoginRefused);
				errorView = loginLabel;
				errorField = loginInput;
				break;
			case 2008:
				error = getResources().getString(StringRes.errorSexRefused);
				errorView = sexLabel;
				break;
			case 2011:
				error = getResources().getString(StringRes.errorLoginUnavailable);
				errorView = loginLabel;
				errorField = loginInput;
				break;
			case 2014:
				error = getResources().getString(StringRes.errorBirthdateInvalid);
				errorView = birthdateErrorView;
				break;
			case 2017:
				error = getResources().getString(StringRes.errorConnectionRefused);
				break;
			default:
				error = getResources().getString(StringRes.errorConnection);
				break;
		}
		// The error travels as a Message with arg1 0 and the text in obj, so the handler, not this
		// method, decides how it is shown.
		if (!TextUtils.isEmpty(error)) {
			Message message = new Message();
			message.arg1 = 0;
			message.obj = error;
			handler.sendMessage(message);
		}
		else {
			connected = true;
		}
		return connected;
	}
	
	/**
	 * Writes the submitted values back as strings so the next onCreate can pre-fill them. The
	 * birth date uses the yyyyMMdd form that onCreate parses, and an absent country or department
	 * becomes "". It needs preferences already loaded and a non-null birth date in params.
	 */
	void savePreferences(ConnectionParams params) {
		preferences.put("PREFERENCES_VISITOR_LOGIN", params.getLogin());
		preferences.put("PREFERENCES_VISITOR_SEX", Integer.toString(params.getSex()));
		String birthdate = new SimpleDateFormat("yyyyMMdd").format(params.getBirthdate());
		preferences.put("PREFERENCES_VISITOR_BIRTHDATE", birthdate);
		if (params.getCountry() != null && params.getCountry().getCode() != null) {
			preferences.put("PREFERENCES_VISITOR_COUNTRY", params.getCountry().getCode());
		}
		else {
			preferences.put("PREFERENCES_VISITOR_COUNTRY", "");
		}
		if (params.getDepartment() != null && params.getDepartment().getId() != null) {
			preferences.put("PREFERENCES_VISITOR_DEPARTMENT", params.getDepartment().getId());
		}
		else {
			preferences.put("PREFERENCES_VISITOR_DEPARTMENT", "");
		}
		manager.setPreferences(preferences, this);
	}
	
	/**
	 * Paints the error label, gives the field an error background and focus, and opens the
	 * keyboard only when that field is empty.
	 */
	void highlightError() {
		if (errorView != null) {
			errorView.setTextColor(getResources().getColor(ColorRes.errorText));
		}
		if (errorField != null) {
			errorField.setBackgroundDrawable(getResources().getDrawable(DrawableRes.inputErrorBackground));
			errorField.requestFocus();
			if (TextUtils.isEmpty(errorField.getText().toString())) {
				KeyboardUtils.showKeyboard(this, errorField);
			}
		}
	}
	
	/**
	 * The name list is built in the same order as manager.getCountries(), so spinner index i is
	 * country i. The saved code is preferred. Otherwise the device's three-letter ISO country
	 * code, such as FRA, is matched without regard to case. A match selects that row, sets
	 * selectedCountry and starts loadDepartments. With no match nothing is preselected.
	 */
	void fillCountrySpinner() {
		ArrayList countryNames = new ArrayList();
		for (Country country : (ArrayList<Country>) manager.getCountries()) {
			countryNames.add(country.getName());
		}
		ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, countryNames);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		countrySpinner.setAdapter(adapter);
		String savedCountry = (String) preferences.get("PREFERENCES_VISITOR_COUNTRY");
		// fall back to the device's country
		String countryCode = savedCountry != null && savedCountry.length() > 0 ? savedCountry
				: getResources().getConfiguration().locale.getISO3Country();
		for (int i = 0; i < manager.getCountries().size(); i++) {
			Country country = (Country) manager.getCountries().get(i);
			if (country.getCode().equalsIgnoreCase(countryCode)) {
				countrySpinner.setSelection(i);
				selectedCountry = country;
				loadDepartments();
			}
		}
	}
	
	/**
	 * Departments come from manager.getSavedSearches(), and each row shows its toString text. An
	 * empty or null list hides both department views, which also removes the department check from
	 * buildVisitorInput. When several ids match the saved one, the last match is selected.
	 */
	void fillDepartmentSpinner() {
		if (manager.getSavedSearches() != null && manager.getSavedSearches().size() > 0) {
			departmentLabel.setVisibility(View.VISIBLE);
			departmentSpinner.setVisibility(View.VISIBLE);
			ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, manager.getSavedSearches());
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			departmentSpinner.setAdapter(adapter);
			String savedDepartment = (String) preferences.get("PREFERENCES_VISITOR_DEPARTMENT");
			int selection = -1;
			for (int i = 0; i < manager.getSavedSearches().size(); i++) {
				Department department = (Department) manager.getSavedSearches().get(i);
				if (department.getId().equalsIgnoreCase(savedDepartment)) {
					selectedDepartment = department;
					selection = i;
				}
			}
			if (selection >= 0) {
				departmentSpinner.setSelection(selection);
			}
			return;
		}
		departmentLabel.setVisibility(View.GONE);
		departmentSpinner.setVisibility(View.GONE);
	}
	
	/**
	 * Restores normal colours, then nulls both fields so the next validation starts from a clean
	 * state.
	 */
	void clearError() {
		if (errorView != null) {
			errorView.setTextColor(getResources().getColor(ColorRes.normalText));
		}
		if (errorField != null) {
			errorField.setBackgroundDrawable(getResources().getDrawable(DrawableRes.inputBackground));
		}
		errorView = null;
		errorField = null;
	}
	
	void showDatePicker() {
		// DatePickerDialog takes a 0-based month, hence birthMonth - 1. The picked date is handled
		// by DatePickerListener.
		new DatePickerDialog(this, new DatePickerListener(this), birthYear, birthMonth - 1, birthDay).show();
	}
	
	// GPS activation dialog
	AlertDialog gpsDialog = null;
	
	 
	/**
	 * For French, Spanish and Italian locales the three inputs get day, month and year. For any
	 * other locale the first input shows the month and the second the day. For example, 7 March
	 * 1985 shows "07" "03" "1985" in French and "03" "07" "1985" otherwise. Exceptions while
	 * setting the text are ignored.
	 */
	final void fillBirthdateFields() {
		// French, Spanish and Italian (day/month/year):
		if (getResources().getConfiguration().locale.getISO3Language().equalsIgnoreCase("FRA") ||
			getResources().getConfiguration().locale.getISO3Language().equalsIgnoreCase("SPA") ||
			getResources().getConfiguration().locale.getISO3Language().equalsIgnoreCase("ITA")) {
			try {
				dayInput.setText((birthDay < 10 ? "0" : "") + Integer.toString(birthDay));
				monthInput.setText((birthMonth < 10 ? "0" : "") + Integer.toString(birthMonth));
				yearInput.setText(Integer.toString(birthYear));
			} 
			catch (Exception e) {
			}	
		}
		// other languages (month/day/year)
		else {
			try {
				dayInput.setText((birthMonth < 10 ? "0" : "") + Integer.toString(birthMonth));
				monthInput.setText((birthDay < 10 ? "0" : "") + Integer.toString(birthDay));
				yearInput.setText(Integer.toString(birthYear));
			} 
			catch (Exception e) {
			}
		}
	}
	
	/**
	 * Exposes the handler, for instance to code running on other threads that needs to post
	 * messages to it.
	 */
	public final Handler getHandler() {
		return handler;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The custom back animation is applied after the default back handling, and finish ends
		// the activity explicitly.
		overridePendingTransition(AnimRes.backEnter, AnimRes.backExit);
		finish();
	}
	
    @Override
    protected void onStart() {
    	// Analytics activity tracking is started here and stopped in onStop, so the two calls stay
    	// paired with the visible lifetime.
    	super.onStart();
    	// GA
    	com.google.android.gms.analytics.GoogleAnalytics.getInstance((Context) this).reportActivityStart(this);
    }
    
    @Override
	protected void onStop() {
        super.onStop();
        // GA
    	com.google.android.gms.analytics.GoogleAnalytics.getInstance((Context) this).reportActivityStop(this);
    }
    
    /**
     * Any exception from launching, such as ActivityNotFoundException, is logged instead of
     * crashing the activity.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        try {
            super.startActivityForResult(intent, requestCode);
        }
        catch (Exception e) {
            Log.e("FreeEntranceActivity", "Error on startActivityForResult(): " + e.toString());
        }
    }
}
