/*
 * Registers a new profile through "profile/create" under a configuration id. It sends the account
 * details, sex, birth date, comment and location, and processResponse extracts nothing from the
 * parsed reply.
 */
package com.m123.chat.android.library.request.profile;

import com.m123.chat.android.library.DefaultValues;
import com.m123.chat.android.library.request.base.ConfigurationRequest;
import com.m123.chat.android.library.parser.BaseXmlHandler;
import com.m123.chat.android.library.parser.SimpleTextParser;

import java.util.Date;

import org.xml.sax.XMLReader;

public final class ProfileCreateRequest extends ConfigurationRequest {

	private SimpleTextParser responseParser;

	public ProfileCreateRequest(String configurationId, String login, String password, String email, int sex, Date birthDate,
								String comment, String country, String department) {
		super("profile/create", configurationId);
		responseParser = new SimpleTextParser();
		// configurationId is sent both to the parent and as an explicit parameter.
		addParameter("configurationId", configurationId);
		addParameter("login", login);
		addParameter("password", password);
		addParameter("email", email);
		// sex is sent as its decimal string, so 1 becomes "1".
		addParameter("sex", Integer.toString(sex));
		addParameter("comment", comment);
		// The birth date is formatted unconditionally with the shared compactDateFormat, unlike
		// ProfileUpdateRequest, which skips a null date.
		addParameter("birthdate", DefaultValues.compactDateFormat.format(birthDate));
		addParameter("country", country);
		addParameter("department", department);
		// withFiltering is always sent as the string "true".
		addParameter("withFiltering", Boolean.toString(true));
	}

	@Override
	protected final void processResponse() {
	}

	@Override
	protected final void setParserHandler(XMLReader xReader) {
		xReader.setContentHandler(responseParser);
	}

	@Override
	protected final BaseXmlHandler getHandler() {
		return responseParser;
	}

}
