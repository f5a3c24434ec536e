/*
 * Sends one message id to "dialog/messages/mark/read" and reports the resulting status, with no
 * data attached, whether or not it succeeded.
 */
package com.m123.chat.android.library.request.dialog;

import com.m123.chat.android.library.request.base.SessionRequest;
import com.m123.chat.android.library.parser.BaseXmlHandler;
import com.m123.chat.android.library.parser.SimpleTextParser;

import org.xml.sax.XMLReader;

public final class MarkMessagesReadRequest extends SessionRequest {

	private SimpleTextParser responseParser;

	public MarkMessagesReadRequest(String applicationId, String sessionId, long lastReadMessageId) {
		super("dialog/messages/mark/read", sessionId, applicationId);
		responseParser = new SimpleTextParser();
		// The single long id is sent as its decimal string under the plural name "messagesIds", so
		// 42 becomes "42".
		addParameter("messagesIds", Long.toString(lastReadMessageId)); 
	}

	@Override
	protected final void processResponse() {
		// Unlike the data-returning requests, every status, including 0, goes back through this
		// one notifyStatus call.
		notifyStatus(status);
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
