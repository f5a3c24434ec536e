/*
 * Base for requests bound to a session: each constructor adds the given session id as the
 * "sessionIdentifier" parameter after the base request is set up.
 */
package com.m123.chat.android.library.request.base;

import android.os.Handler;

public abstract class SessionRequest extends BaseRequest {

	public SessionRequest(Handler requestHandler, String path, String sessionId,
			String applicationKey) {
		super(requestHandler, path, applicationKey);
		addParameter("sessionIdentifier", sessionId);
	}

	public SessionRequest(String path, String sessionId, String applicationKey) {
		// Delegates with a null handler, so both constructors share the same setup.
		this(null, path, sessionId, applicationKey);
	}
}
