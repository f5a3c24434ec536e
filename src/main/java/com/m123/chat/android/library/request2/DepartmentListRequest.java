/*
 * Requests the departments of one country from "country/departments" without a session.
 * processResponse replaces the empty initial list with the DepartmentsParser's list, which
 * getDepartments returns.
 */
package com.m123.chat.android.library.request2;

import com.m123.chat.android.library.request.base.BaseRequest;
import com.m123.chat.android.library.parser.BaseXmlHandler;
import com.m123.chat.android.library.parser.DepartmentsParser;

import java.util.ArrayList;

import org.xml.sax.XMLReader;

public final class DepartmentListRequest extends BaseRequest {

	private ArrayList departments = new ArrayList();
	private DepartmentsParser parser = new DepartmentsParser();

	public DepartmentListRequest(String applicationId, String countryCode) {
		super(null, "country/departments", applicationId);
		// The country code is sent as "country", without a null or empty check.
		addParameter("country", countryCode);
	}

	@Override
	protected final void processResponse() {
		this.departments = this.parser.getDepartments();
	}

	@Override
	protected final void setParserHandler(XMLReader reader) {
		reader.setContentHandler(this.parser);
	}

	@Override
	protected final BaseXmlHandler getHandler() {
		return this.parser;
	}

	public final ArrayList getDepartments() {
		return this.departments;
	}
}
