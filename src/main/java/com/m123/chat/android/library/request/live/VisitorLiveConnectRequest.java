/*
 * Connects a visitor via "visitor/live/connect" without taking a session id, so it extends
 * BaseRequest directly. The parser yields both a session identifier and a user. processResponse
 * copies them, and getSessionId and getUser read them. Both are null until processResponse has
 * run.
 */
package com.m123.chat.android.library.request.live;

import com.m123.chat.android.library.DefaultValues;
import com.m123.chat.android.library.bean.User;
import com.m123.chat.android.library.request.base.BaseRequest;
import com.m123.chat.android.library.parser.BaseXmlHandler;
import com.m123.chat.android.library.parser.UserSessionParser;

import java.util.Date;
import java.util.Locale;

import org.xml.sax.XMLReader;

public final class VisitorLiveConnectRequest extends BaseRequest {

	private UserSessionParser parser = new UserSessionParser();

	private User user = null;
	private String sessionId = null;

	public VisitorLiveConnectRequest(String applicationId, String login,
			int gender, Date birthDate, String message, String country,
			String region, String latitude, String longitude, String mobileId) {
		super("visitor/live/connect", applicationId);
		// The application id is passed both to the base request and as "configurationId".
		addParameter("configurationId", applicationId);
		addParameter("login", login);
		// Login, comment and region are added without null checks, unlike latitude, longitude and
		// mobileId below.
		addParameter("comment", message);

		addParameter("sex", Integer.toString(gender));

		// Formatted with the shared compactDateFormat from DefaultValues.
		addParameter("birthdate",
				DefaultValues.compactDateFormat.format(birthDate));

		// A null or empty country falls back to the default locale's three-letter ISO country,
		// e.g. "FRA" for a French default locale.
		if (country != null && country.length() > 0)
			addParameter("country", country);
		else
			addParameter("country", Locale.getDefault().getISO3Country());

		addParameter("department", region);

		// Filtering is always requested here.
		addParameter("withFiltering", Boolean.toString(true));

		if (latitude != null)
			addParameter("latitude", latitude);
		if (longitude != null)
			addParameter("longitude", longitude);

		if (mobileId != null) {
			addParameter("mobileId", mobileId);
		}
		addParameter("withContentsInMessage", Boolean.TRUE.toString());
	}

	@Override
	protected final void processResponse() {
		// Both values come from the same parsed reply.
		this.sessionId = this.parser.getSessionIdentifier();
		this.user = this.parser.getUser();
	}

	@Override
	protected final void setParserHandler(XMLReader reader) {
		reader.setContentHandler(this.parser);
	}

	@Override
	protected final BaseXmlHandler getHandler() {
		return this.parser;
	}

	public final String getSessionId() {
		return this.sessionId;
	}

	public final User getUser() {
		return this.user;
	}
}
