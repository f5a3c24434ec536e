/*
 * Sends "visitor/live/update" for the session with an optional comment and dating and profile
 * values; a SimpleTextParser parses the reply and nothing is stored.
 */
package com.m123.chat.android.library.request.live;

import com.m123.chat.android.library.request.base.SessionRequest;
import com.m123.chat.android.library.parser.BaseXmlHandler;
import com.m123.chat.android.library.parser.SimpleTextParser;

import org.xml.sax.XMLReader;

public final class VisitorLiveUpdateRequest extends SessionRequest {

	private SimpleTextParser parser = new SimpleTextParser();

	public VisitorLiveUpdateRequest(String applicationId, String sessionId,
			String comment, int service, int criteriaTyp, int sdix, int weight,
			int height) {
		super("visitor/live/update", sessionId, applicationId);

		// A non-empty comment is wrapped in a CDATA section, e.g. "hi" becomes "<![CDATA[hi]]>",
		// and only then is filtering requested; a null or empty comment sends neither.
		if (comment != null && comment.length() > 0) {
			comment = "<![CDATA[" + comment + "]]>";

			addParameter("comment", comment);
			addParameter("withFiltering", Boolean.toString(true));
		}

		// These three are always added, even when zero.
		addParameter("serviceType", Integer.toString(service));
		addParameter("datingType", Integer.toString(criteriaTyp));
		addParameter("datingSex", Integer.toString(sdix));
		// A weight or height of zero or less is left out.
		if (weight > 0)
			addParameter("weight", Integer.toString(weight));
		if (height > 0)
			addParameter("height", Integer.toString(height));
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
