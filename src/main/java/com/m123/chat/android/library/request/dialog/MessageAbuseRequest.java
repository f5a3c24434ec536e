/*
 * Reports a message through "dialog/messages/abuse", sending its id and a free-text reason. The
 * reply goes to a plain text parser, and processResponse takes nothing from it.
 */
package com.m123.chat.android.library.request.dialog;

import com.m123.chat.android.library.request.base.SessionRequest;
import com.m123.chat.android.library.parser.BaseXmlHandler;
import com.m123.chat.android.library.parser.SimpleTextParser;

import org.xml.sax.XMLReader;

public final class MessageAbuseRequest extends SessionRequest {

	private SimpleTextParser responseParser;

	/**
	 * No Handler is taken here; only the path, session and application are passed to the parent.
	 */
	public MessageAbuseRequest(String applicationId, String sessionId, long messageId, String motive) {
		super("dialog/messages/abuse", sessionId, applicationId);
		responseParser = new SimpleTextParser();
		addParameter("messageId", Long.toString(messageId));
		// The motive is added as given under "text", with no check for null or empty.
		addParameter("text", motive);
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
