/*
 * Builds a "blacklist/add" request for the current session and parses its reply with one
 * SimpleTextParser, which is both installed on the XML reader and returned as the handler; no
 * result is kept.
 */
package com.m123.chat.android.library.request.blacklist;

import com.m123.chat.android.library.request.base.SessionRequest;
import com.m123.chat.android.library.parser.BaseXmlHandler;
import com.m123.chat.android.library.parser.SimpleTextParser;

import org.xml.sax.XMLReader;

public final class BlacklistAddRequest extends SessionRequest {

	private SimpleTextParser parser = new SimpleTextParser();

	public BlacklistAddRequest(String applicationId, String sessionId,
			int profileId, long volatileId) {
		super("blacklist/add", sessionId, applicationId);
		// A profileId of zero or less is left out, so e.g. (0, 77) sends only volatileId "77".
		if (profileId > 0)
			addParameter("profileId", Integer.toString(profileId));
		addParameter("volatileId", Long.toString(volatileId));
	}

	/**
	 * Empty: the reply is parsed but nothing is copied out of it.
	 */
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
