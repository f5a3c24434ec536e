/*
 * Logs in with a login, password and configuration id. Once the reply is parsed, it keeps the
 * current user, two user lists and the session id for the caller to read through the getters. No
 * Handler is passed to the parent, and processResponse posts nothing. Before processResponse runs,
 * the getters return null for the user and session and empty lists for the other two.
 */
package com.m123.chat.android.library.request.profile;

import com.m123.chat.android.library.bean.User;
import com.m123.chat.android.library.request.base.ConfigurationRequest;
import com.m123.chat.android.library.parser.BaseXmlHandler;
import com.m123.chat.android.library.parser.UserListXmlHandler;

import java.util.ArrayList;

import org.xml.sax.XMLReader;

public final class LoginRequest extends ConfigurationRequest {

	private UserListXmlHandler loginParser;

	private User user;
	private ArrayList contacts;
	private ArrayList favorites;
	private String sessionId;

	public LoginRequest(String configurationId, String login, String password) {
		super(null, "login", configurationId);
		user = null;
		contacts = new ArrayList();
		favorites = new ArrayList();
		sessionId = null;
		loginParser = new UserListXmlHandler();

		addParameter("login", login);
		addParameter("password", password);
		// configurationId goes both to the parent constructor and into an explicit request
		// parameter.
		addParameter("configurationId", configurationId);
	}

	@Override
	protected final void processResponse() {
		// All four values are copied from the parser without checking status, so after a failed
		// login they hold whatever the parser produced.
		user = loginParser.getCurrentUser();
		contacts = loginParser.getBuddies();
		// "favorites" is filled from the parser's blacklist, while "contacts" comes from its
		// buddies.
		favorites = loginParser.getBlacklist();
		sessionId = loginParser.getSessionIdentifier();
	}

	@Override
	protected final void setParserHandler(XMLReader xReader) {
		xReader.setContentHandler(loginParser);
	}

	@Override
	protected final BaseXmlHandler getHandler() {
		return loginParser;
	}

	public final User getUser() {
		return user;
	}

	public final String getSessionId() {
		return sessionId;
	}

	public final ArrayList getContacts() {
		return contacts;
	}

	public final ArrayList getFavorites() {
		return favorites;
	}

}
