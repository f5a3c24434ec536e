/*
 * Builds a "live/connect" request with optional position and mobile id. After parsing, it copies
 * the VolatileIdParser's value into connectTime, which getVolatileId returns. Before
 * processResponse runs, getVolatileId returns 0.
 */
package com.m123.chat.android.library.request.live;

import com.m123.chat.android.library.request.base.SessionRequest;
import com.m123.chat.android.library.parser.BaseXmlHandler;
import com.m123.chat.android.library.parser.VolatileIdParser;

import org.xml.sax.XMLReader;

public final class LiveConnectRequest extends SessionRequest {

	private VolatileIdParser parser = new VolatileIdParser();
	private long connectTime = 0;

	public LiveConnectRequest(String applicationId, String sessionId,
			String latitude, String longitude, String mobileId) {
		super("live/connect", sessionId, applicationId);

		// Each of latitude, longitude and mobileId is added only when non-null, so an empty string
		// is still sent.
		if (latitude != null)
			addParameter("latitude", latitude);
		if (longitude != null)
			addParameter("longitude", longitude);

		if (mobileId != null) {
			addParameter("mobileId", mobileId);
		}
		// Always added, with the value "true".
		addParameter("withContentsInMessage", Boolean.TRUE.toString());
	}

	@Override
	protected final void processResponse() {
		// The connectTime field holds the parser's volatile id, not a time computed here.
		this.connectTime = this.parser.getVolatileId();
	}

	@Override
	protected final void setParserHandler(XMLReader reader) {
		reader.setContentHandler(this.parser);
	}

	@Override
	protected final BaseXmlHandler getHandler() {
		return this.parser;
	}

	public final long getVolatileId() {
		return this.connectTime;
	}
}
