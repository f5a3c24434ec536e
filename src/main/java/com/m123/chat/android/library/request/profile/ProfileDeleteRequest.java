/*
 * Calls "profile/delete" using only the session and application ids, with no further parameters. A
 * plain text parser reads the reply, and processResponse takes nothing from it and sends no
 * notification.
 */
package com.m123.chat.android.library.request.profile;

import com.m123.chat.android.library.request.base.SessionRequest;
import com.m123.chat.android.library.parser.BaseXmlHandler;
import com.m123.chat.android.library.parser.SimpleTextParser;

import org.xml.sax.XMLReader;

public final class ProfileDeleteRequest extends SessionRequest {

	private SimpleTextParser responseParser;

	public ProfileDeleteRequest(String applicationId, String sessionId) {
		super("profile/delete", sessionId, applicationId);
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
