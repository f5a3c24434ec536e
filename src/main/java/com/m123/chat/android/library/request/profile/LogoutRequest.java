/*
 * Ends a session through "logout", identified only by the session and application ids passed to
 * the parent. A plain text parser reads the reply, and processResponse leaves it unused and
 * reports nothing.
 */
package com.m123.chat.android.library.request.profile;

import com.m123.chat.android.library.request.base.SessionRequest;
import com.m123.chat.android.library.parser.BaseXmlHandler;
import com.m123.chat.android.library.parser.SimpleTextParser;

import org.xml.sax.XMLReader;

public final class LogoutRequest extends SessionRequest {

	private SimpleTextParser responseParser;

	public LogoutRequest(String applicationId, String sessionId) {
		super("logout", sessionId, applicationId);
		responseParser = new SimpleTextParser();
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
