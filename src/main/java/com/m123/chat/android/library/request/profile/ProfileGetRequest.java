/*
 * Fetches one profile by numeric id through "profile/get", also asking for content albums and
 * interests, and keeps the parsed user for getUser. processResponse copies the parser's
 * private-album flag onto that user, so the flag is carried on the returned User.
 */
package com.m123.chat.android.library.request.profile;

import com.m123.chat.android.library.bean.User;
import com.m123.chat.android.library.request.base.SessionRequest;
import com.m123.chat.android.library.parser.BaseXmlHandler;
import com.m123.chat.android.library.parser.UserAlbumsParser;

import org.xml.sax.XMLReader;

public final class ProfileGetRequest extends SessionRequest {

	private UserAlbumsParser profileParser;
	private User user;

	public ProfileGetRequest(String applicationId, String sessionId, int profileId) {
		super("profile/get", sessionId, applicationId);
		profileParser = new UserAlbumsParser();
		addParameter("profileId", Integer.toString(profileId));
		// Both extra sections are always requested with "true".
		addParameter("retrieveContentsAlbums", Boolean.toString(true));
		addParameter("retrieveInterests", Boolean.toString(true));
	}

	@Override
	protected final void processResponse() {
		// The user is read without checking status. A null user stays null and the flag step is
		// skipped, so getUser can return null, as it does before processResponse runs.
		user = profileParser.getUser();
		if(user != null) {
			user.setShowPrivateAlbum(Boolean.valueOf(profileParser.isShowPrivateAlbums()));
		}
	}

	@Override
	protected final void setParserHandler(XMLReader xReader) {
		xReader.setContentHandler(profileParser);
	}

	@Override
	protected final BaseXmlHandler getHandler() {
		return profileParser;
	}

	public final User getUser() {
		return user;
	}

}
