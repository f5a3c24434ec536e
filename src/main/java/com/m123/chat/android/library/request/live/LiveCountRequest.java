/*
 * Requests "live/list/countwithcriteria" for the session, optionally filtered by sex, and stores
 * the ItemCountParser's counter in count after parsing. count starts as null, so getCount returns
 * null until processResponse has run.
 */
package com.m123.chat.android.library.request.live;

import com.m123.chat.android.library.request.base.SessionRequest;
import com.m123.chat.android.library.parser.BaseXmlHandler;
import com.m123.chat.android.library.parser.ItemCountParser;

import org.xml.sax.XMLReader;

public final class LiveCountRequest extends SessionRequest {

	private Integer count = null;
	private ItemCountParser parser = new ItemCountParser();

	public LiveCountRequest(String applicationId, String sessionId, int gender) {
		super("live/list/countwithcriteria", sessionId, applicationId);

		// A negative gender leaves the filter out; e.g. -1 sends no "sex", while 0 sends "0".
		if (gender >= 0) {
			addParameter("sex", Integer.toString(gender));
		}

		// Offline users are always included in the count.
		addParameter("withOfflineUsers", Boolean.toString(true));
	}

	@Override
	protected final void processResponse() {
		this.count = this.parser.getCounter();
	}

	@Override
	protected final void setParserHandler(XMLReader reader) {
		reader.setContentHandler(this.parser);
	}

	@Override
	protected final BaseXmlHandler getHandler() {
		return this.parser;
	}

	public final Integer getCount() {
		return this.count;
	}
}
