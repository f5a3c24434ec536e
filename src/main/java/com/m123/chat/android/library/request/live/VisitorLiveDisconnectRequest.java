/*
 * Sends "visitor/live/disconnect" for the session; the SimpleTextParser parses the reply and
 * nothing is kept from it.
 */
package com.m123.chat.android.library.request.live;

import com.m123.chat.android.library.request.base.SessionRequest;
import com.m123.chat.android.library.parser.BaseXmlHandler;
import com.m123.chat.android.library.parser.SimpleTextParser;

import org.xml.sax.XMLReader;

public final class VisitorLiveDisconnectRequest extends SessionRequest {

	private SimpleTextParser parser = new SimpleTextParser();

	public VisitorLiveDisconnectRequest(String applicationId, String sessionId) {
		// Only the session parameter added by SessionRequest is sent.
		super("visitor/live/disconnect", sessionId, applicationId);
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
