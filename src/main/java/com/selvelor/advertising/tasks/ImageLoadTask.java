/*
 * Downloads an image from the URL in params[0] on a background thread, decodes it into a Bitmap
 * and, on the UI thread, shows it in the given ImageView before telling the listener. Worker
 * failures pass through the error field, which onPostExecute checks first. A null listener turns
 * both outcomes into AdLog messages.
 */
package com.selvelor.advertising.tasks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.selvelor.advertising.errors.AdError;
import com.selvelor.advertising.listeners.ImageListener;
import com.selvelor.advertising.util.AdLog;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public final class ImageLoadTask extends AsyncTask {

   private ImageView imageView;
   /**
    * Written on the worker thread and read on the UI thread; volatile keeps the write visible
    * there.
    */
   private volatile Exception error;
   private ImageListener listener;

   public ImageLoadTask(final ImageView imageView, final ImageListener listener) {
      super();
      this.imageView = imageView;
      this.listener = listener;
   }

   /**
    * Does not check the HTTP status, so any body is handed to BitmapFactory, and a null decode
    * result is turned into an error. The stream is closed and the client's connection manager shut
    * down on every path.
    */
   private Bitmap downloadBitmap(final String... url) {

      Bitmap image = null;
      final String address = url[0];

      DefaultHttpClient client = null;
      InputStream inputStream = null;
      try {
         client = new DefaultHttpClient();
         HttpGet request = new HttpGet(address);
         HttpResponse response = client.execute(request);
         final HttpEntity entity = response.getEntity();
         inputStream = entity.getContent();
         image = BitmapFactory.decodeStream(inputStream);
         if (image == null) {
            this.error = new Exception("Image could not be decoded.");
         }
      } catch (Exception ex) {
         // Any exception, from the request or the decoding, is kept for onPostExecute to report as
         // AD_ERROR.
         this.error = ex;
         image = null;
      } finally {
         if (inputStream != null) {
            try {
               inputStream.close();
            } catch (IOException ignored) {
               // Nothing more to release.
            }
         }
         if (client != null) {
            client.getConnectionManager().shutdown();
         }
      }

      return image;
   }

   @Override
   protected final Object doInBackground(final Object[] params) {
      return this.downloadBitmap((String) params[0]);
   }

   @Override
   protected final void onPostExecute(final Object result) {
      final Bitmap param = (Bitmap) result;
      if (this.error != null) {
         final Throwable throwable = this.error;
         final AdError error = AdError.AD_ERROR;

         if (this.listener != null) {
            this.listener.onImageError(throwable, error);
         } else {
            if (throwable.getMessage() != null) {
               AdLog.log(throwable.getMessage());
            }
         }
      } else {
         // A body that BitmapFactory cannot decode sets an error and takes the error path.
         this.imageView.setImageBitmap(param);

         // The bitmap is set before the callback, so the listener receives a view already showing
         // it; imageView must be non-null.
         final ImageView iv = this.imageView;
         if (this.listener != null) {
            this.listener.onImageLoaded(iv);
         } else {
            AdLog.log("Successfull image received.");
         }
      }
   }
}
