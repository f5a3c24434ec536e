/*
 * Carries the visitor connection form values to the connect step. Every value is set once in the
 * constructor and read back through getters, with no null or range checks.
 */
package com.m123.chat.android.library.activity;

import com.m123.chat.android.library.bean.Country;
import com.m123.chat.android.library.bean.Department;

import java.util.Date;

/**
 * This class is a Bean for the visitor connection form
 */
final class ConnectionParams {
	
	/**
	 * Back-reference to the creating activity; none of the getters use it.
	 */
	final FreeEntranceActivity activity;
	
	private String login;
	private int sex;
	/**
	 * Holds the caller's Date reference, not a copy.
	 */
	private Date birthdate;
	private Country country;
	private Department department;
	
	ConnectionParams(FreeEntranceActivity activity, String login, int sex, Date birthdate, Country country, Department department) {
		this.activity = activity;
		this.login = login;
		this.sex = sex;
		this.birthdate = birthdate;
		this.country = country;
		this.department = department;
	}
	
	public String getLogin() {
		return this.login;
	}
	
	public int getSex() {
		return this.sex;
	}
	
	public Date getBirthdate() {
		return this.birthdate;
	}
	
	public Country getCountry() {
		return this.country;
	}
	
	public Department getDepartment() {
		return this.department;
	}
}
