/*
 * Sends a report through "reportMail/send" for the session. It carries a persistent
 * identification, a message and a set of app and device details. A SimpleTextParser parses the
 * reply and nothing is kept from it.
 */
package com.m123.chat.android.library.request2;

import com.m123.chat.android.library.request.base.SessionRequest;
import com.m123.chat.android.library.parser.BaseXmlHandler;
import com.m123.chat.android.library.parser.SimpleTextParser;

import org.xml.sax.XMLReader;

public final class ReportMailRequest extends SessionRequest {

	private SimpleTextParser parser = new SimpleTextParser();

	public ReportMailRequest(String applicationId, String sessionId,
			String persistentIdentification, String message, String appName,
			String appVersion, String mobileIdentifier,
			String mobileResolutionScreen, String mobileDensityScreen,
			String sdkVersion, String mobileModel, String mobileConnectionType) {
		super("reportMail/send", sessionId, applicationId);
		// None of these ten values is checked or skipped, unlike the optional fields in other
		// requests; each is added exactly as passed.
		addParameter("persistendIdentification", persistentIdentification);
		// The message goes under the key "commentReport", not "comment" as in the visitor
		// requests.
		addParameter("commentReport", message);

		addParameter("appName", appName);
		addParameter("appVersion", appVersion);
		addParameter("mobileIdentifier", mobileIdentifier);
		addParameter("mobileResolutionScreen", mobileResolutionScreen);
		addParameter("mobileDensityScreen", mobileDensityScreen);
		addParameter("sdkVersion", sdkVersion);
		addParameter("mobileModel", mobileModel);
		addParameter("mobileConnectionType", mobileConnectionType);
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
