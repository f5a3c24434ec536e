/*
 * Updates general profile fields through "profile/update", sending only the fields the caller
 * supplies plus a fixed filtering flag. processResponse extracts nothing from the parsed reply.
 */
package com.m123.chat.android.library.request.profile;

import com.m123.chat.android.library.DefaultValues;
import com.m123.chat.android.library.request.base.SessionRequest;
import com.m123.chat.android.library.parser.BaseXmlHandler;
import com.m123.chat.android.library.parser.SimpleTextParser;

import java.util.Date;

import org.xml.sax.XMLReader;

public final class ProfileUpdateRequest extends SessionRequest {

	private SimpleTextParser responseParser;

	public ProfileUpdateRequest(String applicationId, String sessionId, int sex, Date birthDate, String country, String department,
								String password, String comment) {
		super("profile/update", sessionId, applicationId);
		responseParser = new SimpleTextParser();
		// Only a negative sex is left out, so 0 is still sent as "0".
		if (sex >= 0) {
			addParameter("sex", Integer.toString(sex));
		}
		// Null arguments are omitted rather than sent empty; a present date goes through the
		// shared compactDateFormat.
		if (birthDate != null) {
			addParameter("birthdate", DefaultValues.compactDateFormat.format(birthDate));
		}
		if (country != null) {
			addParameter("country", country);
		}
		if (department != null) {
			addParameter("department", department);
		}
		// Only null is skipped, so an empty password string is still sent.
		if (password != null) {
			addParameter("password", password);
		}
		// The comment is skipped when null or empty and otherwise wrapped in a CDATA section, so
		// "hi" is sent as "<![CDATA[hi]]>".
		if (comment != null && comment.length() > 0) {
			addParameter("comment", "<![CDATA[" + comment + "]]>");
		}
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
