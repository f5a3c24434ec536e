/*
 * Fetches one user through "live/get" by persistent identification. After parsing, processResponse
 * copies the UserParser's user into the user field that getUser returns; that field stays null
 * before then.
 */
package com.m123.chat.android.library.request.live;

import com.m123.chat.android.library.bean.User;
import com.m123.chat.android.library.request.base.SessionRequest;
import com.m123.chat.android.library.parser.BaseXmlHandler;
import com.m123.chat.android.library.parser.UserParser;

import org.xml.sax.XMLReader;

public final class LiveGetRequest extends SessionRequest {

	private UserParser parser = new UserParser();

	private User user = null;

	public LiveGetRequest(String applicationId, String sessionId,
			String persistentIdentification) {
		super("live/get", sessionId, applicationId);
		// Sent under the same key that ReportMailRequest uses for this identification, with no
		// null check.
		addParameter("persistendIdentification", persistentIdentification);
	}

	@Override
	protected final void processResponse() {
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

	public final User getUser() {
		return this.user;
	}
}
