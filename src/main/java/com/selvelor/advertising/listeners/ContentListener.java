/*
 * Gets AdRequestTask's built request URL, or the error raised when none could be built.
 */
package com.selvelor.advertising.listeners;

import com.selvelor.advertising.errors.AdError;

public interface ContentListener {
   public abstract void onContent(String content);

   public abstract void onRequestError(AdError errorCode);
}
