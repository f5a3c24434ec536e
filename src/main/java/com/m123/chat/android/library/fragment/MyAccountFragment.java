/*
 * Account settings screen. It fills the gender, birth date, country, department and password
 * inputs from the manager's current user, validates them on submit, and hands them to background
 * work. onCreate must run first, to read the Manager and user from the arguments that newInstance
 * sets. onCreateView then binds the views, creates the MyAccountHandler and, for users without
 * coordinates, starts CountryLoader. Listener, loader and task classes read and write the
 * package-private fields directly; worker threads report back only through the handler's arg1
 * codes.
 */
package com.m123.chat.android.library.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.m123.chat.android.library.LayoutRes;
import com.m123.chat.android.library.StringRes;
import com.m123.chat.android.library.ViewIds;
import com.m123.chat.android.library.activity.MenuActivity;
import com.m123.chat.android.library.bean.Country;
import com.m123.chat.android.library.bean.Department;
import com.m123.chat.android.library.bean.User;
import com.m123.chat.android.library.business.Manager;
import com.m123.chat.android.library.helpers.TypefaceApplier;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fields are package-private so that the helper listener, loader and task classes in this package
 * can share the form state directly.
 */
public final class MyAccountFragment extends Fragment {
	
	
	/**
	 * Load departments for selected country
	 */
	final void loadDepartments() {
		// DepartmentLoader reads selectedCountry on the worker thread and posts arg1 2, so
		// selectedCountry must be set before this call.
		Thread thread = new Thread(new DepartmentLoader(this));
		thread.start();
	}
	
	/**
	 * Read user inputs and perform validation
	 */
	final AccountFormData collectForm() {

		// 1. Gender

		Boolean valid = true;
		// Holds -1 until a gender is known. It stays -1 only on the invalid path, where null is
		// returned.
		int sex = -1;

		// In the men app the gender controls are hidden (see onCreateView), so 0 is forced without
		// reading the boxes.
		if (this.manager.isMenApp()) {
			sex = 0;
		} else if (this.firstCheckBox.isChecked()) {
			sex = 0;
		} else if (this.secondCheckBox.isChecked()) {
			sex = 1;
		} else {
			Toast toast = Toast.makeText(this.getActivity(), this.getResources().getString(StringRes.sexRequired), Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			valid = false;
			// Records the label to highlight; SubmitClickListener colours it after null comes
			// back.
			this.errorView = this.optionsLabel;
		}
		
		// 2. Birth date
		
		Date birthDate = null;

		// When gender fails, every later check is skipped and the method falls through to return
		// null.
		if (valid) {
			// Date
			if (this.day > 0 && this.month > 0 && this.year > 0) {
				// Builds a yyyyMMdd string with zero padding; for example, year 1990, month 3 and
				// day 7 give "19900307".
				String date = this.year+"" + (this.month < 10 ? "0"+this.month : this.month) + (this.day < 10 ? "0"+this.day : this.day);
				
				// Validate date format
				Boolean dateValid = false;
				SimpleDateFormat dateFormat = null;

				try {
					dateFormat = new SimpleDateFormat("yyyyMMdd");
					// Non-lenient parsing rejects impossible dates such as "19900231" instead of
					// rolling them into March, so such input reaches the catch block.
					dateFormat.setLenient(false);
					birthDate = dateFormat.parse(date);
		 			dateValid = true;
				} catch (ParseException e) {
					e.printStackTrace();
					valid = false;
					this.errorView = this.dateLabel;
				}
				
				// Reached after a ParseException; it shows the invalid-date message on top of the
				// flags already set in the catch block.
				if (!dateValid) {
					Toast toast = Toast.makeText(this.getActivity(), this.getResources().getString(StringRes.invalidBirthDate), Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					valid = false;
					this.errorView = this.dateLabel;
				}

			} else {
				Toast toast = Toast.makeText(this.getActivity(), this.getResources().getString(StringRes.birthDateRequired), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				valid = false;
				this.errorView = this.dateLabel;
			}
			
			// Country
			
			if (valid && this.countryLabel.getVisibility() == View.VISIBLE && this.countrySpinner.getVisibility() == View.VISIBLE) {
				// Checked only when both the country label and its spinner are visible. They are
				// hidden for users with coordinates, whose form data then carries a null country.
				if (this.selectedCountry == null) {
					Toast toast = Toast.makeText(this.getActivity(), this.getResources().getString(StringRes.countryRequired), Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					valid = false;
					this.errorView = this.countryLabel;
				}
			}
			
			// Department
			
			if (valid && this.departmentLabel.getVisibility() == View.VISIBLE && this.departmentSpinner.getVisibility() == View.VISIBLE && this.departmentSpinner.getCount() > 0) {
				// A department is required only when its selector is visible and holds at least
				// one item. Handler case 2 hides it when the list is empty.
				if (this.selectedDepartment == null) {
					Toast toast = Toast.makeText(this.getActivity(), this.getResources().getString(StringRes.departmentRequired), Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					valid = false;
					this.errorView = this.departmentLabel;
				}
			}
			
			// 3. Password
			
			String password = null;
			
			if (valid) {
				password = this.passwordField.getText().toString();
				
		        // Password checks run in order: not empty, at least 6 characters, then only ASCII
		        // letters, digits, underscore or hyphen. The first failure also marks the password
		        // field for focus.
		        if (TextUtils.isEmpty(password)) {
		        	this.passwordField.requestFocus();
		            Toast toast = Toast.makeText(this.getActivity(), this.getResources().getString(StringRes.passwordRequired), Toast.LENGTH_LONG);
		            toast.setGravity(Gravity.CENTER, 0, 0);
		            toast.show();
		            valid = false;
		            this.errorView = this.passwordLabel;
		            this.errorField = this.passwordField;
		        } else if (password.length() < 6) {
		            Toast toast = Toast.makeText(this.getActivity(), this.getResources().getString(StringRes.invalidPassword), Toast.LENGTH_LONG);
		            toast.setGravity(Gravity.CENTER, 0, 0);
		            toast.show();
		            valid = false;
		            this.errorView = this.passwordLabel;
		            this.errorField = this.passwordField;
		        } else {
		            // Example: "abc-12" matches, while "abc 12" and "mot!pass" fail on the space
		            // and the "!".
		            String expression = "^[a-zA-Z0-9_-]*$";
		            CharSequence inputStr = password;
		 
		            Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
		            Matcher matcher = pattern.matcher(inputStr);

		            if(!matcher.matches()) {
			            Toast toast = Toast.makeText(this.getActivity(), this.getResources().getString(StringRes.invalidPassword), Toast.LENGTH_LONG);
			            toast.setGravity(Gravity.CENTER, 0, 0);
			            toast.show();
			            valid = false;
			            this.errorView = this.passwordLabel;
			            this.errorField = this.passwordField;
		            }
		        }
			}
			
			// Valid
			
			if (valid) {
				// Reaching this point means every visible check passed. The password is non-null
				// here, but the country and department may still be null when their selectors were
				// hidden.
				AccountFormData formData = new AccountFormData(this, sex, birthDate, selectedCountry, selectedDepartment, password);
				return formData;
			}
		}

		// Null signals failure to SubmitClickListener. By then errorView, and for password errors
		// errorField, name the input to highlight.
		return null;
	}

	  /**
	   * The Manager is passed as a Parcelable under "MANAGER", which onCreate reads back. Creating
	   * the fragment any other way leaves the manager null.
	   */
	  public static MyAccountFragment newInstance(Manager manager, int rootFragment) {
	    final MyAccountFragment instance = new MyAccountFragment();
	    final Bundle args = new Bundle();
	    args.putParcelable("MANAGER", manager);
	    args.putInt("ROOT_FRAGMENT", rootFragment);
	    instance.setArguments(args);
	    return instance;
	  }
	    
  /**
   * Writes the stored day, month and year into the three text fields, padding values under 10 with
   * a zero (7 becomes "07").
   */
  final void refreshDateFields() {
	  
	  // For French, Spanish and Italian the day value goes into monthField and the month into
	  // dayField; other languages get the month in monthField and the day in dayField.
	  if ((getResources().getConfiguration().locale.getISO3Language().equalsIgnoreCase("FRA")) || (getResources().getConfiguration().locale.getISO3Language().equalsIgnoreCase("SPA")) || (getResources().getConfiguration().locale.getISO3Language().equalsIgnoreCase("ITA"))) {
		// For FRA, SPA and ITA locales : DAY MONTH
		try {
			// Day
			this.monthField.setText((((this.day < 10) ? "0" :"")) + Integer.toString(this.day));
			// Month
			this.dayField.setText((((this.month < 10) ? "0" :"")) + Integer.toString(this.month));
			// Year
			this.yearField.setText(Integer.toString(this.year));
		} catch (Exception err) {
		}
	} else {
		// For other locales : MONTH DAY	
		try {
			// Month
			this.monthField.setText((((this.month < 10) ? "0" :"")) + Integer.toString(this.month));
			// Day
			this.dayField.setText((((this.day < 10) ? "0" :"")) + Integer.toString(this.day));
			// Year
			this.yearField.setText(Integer.toString(this.year));
		} catch (Exception err) {
		}
	}
  }
  
  
  
  // --- SERVICE ATTRIBUTES ---------------------------------------------------


  Handler handler;
  /**
   * Built in onCreateView on the main thread, so messages that loaders and SubmitTask post from
   * worker threads are handled there.
   */
  public final Handler getHandler() { return this.handler; }

  /**
   * Loaded in onCreateView only when a user exists. SubmitTask writes the saved password into it
   * after a successful update.
   */
  Map preferences;

  /**
   * The label and the input to highlight after a failure. collectForm and SubmitTask set them, and
   * SubmitClickListener resets them before each submit.
   */
  TextView errorView;
  EditText errorField;
  

  // --- DATA -----------------------------------------------------------------

  Manager manager;
  User user;
  /**
   * Set by the spinner listeners and the handler. CountrySelectedListener clears
   * selectedDepartment when the country changes.
   */
  Country selectedCountry = null;
  Department selectedDepartment = null;
  /**
   * The birth date, with a 1-based month; 0 means not yet set, and collectForm then asks for a
   * birth date.
   */
  int day = 0;
  int month = 0;
  int year = 0;


  // --- LAYOUT ---------------------------------------------------------------

  private ViewGroup rootView;
  private TextView optionsLabel;
  private TextView firstOptionLabel;
  private TextView secondOptionLabel;
  TextView dateLabel;
  private TextView countryLabel;
  TextView departmentLabel;
  private TextView passwordLabel;
  
  private EditText passwordField;
  private EditText monthField;
  private EditText dayField;
  private EditText yearField;
  CheckBox firstCheckBox;
  CheckBox secondCheckBox;
  Spinner countrySpinner;
  Spinner departmentSpinner;
  Button submitButton;

  ProgressBar progressBar;


  // --- LIFECYCLE ------------------------------------------------------------

  @Override
  public final View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

    // Layout
    this.rootView = (ViewGroup) inflater.inflate(LayoutRes.fragmentMyAccount, container, false);
    // Needed so that onPrepareOptionsMenu below is called for this fragment.
    setHasOptionsMenu(true);

    // --- TEXTES ---

    this.optionsLabel = (TextView) this.rootView.findViewById(ViewIds.optionsLabel);
    this.firstOptionLabel = (TextView) this.rootView.findViewById(ViewIds.firstOptionLabel);
    this.secondOptionLabel = (TextView) this.rootView.findViewById(ViewIds.secondOptionLabel);
    this.dateLabel = (TextView) this.rootView.findViewById(ViewIds.dateLabel);
    this.countryLabel = (TextView) this.rootView.findViewById(ViewIds.countryLabel);
    this.departmentLabel= (TextView) this.rootView.findViewById(ViewIds.departmentLabel);
    this.passwordLabel= (TextView) this.rootView.findViewById(ViewIds.passwordLabel);
    
    // --- CHAMPS ---

    this.passwordField = (EditText) this.rootView.findViewById(ViewIds.passwordField);
    this.monthField = (EditText) this.rootView.findViewById(ViewIds.monthField);
    this.dayField = (EditText) this.rootView.findViewById(ViewIds.dayField);
    this.yearField = (EditText) this.rootView.findViewById(ViewIds.yearField);
    this.firstCheckBox = (CheckBox) this.rootView.findViewById(ViewIds.firstCheckBox);
    this.secondCheckBox = (CheckBox) this.rootView.findViewById(ViewIds.secondCheckBox);
    this.countrySpinner = (Spinner) this.rootView.findViewById(ViewIds.countrySpinner);
    this.departmentSpinner = (Spinner) this.rootView.findViewById(ViewIds.departmentSpinner);

    // --- BOUTONS ---
    
    this.submitButton = (Button) this.rootView.findViewById(ViewIds.submitButton);
    // Html.fromHtml wraps each label's text in bold markup.
    this.firstOptionLabel.setText(Html.fromHtml("<b>" + getString(StringRes.firstOption) + "</b>"));
    this.secondOptionLabel.setText(Html.fromHtml("<b>" + getString(StringRes.secondOption) + "</b>"));
    this.submitButton.setText(Html.fromHtml("<b>" + getString(StringRes.submit) + "</b>"));
    
    // --- FORCER POLICE ---
    
    ArrayList<TextView> applyTypeFaceTextviews = new ArrayList<TextView>();
    applyTypeFaceTextviews.add(optionsLabel);
    applyTypeFaceTextviews.add(firstOptionLabel);
    applyTypeFaceTextviews.add(secondOptionLabel);
    applyTypeFaceTextviews.add(dateLabel);
    applyTypeFaceTextviews.add(countryLabel);
    applyTypeFaceTextviews.add(departmentLabel);
    applyTypeFaceTextviews.add(passwordLabel);
    applyTypeFaceTextviews.add(firstOptionLabel);
    applyTypeFaceTextviews.add(secondOptionLabel);
    applyTypeFaceTextviews.add(firstCheckBox);
    applyTypeFaceTextviews.add(secondCheckBox);
    applyTypeFaceTextviews.add(submitButton);

    // The typeface is applied only while the fragment is attached to an activity.
    if (this.getActivity() != null)
      TypefaceApplier.applyTypeface(this.getActivity(), applyTypeFaceTextviews);
    		
	applyTypeFaceTextviews.clear();
    
    // --- ATTENTE ---

    this.progressBar = (ProgressBar) this.rootView.findViewById(ViewIds.progressBar);
    // Hidden until a country load or a submit starts.
    this.progressBar.setVisibility(View.INVISIBLE);
    
    // --- INITIALISATION ---
    
    if (this.manager.isMenApp()){
        // Hides the gender controls; collectForm then forces gender 0 without reading the boxes.
        this.optionsLabel.setVisibility(View.GONE);
        this.firstOptionLabel.setVisibility(View.GONE);
        this.secondOptionLabel.setVisibility(View.GONE);
        this.firstCheckBox.setVisibility(View.GONE);
        this.secondCheckBox.setVisibility(View.GONE);
    }
    
    // A user with both coordinates gets no country or department selectors, and collectForm skips
    // those checks because they are not visible.
    if (this.user != null && this.user.getLatitude() != null && this.user.getLongitude() != null) {
        this.countryLabel.setVisibility(View.GONE);
        this.departmentLabel.setVisibility(View.GONE);
        this.countrySpinner.setVisibility(View.GONE);
        this.departmentSpinner.setVisibility(View.GONE);
    }

    // handler
    
    this.handler = new MyAccountHandler(this);

    // user
    
    if (this.user != null) {
    	
	    int sex = this.user.getSex();
		// The date is formatted as yyyyMMdd and then sliced. For example, "19900307" gives day 7,
		// month 3 and year 1990.
		String birthDate = this.user.getBirthDate() != null ? new SimpleDateFormat("yyyyMMdd").format(this.user.getBirthDate()) : null;
    	
		// Gender 0 ticks the first box and 1 ticks the second; any other value leaves both
		// unticked.
		this.firstCheckBox.setChecked(sex == 0);
		this.secondCheckBox.setChecked(sex == 1);
		
		// The length check guards the fixed substring offsets below.
		if (birthDate != null && birthDate.length() == 8) {
			this.day = Integer.parseInt(birthDate.substring(6, 8));
			this.month = Integer.parseInt(birthDate.substring(4, 6));
			this.year = Integer.parseInt(birthDate.substring(0, 4));
			this.refreshDateFields();
		}
		
	    // Prefills the password from the same "PREFERENCES_PASSWORD" key that SubmitTask writes
	    // after a successful update.
	    this.preferences = this.manager.loadPreferences(this.getActivity());
	    this.passwordField.setText((CharSequence) this.preferences.get("PREFERENCES_PASSWORD"));

    }

    // countries

    if (this.user != null && (this.user.getLatitude() == null && this.user.getLongitude() == null)) {
    	// Submit stays disabled until handler case 2 (departments loaded) re-enables it, because
    	// the countries message alone does not.
    	this.submitButton.setEnabled(false);
    	this.progressBar.setVisibility(View.VISIBLE);
    	this.progressBar.animate();
    	// CountryLoader loads the countries off the main thread and then posts arg1 1 to fill the
    	// spinner.
    	Thread thread = new Thread(new CountryLoader(this));
    	thread.start();
    }

    // --- CLIC BOUTON --------------------------------------------------------

    this.submitButton.setOnClickListener(new SubmitClickListener(this));

    // --- CHECKBOXES ---------------------------------------------------------

    this.firstCheckBox.setOnClickListener(new ClearSecondCheckListener(this));
    // Tapping an option's text ticks its box and clears the other box.
    this.firstOptionLabel.setOnClickListener(new SelectFirstCheckListener(this));
    this.secondCheckBox.setOnClickListener(new ClearFirstCheckListener(this));
    this.secondOptionLabel.setOnClickListener(new SelectSecondCheckListener(this));

    // --- DATE ---------------------------------------------------------------

    this.monthField.setOnClickListener(new DatePickerFieldClickListener(this));
    // Each of the three date fields opens the same picker, seeded from the stored date.
    this.dayField.setOnClickListener(new DatePickerClickListener(this));
    this.yearField.setOnClickListener(new DatePickerAltClickListener(this));

    // --- SPINNERS -----------------------------------------------------------
    
    this.countrySpinner.setOnItemSelectedListener(new CountrySelectedListener(this));
    // Spinner selections update selectedCountry and selectedDepartment, which collectForm later
    // validates.
    this.departmentSpinner.setOnItemSelectedListener(new DepartmentSelectedListener (this));
    
    // Return layout
    
    return this.rootView;
    
  }
    
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

	// Runs before onCreateView, which calls manager.isMenApp(), so the arguments from newInstance
	// must be present.
	if (this.getArguments() != null) {
		this.manager = (Manager) this.getArguments().getParcelable("MANAGER");
		this.user = this.manager.getCurrentUser();
	}
  }

  @Override
  public final void onPrepareOptionsMenu(final Menu menu) {
    // Disables the activity's action menu item while this screen is shown.
    if (this.getActivity() != null) ((MenuActivity)this.getActivity()).setMenuItemEnabled(ViewIds.actionMenuItem, Boolean.valueOf(false));
    super.onPrepareOptionsMenu(menu);
  }

  @Override
  public final void onDestroyOptionsMenu() {
    super.onDestroyOptionsMenu();
  }
    
  @Override
  public final void onResume() {
    super.onResume();

    // title
    this.getActivity().setTitle(Html.fromHtml(this.getActivity().getResources().getString(StringRes.myAccountTitle)));
    
    // display advertising
    if (this.getActivity() != null && (MenuActivity)this.getActivity() != null) {
        ((MenuActivity)this.getActivity()).showAd("settingsMyAccount");
        // display interstial
        ((MenuActivity)this.getActivity()).showInterstitialAdmob();
    }
    
    // Reports the screen view through MenuActivity once the activity is available.
    if (this.getActivity() != null && (MenuActivity)this.getActivity() != null) {
        ((MenuActivity)this.getActivity()).trackScreen("SettingsMyAccount", null);
    }
  }
    
  @Override
  public final void onPause() {
    super.onPause();
  }

}
