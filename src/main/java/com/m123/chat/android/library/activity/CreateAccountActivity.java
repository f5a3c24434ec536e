/*
 * Runs the sign-up screen. onCreate wires the form views, starts loading countries on a background
 * thread, fills the birth date inputs from a default limit date and attaches click listeners.
 * buildAccountForm checks the input in a fixed order and returns an AccountForm or null, and
 * startRegistration runs the save task on a new thread. validateAccount sends the profile through
 * the Manager, then loads contact lists and authenticates, and posts the resulting text to the
 * handler. The fields errorField and focusField carry the failing label and input from the
 * validators to highlightErrorField, and clearErrorHighlight resets them.
 */
package com.m123.chat.android.library.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.Tracker;
import com.m123.chat.android.library.AnimRes;
import com.m123.chat.android.library.ColorRes;
import com.m123.chat.android.library.DrawableRes;
import com.m123.chat.android.library.LayoutRes;
import com.m123.chat.android.library.StringRes;
import com.m123.chat.android.library.ViewIds;
import com.m123.chat.android.library.application.GoogleAnalyticsApp;
import com.m123.chat.android.library.application.TrackerType;
import com.m123.chat.android.library.bean.Country;
import com.m123.chat.android.library.bean.Department;
import com.m123.chat.android.library.business.Manager;
import com.m123.chat.android.library.helpers.AddressUtils;
import com.m123.chat.android.library.helpers.KeyboardUtils;
import com.m123.chat.android.library.helpers.LocationUtils;
import com.m123.chat.android.library.helpers.TypefaceApplier;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class CreateAccountActivity extends Activity {

	/**
	 * Label of the most recent failure, set together with focusField by buildAccountForm and
	 * validateAccount, styled by highlightErrorField and set back to null by clearErrorHighlight;
	 * focusField stays null for failures with no text input, such as gender or date.
	 */
	TextView errorField;
	EditText focusField;
	private LinearLayout containerLayout;
	private LinearLayout disclaimerLayout;
	ProgressBar progressBar;
	/**
	 * Map read from the Manager in saveCredentials, given the login and password entries and
	 * written back.
	 */
	Map preferences;
	/**
	 * Comes from the MANAGER intent extra; onCreate calls isMenApp on it with no null check, so
	 * the extra has to be present.
	 */
	Manager manager;
	Country selectedCountry;
	/**
	 * Birth date parts with a one-based month, as showDatePicker subtracts one for the dialog;
	 * buildAccountForm reports the date as required if any part is zero or negative.
	 */
	int day;
	int month;
	int year;
	/**
	 * Last known coordinates as decimal strings, filled by fetchLocation; they stay null when no
	 * provider is enabled or no fix exists, and authenticate then receives null.
	 */
	private String latitude;
	private String longitude;
	private TextView headerText;
	TextView genderError;
	private TextView titleLabel;
	private TextView subtitleLabel;
	TextView dateError;
	TextView countryError;
	TextView departmentError;
	TextView firstNameError;
	TextView usernameError;
	TextView passwordError;
	private TextView termsError;
	EditText firstNameField;
	EditText usernameField;
	EditText passwordField;
	private EditText dayField;
	private EditText monthField;
	private EditText yearField;
	CheckBox maleCheckBox;
	CheckBox femaleCheckBox;
	CheckBox termsCheckBox;
	Spinner countrySpinner;
	Spinner departmentSpinner;
	private Button submitButton;
	Button cancelButton;
	AlertDialog alertDialog = null;
	/**
	 * Created in onCreate before the country-loading thread starts; validateAccount posts its
	 * result text to it with arg1 set to 0.
	 */
	private Handler handler;

	Tracker tracker;

	/**
	 * Returns true only when saving the profile, loading the contact lists and authenticating all
	 * return code 0, with the Manager calls made in sequence on the calling thread. A nonzero save
	 * code picks a message and, for field-specific codes, the label and input that
	 * highlightErrorField will mark; code 2003, for example, selects login_unavailable with
	 * usernameError and usernameField. Codes not listed fall to the generic error.
	 */
	final Boolean validateAccount(AccountForm accountForm) {
		Boolean validated = false;
		// The form's first field is the e-mail; no comment is sent.
		int responseCode = manager.saveVisitorProfile(accountForm.getLogin(), accountForm.getPassword(), accountForm.getFirstName(), accountForm.getGender(), accountForm.getBirthDate(), null, accountForm.getCountryCode(), accountForm.getDepartmentCode());
		String errorMessage;
		switch (responseCode) {
		// Success still yields a message, account_created, which is posted below the same way as
		// an error text.
		case 0:
			errorMessage = getResources().getString(StringRes.account_created);
			break;
		case 2001:
		case 2015:
			errorMessage = getResources().getString(StringRes.birthdate_rejected);
			errorField = dateError;
			break;
		case 2002:
			errorMessage = getResources().getString(StringRes.birthdate_invalid);
			errorField = dateError;
			break;
		case 2003:
			errorMessage = getResources().getString(StringRes.login_unavailable);
			errorField = usernameError;
			focusField = usernameField;
			break;
		case 2004:
			errorMessage = getResources().getString(StringRes.first_name_invalid);
			errorField = firstNameError;
			focusField = firstNameField;
			break;
		case 2005:
			errorMessage = getResources().getString(StringRes.first_name_refused);
			errorField = firstNameError;
			focusField = firstNameField;
			break;
		case 2007:
			errorMessage = getResources().getString(StringRes.password_rejected);
			errorField = passwordError;
			focusField = passwordField;
			break;
		case 2008:
			errorMessage = getResources().getString(StringRes.gender_rejected);
			errorField = genderError;
			break;
		case 2011:
			errorMessage = getResources().getString(StringRes.login_rejected);
			errorField = usernameError;
			focusField = usernameField;
			break;
		case 2014:
			errorMessage = getResources().getString(StringRes.birthdate_invalid);
			errorField = dateError;
			break;
		case 2017:
			errorMessage = getResources().getString(StringRes.account_refused);
			break;
		default: // error
			errorMessage = getResources().getString(StringRes.error_generic);
			break;
		}
		if (responseCode == 0) {
			final String username = accountForm.getLogin();
			final String password = accountForm.getPassword();
			Boolean contactsLoaded = false;
			// Reached only after a successful save; the lists are loaded with the same login and
			// password and the three-letter ISO country of the current locale, such as FRA for a
			// French locale.
			int contactsResponseCode = manager.loadContactLists(username, password, getResources().getConfiguration().locale.getISO3Country());
			switch (contactsResponseCode) {
			case 0:// ok case
				contactsLoaded = true;
				break;
			default:
				break;
			}
			if (contactsLoaded) {
				// fetchLocation overwrites latitude and longitude only when a fix exists, so
				// authenticate may receive null values.
				fetchLocation();
				Boolean success = false;
				fetchLocation();
				// do authentication
				int authResponseCode = manager.authenticate(latitude, longitude, this);
				switch (authResponseCode) {
				case 0:// authenticated
					success = true;
					break;

				default:
					break;
				}
				if (success) {
					validated = true;
				} else {
					// After a successful save, a failed authentication or contact load replaces
					// account_created with the generic error, and validated stays false.
					errorMessage = getResources().getString(StringRes.error_generic);
				}
			} else {
				errorMessage = getResources().getString(StringRes.error_generic);
			}
		}
		// Any non-empty text, success or failure, is posted as a Message with arg1 0; an empty
		// resource string would post nothing.
		if (!TextUtils.isEmpty(errorMessage)) {
			Message message = new Message();
			message.arg1 = 0;
			message.obj = errorMessage;
			handler.sendMessage(message);
		}
		return validated;
	}

	/**
	 * Marks the current error label and input field and focuses the field.
	 */
	void highlightErrorField() {
		if (errorField != null) {
			errorField.setTextColor(getResources().getColor(ColorRes.error_text));
		}
		if (focusField != null) {
			focusField.setBackgroundDrawable(getResources().getDrawable(DrawableRes.edit_text_error_background));
			focusField.requestFocus();
			// The keyboard is opened only when the marked field is empty, so a field holding
			// rejected text just gets focus.
			if (TextUtils.isEmpty(focusField.getText().toString())) {
				KeyboardUtils.showKeyboard(this, focusField);
			}
		}
	}

	/**
	 * Writes day, month and year into the three inputs, padding day and month values below 10 with
	 * one zero. For French, Spanish or Italian UI languages the order is day then month; otherwise
	 * the first input gets the month and the second the day. For example, day 5, month 3 and year
	 * 2000 show as 05 03 2000 in French and 03 05 2000 elsewhere. The check compares ISO 639-2
	 * codes such as fra, spa and ita.
	 */
	final void updateDateFields() {
		if (getResources().getConfiguration().locale.getISO3Language().equalsIgnoreCase(Locale.FRANCE.getISO3Language()) || getResources().getConfiguration().locale.getISO3Language().equalsIgnoreCase(new Locale("es", "ES").getISO3Language())
				|| getResources().getConfiguration().locale.getISO3Language().equalsIgnoreCase(Locale.ITALY.getISO3Language())) {
			dayField.setText((day < 10 ? "0" : "") + Integer.toString(day));
			monthField.setText((month < 10 ? "0" : "") + Integer.toString(month));
			yearField.setText(Integer.toString(year));
		} else {
			dayField.setText((month < 10 ? "0" : "") + Integer.toString(month));
			monthField.setText((day < 10 ? "0" : "") + Integer.toString(day));
			yearField.setText(Integer.toString(year));
		}

	}

	/**
	 * Stores the login and password under PREFERENCES_LOGIN and PREFERENCES_PASSWORD by reading
	 * the Manager's preference map, adding both entries and saving the map back; without a Manager
	 * nothing is stored.
	 */
	void saveCredentials(AccountForm accountForm) {
		if (manager != null) {
			preferences = manager.loadPreferences(this);
			preferences.put("PREFERENCES_LOGIN", accountForm.getLogin());
			preferences.put("PREFERENCES_PASSWORD", accountForm.getPassword());
			manager.setPreferences(preferences, this);
		}
	}

	/**
	 * Reads the last known location only when the GPS or network provider is enabled, and the
	 * network provider is queried only if GPS is off. Any exception leaves the coordinates as they
	 * were.
	 */
	private void fetchLocation() {
		// get location
		try {
			final LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

			if (locationManager != null) {
				final boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

				if (gpsEnabled || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
					final Location location = LocationUtils.getLastKnownLocation(this);
					if (location != null) {
						latitude = Double.toString(location.getLatitude());
						longitude = Double.toString(location.getLongitude());
					}
				}
			}
		} catch (final Exception e) {
			// location is optional
		}
	}

	/**
	 * The spinner holds country names only, in getCountries order; buildAccountForm maps the
	 * selected name back to a Country by string equality.
	 */
	void populateCountrySpinner() {
		ArrayList<String> countryNames = new ArrayList<String>();
		for (Country country : (ArrayList<Country>) manager.getCountries()) {
			countryNames.add(country.getName());
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, countryNames);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		countrySpinner.setAdapter(adapter);
	}

	/**
	 * Uses the Manager's saved searches as the Department items. The spinner and its label are
	 * shown only for a non-empty list; otherwise both are hidden and the spinner keeps whatever
	 * adapter it had.
	 */
	void populateDepartmentSpinner() {
		if (manager.getSavedSearches() != null && manager.getSavedSearches().size() > 0) {
			departmentSpinner.setVisibility(View.VISIBLE);
			departmentError.setVisibility(View.VISIBLE);
			ArrayAdapter<Department> adapter = new ArrayAdapter<Department>(this, android.R.layout.simple_spinner_item, manager.getSavedSearches());
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			departmentSpinner.setAdapter(adapter);
		} else {
			departmentSpinner.setVisibility(View.GONE);
			departmentError.setVisibility(View.GONE);
		}
	}

	/**
	 * Restores the default colour and background of the marked label and input, then drops both
	 * references so a later highlight does not restyle the previous failure.
	 */
	void clearErrorHighlight() {
		if (errorField != null) {
			errorField.setTextColor(getResources().getColor(ColorRes.default_text));
		}
		if (focusField != null) {
			focusField.setBackgroundDrawable(getResources().getDrawable(DrawableRes.edit_text_background));
		}
		errorField = null;
		focusField = null;
	}

	/**
	 * Checks the form input and returns the account form, or null when a field is invalid.
	 */
	AccountForm buildAccountForm() {
		Boolean valid = true;
		int gender = -1;
		Date birthDate = null;
		String firstName = null;
		// In the men app the gender widgets are hidden in onCreate, so gender is fixed at 0;
		// otherwise male gives 0, female gives 1, and neither checked stops validation.
		if (manager.isMenApp()) {
			gender = 0;
		} else if (maleCheckBox.isChecked()) {
			gender = 0;
		} else if (femaleCheckBox.isChecked()) {
			gender = 1;
		} else {
			Toast toast = Toast.makeText(this, getResources().getString(StringRes.gender_required), Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			valid = false;
			errorField = genderError;
		}
		// Each later check runs only while valid is still true, so at most one toast appears and
		// errorField names the first failing section in the order gender, date, country,
		// department, first name, login, password.
		if (valid) {
			// All three parts must be positive before parsing; a null from
			// AddressUtils.parseBirthDate is reported as an invalid date rather than a missing
			// one.
			if (day > 0 && month > 0 && year > 0) {
				birthDate = AddressUtils.parseBirthDate(day, month, year);
				if (birthDate == null) {
					Toast toast = Toast.makeText(this, getResources().getString(StringRes.birthdate_invalid), Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					valid = false;
					errorField = dateError;
				}
			} else {
				Toast toast = Toast.makeText(this, getResources().getString(StringRes.birthdate_required), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				valid = false;
				errorField = dateError;
			}
		}
		Country country;
		if (valid) {
			String selectedName = (String) countrySpinner.getSelectedItem();
			country = null;
			// Compares the selected name with every country; with duplicate names the last match
			// wins, and no selection or no match fails with country_required.
			for (Country candidate : (ArrayList<Country>) manager.getCountries()) {
				if (candidate.getName().equals(selectedName)) {
					country = candidate;
				}
			}
			if (country == null) {
				Toast toast = Toast.makeText(this, getResources().getString(StringRes.country_required), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				valid = false;
				errorField = countryError;
			}
		} else {
			country = null;
		}
		Department department;
		// An empty department spinner, such as one that never got an adapter, skips this check and
		// leaves department null.
		if (valid && departmentSpinner.getCount() > 0) {
			department = (Department) departmentSpinner.getSelectedItem();
			if (department == null) {
				Toast toast = Toast.makeText(this, getResources().getString(StringRes.department_required), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				valid = false;
				errorField = departmentError;
			}
		} else {
			department = null;
		}
		if (valid) {
			firstName = firstNameField.getText().toString();
			if (TextUtils.isEmpty(firstName)) {
				firstNameField.requestFocus();
				Toast toast = Toast.makeText(this, getResources().getString(StringRes.first_name_required), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				valid = false;
				errorField = firstNameError;
				focusField = firstNameField;
			}
		}
		String login;
		if (valid) {
			login = usernameField.getText().toString();
			if (TextUtils.isEmpty(login)) {
				usernameField.requestFocus();
				Toast toast = Toast.makeText(this, getResources().getString(StringRes.login_required), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				valid = false;
				errorField = usernameError;
				focusField = usernameField;
			} else if (login.length() >= 3 && login.length() <= 15) {
				if (!Pattern.compile("^[a-zA-Z0-9_-]*$", Pattern.CASE_INSENSITIVE).matcher(login).matches()) {
					Toast toast = Toast.makeText(this, getResources().getString(StringRes.login_invalid_format), Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					valid = false;
					errorField = usernameError;
					focusField = usernameField;
				}
			} else {
				Toast toast = Toast.makeText(this, getResources().getString(StringRes.login_invalid_format), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				valid = false;
				errorField = usernameError;
				focusField = usernameField;
			}
		} else {
			login = null;
		}
		String password;
		// A password needs at least six characters from that same set, with no upper limit; abc12
		// fails on length and abc 123 on the space.
		if (valid) {
			password = passwordField.getText().toString();
			if (TextUtils.isEmpty(password)) {
				passwordField.requestFocus();
				Toast toast = Toast.makeText(this, getResources().getString(StringRes.password_required), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				valid = false;
				errorField = passwordError;
				focusField = passwordField;
			} else if (password.length() < 6) {
				Toast toast = Toast.makeText(this, getResources().getString(StringRes.password_invalid_format), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				valid = false;
				errorField = passwordError;
				focusField = passwordField;
			} else if (!Pattern.compile("^[a-zA-Z0-9_-]*$", Pattern.CASE_INSENSITIVE).matcher(password).matches()) {
				Toast toast = Toast.makeText(this, getResources().getString(StringRes.password_invalid_format), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				valid = false;
				errorField = passwordError;
				focusField = passwordField;
			}
		} else {
			password = null;
		}
		// country is non-null whenever valid is still true, so getCode is reached only with a
		// matched country; the department id is null when no department was chosen.
		return valid.booleanValue()
				? new AccountForm(this, gender, birthDate, country.getCode(), department != null ? department.getId() : null, login, password, firstName)
				: null;
	}

	/**
	 * The dialog opens on the date currently held in day, month and year.
	 */
	void showDatePicker() {
		// DatePickerDialog months are zero-based
		new DatePickerDialog(this, new CreateAccountDateSetListener(this), year, month - 1, day).show();
	}

	/**
	 * The progress bar is shown before CreateAccountSaveTask starts on its own thread, which keeps
	 * that task's work off the UI thread.
	 */
	void startRegistration() {
		progressBar.setVisibility(View.VISIBLE);
		new Thread(new CreateAccountSaveTask(this)).start();
	}

	/**
	 * Returns the handler built in onCreate; it is null until onCreate has run.
	 */
	public final Handler getHandler() {
		return handler;
	}

	/**
	 * Sets the back_enter and back_exit animations for closing this screen in place of the default
	 * transition.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(AnimRes.back_enter, AnimRes.back_exit);
		finish();
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutRes.activity_create_account);

		// Get intent
		final Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			manager = (Manager) bundle.get("MANAGER");
		}

		// Find views by id
		headerText = (TextView) findViewById(ViewIds.header_text);
		genderError = (TextView) findViewById(ViewIds.gender_error);
		titleLabel = (TextView) findViewById(ViewIds.title_label);
		subtitleLabel = (TextView) findViewById(ViewIds.subtitle_label);
		dateError = (TextView) findViewById(ViewIds.date_error);
		countryError = (TextView) findViewById(ViewIds.country_error);
		departmentError = (TextView) findViewById(ViewIds.department_error);
		firstNameError = (TextView) findViewById(ViewIds.first_name_error);
		usernameError = (TextView) findViewById(ViewIds.username_error);
		passwordError = (TextView) findViewById(ViewIds.password_error);
		termsError = (TextView) findViewById(ViewIds.terms_error);

		// The header, the two gender labels and the cancel button text are rendered from HTML,
		// with both labels wrapped in bold.
		headerText.setText(Html.fromHtml(this.getString(StringRes.create_account_header)));
		titleLabel.setText(Html.fromHtml("<b>" + this.getString(StringRes.male_label) + "</b>"));
		subtitleLabel.setText(Html.fromHtml("<b>" + this.getString(StringRes.female_label) + "</b>"));
		firstNameField = (EditText) findViewById(ViewIds.first_name_field);
		usernameField = (EditText) findViewById(ViewIds.username_field);
		passwordField = (EditText) findViewById(ViewIds.password_field);
		dayField = (EditText) findViewById(ViewIds.day_field);
		monthField = (EditText) findViewById(ViewIds.month_field);
		yearField = (EditText) findViewById(ViewIds.year_field);
		maleCheckBox = (CheckBox) findViewById(ViewIds.male_check_box);
		femaleCheckBox = (CheckBox) findViewById(ViewIds.female_check_box);
		termsCheckBox = (CheckBox) findViewById(ViewIds.terms_check_box);
		countrySpinner = (Spinner) findViewById(ViewIds.country_spinner);
		departmentSpinner = (Spinner) findViewById(ViewIds.department_spinner);
		submitButton = (Button) findViewById(ViewIds.submit_button);
		cancelButton = (Button) findViewById(ViewIds.cancel_button);
		cancelButton.setText(Html.fromHtml(this.getString(StringRes.create_account_button)));
		progressBar = (ProgressBar) findViewById(ViewIds.progress_bar);
		containerLayout = (LinearLayout) findViewById(ViewIds.container_layout);
		disclaimerLayout = (LinearLayout) findViewById(ViewIds.disclaimer_layout);
		// The disclaimer block is hidden when its text resource is empty.
		if (this.getString(StringRes.disclaimer_text) == null || this.getString(StringRes.disclaimer_text).length() <= 0) {
			this.disclaimerLayout.setVisibility(LinearLayout.GONE);
		}

		// CheckBox, EditText and Button all extend TextView, so one list carries every view that
		// receives the shared typeface; the list is cleared once the typeface is applied.
		ArrayList<TextView> allViews = new ArrayList<TextView>();

		allViews.add(headerText);
		allViews.add(genderError);
		allViews.add(titleLabel);
		allViews.add(subtitleLabel);
		allViews.add(maleCheckBox);
		allViews.add(femaleCheckBox);
		allViews.add(dateError);
		allViews.add(dayField);
		allViews.add(monthField);
		allViews.add(yearField);
		allViews.add(countryError);
		allViews.add(departmentError);
		allViews.add(firstNameError);
		allViews.add(termsError);
		allViews.add(firstNameField);
		allViews.add(usernameError);
		allViews.add(usernameField);
		allViews.add(passwordError);
		allViews.add(passwordField);
		allViews.add(termsCheckBox);

		allViews.add(cancelButton);

		TypefaceApplier.applyTypeface(this, allViews);
		allViews.clear();

		// Hiding the gender section here matches buildAccountForm, which fixes gender at 0 for the
		// men app.
		if (manager.isMenApp()) {
			genderError.setVisibility(View.GONE);
			titleLabel.setVisibility(View.GONE);
			subtitleLabel.setVisibility(View.GONE);
			maleCheckBox.setVisibility(View.GONE);
			femaleCheckBox.setVisibility(View.GONE);
		}

		// The handler is set before the country-loading thread starts, so it already exists when
		// that thread runs.
		handler = new CreateAccountHandler(this);
		// load countries
		final Thread loadCountriesThread = new Thread(new CreateAccountCountryLoadTask(this));
		loadCountriesThread.start();

		// Index 0 is the day, 1 the month and 2 the year, so the form starts on today's date 18 years back.
		final ArrayList dateSteps = AddressUtils.getBirthDateLimitParts();
		day = (Integer) dateSteps.get(0);
		month = (Integer) dateSteps.get(1);
		year = (Integer) dateSteps.get(2);

		// Shows the default date in the inputs, ordered for the current language.
		updateDateFields();

		submitButton.setOnClickListener(new CreateAccountBackListener(this));

		cancelButton.setOnClickListener(new CreateAccountSubmitListener(this));
		maleCheckBox.setOnClickListener(new CreateAccountUncheckSecondListener(this));
		titleLabel.setOnClickListener(new CreateAccountSelectFirstListener(this));
		femaleCheckBox.setOnClickListener(new CreateAccountUncheckFirstListener(this));
		subtitleLabel.setOnClickListener(new CreateAccountSelectSecondListener(this));
		dayField.setOnClickListener(new CreateAccountReloadListener(this));
		monthField.setOnClickListener(new CreateAccountReloadListener(this));
		yearField.setOnClickListener(new CreateAccountReloadAltListener(this));
		countrySpinner.setOnItemSelectedListener(new CreateAccountCountrySelectedListener(this));

		termsError.setOnClickListener(new CreateAccountCheckBoxToggleListener(this));

		// Obtain the shared Tracker instance.
		GoogleAnalyticsApp application = (GoogleAnalyticsApp) getApplication();
		// The cast on the line above requires the application to be a GoogleAnalyticsApp; the
		// tracker kept here is the APP_TRACKER one.
		tracker = application.getTracker(TrackerType.APP_TRACKER);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		// onStart and onStop report the span during which this screen is visible to Google
		// Analytics.
		super.onStart();
		com.google.android.gms.analytics.GoogleAnalytics.getInstance((Context) this)
				.reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		com.google.android.gms.analytics.GoogleAnalytics.getInstance((Context) this).reportActivityStop(this);
	}
}
