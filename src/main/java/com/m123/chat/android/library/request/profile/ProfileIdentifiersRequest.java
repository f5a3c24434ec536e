/*
 * Sends an email address, a configuration id and the device language to "profile/identifiers"; the
 * reply goes to a plain text parser and processResponse reads nothing from it.
 */
package com.m123.chat.android.library.request.profile;

import com.m123.chat.android.library.request.base.ConfigurationRequest;
import com.m123.chat.android.library.parser.BaseXmlHandler;
import com.m123.chat.android.library.parser.SimpleTextParser;

import java.util.Locale;

import org.xml.sax.XMLReader;

public final class ProfileIdentifiersRequest extends ConfigurationRequest {

	private SimpleTextParser responseParser;

	public ProfileIdentifiersRequest(String configurationId, String email) {
		super("profile/identifiers", configurationId);
		responseParser = new SimpleTextParser();
		addParameter("email", email);
		// configurationId is given both to the parent and as an explicit parameter.
		addParameter("configurationId", configurationId);
		// Sends the default locale's three-letter language code, for example "fra" for fr_FR.
		addParameter("language", Locale.getDefault().getISO3Language());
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
