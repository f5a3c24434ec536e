/*
 * Builds a session-bound "dialog/delete" call that names one or more other users by persistent id.
 * The reply is read by a plain text parser, and processResponse takes nothing from it and reports
 * nothing.
 */
package com.m123.chat.android.library.request.dialog;

import com.m123.chat.android.library.request.base.SessionRequest;
import com.m123.chat.android.library.parser.BaseXmlHandler;
import com.m123.chat.android.library.parser.SimpleTextParser;

import java.util.List;

import org.xml.sax.XMLReader;

public final class DialogDeleteRequest extends SessionRequest {

	private SimpleTextParser responseParser;

	public DialogDeleteRequest(String applicationId, String sessionId, List otherUserPersistentIds) {
		super("dialog/delete", sessionId, applicationId);
		responseParser = new SimpleTextParser();
		// Each list element becomes one value of a repeated "otherUserPersistentId" parameter.
		// Elements must be Strings, or toArray throws ArrayStoreException.
		addParameters("otherUserPersistentId", (String[])otherUserPersistentIds.toArray(new String[0]));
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
