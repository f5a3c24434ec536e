/*
 * Told by ImageLoadTask that a bitmap was set on its view, or why loading failed.
 */
package com.selvelor.advertising.listeners;

import android.widget.ImageView;

import com.selvelor.advertising.errors.AdError;

public interface ImageListener {
   public abstract void onImageLoaded(ImageView view);

   public abstract void onImageError(Throwable cause, AdError error);
}
