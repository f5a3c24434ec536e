package com.m123.chat.android.library.request.base;

import android.os.Handler;

/**
 * Base for requests made before any session, under a configuration id. It adds no parameter: each
 * subclass adds configurationId itself.
 */
public abstract class ConfigurationRequest extends BaseRequest {

	public ConfigurationRequest(Handler requestHandler, String path, String configurationId) {
		super(requestHandler, path, configurationId);
	}

	public ConfigurationRequest(String path, String configurationId) {
		super(path, configurationId);
	}
}
