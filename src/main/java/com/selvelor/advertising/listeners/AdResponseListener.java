/*
 * Receives AdFetchTask's outcome on the UI thread: a parsed response, a failure with its cause, or
 * a bare error.
 */
package com.selvelor.advertising.listeners;

import com.selvelor.advertising.errors.AdError;
import com.selvelor.advertising.data.AdResponse;

public interface AdResponseListener {
   public abstract void onResponse(AdResponse response);

   public abstract void onFailure(Throwable cause, AdError error);

   public abstract void onError(AdError errorCode);
}
