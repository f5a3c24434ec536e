/*
 * Fetches dialogs through "dialog/messages/get/usersonlines" and hands them back to the caller's
 * Handler. setParserHandler and getHandler expose the same DialogsParser that processResponse
 * later reads, so the parse that fills the dialogs and the read that reports them share one
 * instance.
 */
package com.m123.chat.android.library.request.dialog;

import android.os.Bundle;
import android.os.Handler;

import com.m123.chat.android.library.request.base.SessionRequest;
import com.m123.chat.android.library.parser.BaseXmlHandler;
import com.m123.chat.android.library.parser.DialogsParser;

import org.xml.sax.XMLReader;

public final class DialogUsersOnlineRequest extends SessionRequest {

	private DialogsParser dialogsParser;

	public DialogUsersOnlineRequest(String applicationId, Handler actor, String sessionId) {
		super(actor, "dialog/messages/get/usersonlines", sessionId, applicationId);
		dialogsParser = new DialogsParser();
	}

	@Override
	protected final void processResponse() {
		// A status of 0 packs the parsed dialog list under "dialogs" and reports it with code
		// 999003; any other status is forwarded alone with no data.
		if (status == 0) { // success
			Bundle data = new Bundle();
			data.putParcelableArrayList("dialogs", dialogsParser.getDialogs());
			notifyStatus(999003, data);
		} else {
			notifyStatus(status); // error
		}
	}

	@Override
	protected final void setParserHandler(XMLReader xReader) {
		xReader.setContentHandler(dialogsParser);
	}

	@Override
	protected final BaseXmlHandler getHandler() {
		return dialogsParser;
	}

}
