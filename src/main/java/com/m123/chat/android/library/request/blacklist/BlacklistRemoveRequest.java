/*
 * Builds a "blacklist/remove" request that sends the target as "profileId" along with the session
 * id; one SimpleTextParser is both the reader's content handler and the returned handler, and
 * nothing is stored from the reply.
 */
package com.m123.chat.android.library.request.blacklist;

import com.m123.chat.android.library.request.base.SessionRequest;
import com.m123.chat.android.library.parser.BaseXmlHandler;
import com.m123.chat.android.library.parser.SimpleTextParser;

import org.xml.sax.XMLReader;

public final class BlacklistRemoveRequest extends SessionRequest {

	private SimpleTextParser parser = new SimpleTextParser();

	public BlacklistRemoveRequest(String applicationId, String sessionId,
			int userIdentifier) {
		super("blacklist/remove", sessionId, applicationId);
		// Unlike the add request, the id is added even when zero or negative.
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
