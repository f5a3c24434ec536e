/*
 * Holds the values entered in the account creation form as one bundle that is set only in the
 * constructor and then read through getters. No value is checked, so null or out-of-range input
 * passes through unchanged.
 */
package com.m123.chat.android.library.activity;

import java.util.Date;

/**
 * This class is a Bean for the account creation form
 */
final class AccountForm {
	
	/**
	 * The activity that built the form; no method here reads it.
	 */
	final CreateAccountActivity activity;
	
	private int gender;
	/**
	 * Stored by reference, not copied, so later changes to the caller's Date show through
	 * getBirthDate.
	 */
	private Date birthDate;
	private String countryCode;
	private String departmentCode;
	private String login;
	private String password;
	private String firstName;
	
	AccountForm(CreateAccountActivity activity, int gender, Date birthDate, String countryCode, String departmentCode,
			String login, String password, String firstName) {
		this.activity = activity;
		this.gender = gender;
		this.birthDate = birthDate;
		this.countryCode = countryCode;
		this.departmentCode = departmentCode;
		this.login = login;
		this.password = password;
		this.firstName = firstName;
	}
	
	public int getGender() {
		return this.gender;
	}
	
	public Date getBirthDate() {
		return this.birthDate;
	}
	
	public String getCountryCode() {
		return this.countryCode;
	}
	
	public String getDepartmentCode() {
		return this.departmentCode;
	}
	
	public String getLogin() {
		return this.login;
	}
	
	public String getPassword() {
		return this.password;
	}
	
	public String getFirstName() {
		return this.firstName;
	}
}
