/*
 * Holds the values that collectForm accepted: option type, birth date, country, department and
 * password. SubmitTask reads them through the getters on its worker thread. Fields are set only in
 * the constructor and never changed. Country and department may be null when their selectors were
 * hidden, or when the department list was empty.
 */
package com.m123.chat.android.library.fragment;

import com.m123.chat.android.library.bean.Country;
import com.m123.chat.android.library.bean.Department;

import java.util.Date;

/**
 * This class is a Bean for account form object
 */
final class AccountFormData {
	
	final MyAccountFragment fragment;
	
	// --- DATA ---

	private int optionType;
	private Date birthDate;
	private Country country;
	private Department department;
	private String password;

	// --- INITIALIZATION ---

	public AccountFormData(MyAccountFragment fragment, int optionType,
			Date birthDate, Country country, Department department,
			String password) {

		this.fragment = fragment;
		this.optionType = optionType;
		this.birthDate = birthDate;
		this.country = country;
		this.department = department;
		this.password = password;
	}

	// --- GETTERS ---

	public String getPassword() {
		return this.password;
	}

	public int getOptionType() {
		return this.optionType;
	}

	public Date getBirthDate() {
		return this.birthDate;
	}

	public Country getCountry() {
		return this.country;
	}

	public Department getDepartment() {
		return this.department;
	}
}
