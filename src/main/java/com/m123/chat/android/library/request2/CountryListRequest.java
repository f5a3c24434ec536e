/*
 * Requests "country/list" in a given language without a session. processResponse replaces the
 * initial empty list with the CountriesParser's list, which getCountries returns.
 */
package com.m123.chat.android.library.request2;

import com.m123.chat.android.library.request.base.BaseRequest;
import com.m123.chat.android.library.parser.BaseXmlHandler;
import com.m123.chat.android.library.parser.CountriesParser;

import java.util.ArrayList;

import org.xml.sax.XMLReader;

public final class CountryListRequest extends BaseRequest {

	private ArrayList countries = new ArrayList();
	private CountriesParser parser = new CountriesParser();

	public CountryListRequest(String applicationId, String language) {
		super(null, "country/list", applicationId);
		// The language is added without a null or empty check.
		addParameter("language", language);
	}

	@Override
	protected final void processResponse() {
		this.countries = this.parser.getCountries();
	}

	@Override
	protected final void setParserHandler(XMLReader reader) {
		reader.setContentHandler(this.parser);
	}

	@Override
	protected final BaseXmlHandler getHandler() {
		return this.parser;
	}

	public final ArrayList getCountries() {
		return this.countries;
	}
}
