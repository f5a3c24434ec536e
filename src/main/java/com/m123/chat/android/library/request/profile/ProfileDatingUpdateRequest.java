/*
 * Updates dating preferences through the same "profile/update" path as ProfileUpdateRequest but
 * with a different set of parameters, so each call sends only the fields it adds. processResponse
 * extracts nothing from the reply.
 */
package com.m123.chat.android.library.request.profile;

import com.m123.chat.android.library.request.base.SessionRequest;
import com.m123.chat.android.library.parser.BaseXmlHandler;
import com.m123.chat.android.library.parser.SimpleTextParser;

import org.xml.sax.XMLReader;

public final class ProfileDatingUpdateRequest extends SessionRequest {

	private SimpleTextParser responseParser;

	public ProfileDatingUpdateRequest(String applicationId, String sessionId, int serviceType, int datingType, int datingSex, int weight, int height) {
		super("profile/update", sessionId, applicationId);
		responseParser = new SimpleTextParser();
		// The three dating fields are always sent as decimal strings, whatever their value.
		addParameter("serviceType", Integer.toString(serviceType));
		addParameter("datingType", Integer.toString(datingType));
		addParameter("datingSex", Integer.toString(datingSex));
		// Weight and height are optional: zero or a negative value means omit. Passing 0 sends no
		// weight parameter, while 70 sends "70".
		if (weight > 0) {
			addParameter("weight", Integer.toString(weight));
		}
		if (height > 0) {
			addParameter("height", Integer.toString(height));
		}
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
