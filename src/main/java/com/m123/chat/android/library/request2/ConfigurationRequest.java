/*
 * Fetches the application configuration through "configuration/get" with no session and a null
 * handler. After parsing, it stores the ConfigurationParser's result in configuration, which
 * getConfiguration returns. That field is null before processResponse runs.
 */
package com.m123.chat.android.library.request2;

import com.m123.chat.android.library.bean.Configuration;
import com.m123.chat.android.library.request.base.BaseRequest;
import com.m123.chat.android.library.parser.BaseXmlHandler;
import com.m123.chat.android.library.parser.ConfigurationParser;

import org.xml.sax.XMLReader;

public final class ConfigurationRequest extends BaseRequest {

	private ConfigurationParser parser = new ConfigurationParser();

	private Configuration configuration = null;

	public ConfigurationRequest(String applicationId) {
		super(null, "configuration/get", applicationId);
		// The application id is also sent as "configurationId".
		addParameter("configurationId", applicationId);
	}

	@Override
	protected final void processResponse() {
		// Overwrites the field only after parsing; before then getConfiguration still returns
		// null.
		this.configuration = this.parser.getConfiguration();
	}

	@Override
	protected final void setParserHandler(XMLReader reader) {
		reader.setContentHandler(this.parser);
	}

	@Override
	protected final BaseXmlHandler getHandler() {
		return this.parser;
	}

	public final Configuration getConfiguration() {
		return this.configuration;
	}
}
