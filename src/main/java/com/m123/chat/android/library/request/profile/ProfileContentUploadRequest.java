/*
 * Calls "profile/content/upload" for the session and, on success, exposes the contents list parsed
 * from the reply through getUploaded.
 */
package com.m123.chat.android.library.request.profile;

import com.m123.chat.android.library.request.base.SessionRequest;
import com.m123.chat.android.library.parser.BaseXmlHandler;
import com.m123.chat.android.library.parser.ContentsParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.XMLReader;

public final class ProfileContentUploadRequest extends SessionRequest {
	
	/**
	 * Starts as an empty list and is replaced with the parser's list only when status is 0, so
	 * after a failure getUploaded returns that empty list.
	 */
	private List uploaded;
	private ContentsParser uploadParser;


	/**
	 * No file or other parameter is added here; the request carries only the session and
	 * application ids.
	 */
	public ProfileContentUploadRequest(String applicationId, String sessionId) {
		super("profile/content/upload", sessionId, applicationId);
		uploadParser = new ContentsParser();
		uploaded = new ArrayList();
	}

	@Override
	protected final void processResponse() {
		if (status == 0) { // success
			uploaded = uploadParser.getContents();
		}
	}

	@Override
	protected final void setParserHandler(XMLReader xReader) {
		xReader.setContentHandler(uploadParser);
	}

	@Override
	protected final BaseXmlHandler getHandler() {
		return uploadParser;
	}

	public final List getUploaded() {
		return uploaded;
	}

}
