/*
 * Builds a "buddy/add" request naming one profile by "profileId" within the session; the single
 * SimpleTextParser is installed on the XML reader and returned as the handler, and the reply
 * yields no stored value.
 */
package com.m123.chat.android.library.request.buddy;

import com.m123.chat.android.library.request.base.SessionRequest;
import com.m123.chat.android.library.parser.BaseXmlHandler;
import com.m123.chat.android.library.parser.SimpleTextParser;

import org.xml.sax.XMLReader;

public final class BuddyAddRequest extends SessionRequest {

	private SimpleTextParser parser = new SimpleTextParser();

	public BuddyAddRequest(String applicationId, String sessionId,
			int userIdentifier) {
		super("buddy/add", sessionId, applicationId);
		// The id is added unchecked, so zero or negative values go in as given.
		addParameter("profileId", Integer.toString(userIdentifier));
	}

	@Override
	protected final void processResponse() {
	}

	@Override
	protected final void setParserHandler(XMLReader reader) {
		reader.setContentHandler(this.parser);
	}

	@Override
	protected final BaseXmlHandler getHandler() {
		return this.parser;
	}
}
