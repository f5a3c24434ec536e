/*
 * Sends a "live/update" request for the session, optionally with GPS coordinates; the
 * SimpleTextParser handles the reply and processResponse keeps nothing from it.
 */
package com.m123.chat.android.library.request.live;

import com.m123.chat.android.library.request.base.SessionRequest;
import com.m123.chat.android.library.parser.BaseXmlHandler;
import com.m123.chat.android.library.parser.SimpleTextParser;

import org.xml.sax.XMLReader;

public final class LiveUpdateRequest extends SessionRequest {

	private SimpleTextParser parser = new SimpleTextParser();

	public LiveUpdateRequest(String applicationId, String sessionId,
			String gpsLocation) {
		super("live/update", sessionId, applicationId);
		
		// A null location omits "gpsCoordinates"; any other string is passed as given, without
		// reformatting.
		if (gpsLocation != null)
			addParameter("gpsCoordinates", gpsLocation);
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
