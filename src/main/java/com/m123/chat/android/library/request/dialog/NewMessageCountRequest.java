/*
 * Asks "dialog/messages/get/new/count" for a count and posts it to the caller's Handler. The
 * CounterParser installed in setParserHandler is the same one processResponse reads, so the
 * reported count comes from that parse.
 */
package com.m123.chat.android.library.request.dialog;

import android.os.Bundle;
import android.os.Handler;

import com.m123.chat.android.library.request.base.SessionRequest;
import com.m123.chat.android.library.parser.BaseXmlHandler;
import com.m123.chat.android.library.parser.CounterParser;

import org.xml.sax.XMLReader;

public final class NewMessageCountRequest extends SessionRequest {

	private CounterParser counterParser;

	public NewMessageCountRequest(String applicationId, Handler actor, String sessionId) {
		super(actor, "dialog/messages/get/new/count", sessionId, applicationId);
		counterParser = new CounterParser();
	}

	@Override
	protected final void processResponse() {
		// With status 0 the parsed counter goes into a Bundle under "counter" and is reported with
		// code 999002; any other status is passed on without data.
		if (status == 0) { // success
			Bundle data = new Bundle();
			data.putInt("counter", counterParser.getCounter());
			notifyStatus(999002, data);
		} else {
			notifyStatus(status); // error
		}
	}

	@Override
	protected final void setParserHandler(XMLReader xReader) {
		xReader.setContentHandler(counterParser);
	}

	@Override
	protected final BaseXmlHandler getHandler() {
		return counterParser;
	}

}
