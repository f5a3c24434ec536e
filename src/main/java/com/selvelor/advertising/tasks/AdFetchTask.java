/*
 * Downloads an ad description over HTTP on a background thread and, on the UI thread, turns the
 * JSON reply into an AdSlot and an AdAsset wrapped in an AdResponse. doInBackground passes the URL
 * in params[0] to fetch, which yields the body or null. onPostExecute parses that body and routes
 * the result through three notify helpers, which fall back to AdLog when no listener was given.
 */
package com.selvelor.advertising.tasks;

import android.os.AsyncTask;

import com.selvelor.advertising.errors.AdError;
import com.selvelor.advertising.data.AdAsset;
import com.selvelor.advertising.data.AdResponse;
import com.selvelor.advertising.data.AdSlot;
import com.selvelor.advertising.data.enums.Animation;
import com.selvelor.advertising.data.enums.AssetType;
import com.selvelor.advertising.data.enums.ClickRedirection;
import com.selvelor.advertising.data.enums.Format;
import com.selvelor.advertising.data.enums.Position;
import com.selvelor.advertising.listeners.AdResponseListener;
import com.selvelor.advertising.util.AdLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class AdFetchTask extends AsyncTask {

   /**
    * May be null, in which case every outcome goes to AdLog instead of a callback.
    */
   private AdResponseListener listener = null;

   public AdFetchTask(final AdResponseListener listener) {
      super();
      this.listener = listener;
   }

   /**
    * Builds a new client and connection manager on each call, registering plain http on port 80
    * and https on 443, and uses only url[0]. Returns the body text on status 200 and null on any
    * other status or any exception, so both reach onPostExecute as the same null.
    */
   private static String fetch(final String... url) {
      String result = null;
      final BasicHttpParams params = new BasicHttpParams();
      final SchemeRegistry schemeRegistry = new SchemeRegistry();
      schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
      final SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();
      schemeRegistry.register(new Scheme("https", sslSocketFactory, 443));
      final ClientConnectionManager conman = new ThreadSafeClientConnManager(params, schemeRegistry);
      final DefaultHttpClient client = new DefaultHttpClient(conman, params);
      HttpResponse response;
      InputStream is;
      try {
         HttpGet request = new HttpGet(url[0]);
         request.addHeader("referer", "http://customer.acme.example");
         response = client.execute(request);
         final int statusCode = response.getStatusLine().getStatusCode();
         // For other statuses the body is discarded by opening and closing its stream.
         if (statusCode == HttpStatus.SC_OK) {
            final ByteArrayOutputStream ostream = new ByteArrayOutputStream();
            response.getEntity().writeTo(ostream);
            ostream.close();
            // ByteArrayOutputStream.toString decodes with the platform default charset.
            result = ostream.toString();
         } else {
            is = response.getEntity().getContent();
            is.close();
         }
      } catch (Exception ex) {
         // do nothing...
      } finally {
         conman.shutdown();
      }
      return result;
   }

   private void notifyErrorCode(final AdError error) {
      if (this.listener != null) {
         this.listener.onError(error);
      } else {
         // Without a listener the error is logged as name and description, e.g. "NO_AD_FOUND: No
         // ad found for your slot."
         AdLog.log(error.name() + ": " + error.toString());
      }
   }

   private void notifyResponse(final AdResponse response) {
      if (this.listener != null) {
         this.listener.onResponse(response);
      } else {
         AdLog.log("Successfull response received.");
      }
   }

   private void notifyError(final Throwable throwable, final AdError error) {
      if (this.listener != null) {
         this.listener.onFailure(throwable, error);
      } else {
         // A throwable with a null message logs nothing at all.
         if (throwable.getMessage() != null) {
            AdLog.log(throwable.getMessage());
         }
      }
   }

   @Override
   protected final Object doInBackground(final Object[] params) {
      // params[0] must be the request URL as a String; anything else throws ClassCastException on
      // the worker thread.
      return AdFetchTask.fetch((String) params[0]);
   }

   @Override
   protected final void onPostExecute(final Object result) {
      final String param = (String) result;
      // A null body, from a non-200 status or any exception in fetch, is reported as REQUEST_ERROR
      // with a generic cause.
      if (param == null) {
         this.notifyError(new Exception("You do not seem connected or your slot is maybe wrong."), AdError.REQUEST_ERROR);
      } else {
         super.onPostExecute(param);
         try {
            final JSONTokener jsonTokener = new JSONTokener(param);
            final JSONObject jsonObject = new JSONObject(jsonTokener);

            // "error" is tested before "data", so a reply carrying both counts as an error and
            // reports only REQUEST_ERROR, without a cause.
            if (jsonObject.has("error")) {
               this.notifyErrorCode(AdError.REQUEST_ERROR);
            } else if (jsonObject.has("data")) {

               final JSONObject data = jsonObject.getJSONObject("data");
               // getJSONObject throws JSONException when the key is missing or not an object,
               // ending in the BAD_DATA catch below; the same holds for "asset".
               final JSONObject slotJsonObject = data.getJSONObject("slot");
               // The opt readers never throw: a missing key gives false, NaN or "". fromValue
               // turns "" into null, except in Position, which maps it to NONE.
               final Boolean resizable = slotJsonObject.optBoolean("resizable");
               final double refreshTime = slotJsonObject.optDouble("refresh_time");
               final ClickRedirection clickRedirection = ClickRedirection.fromValue(slotJsonObject.optString("click_redirection"));
               final double width = slotJsonObject.optDouble("width");
               final double height = slotJsonObject.optDouble("height");
               final double offsetX = slotJsonObject.optDouble("offset_x");
               final double offsetY = slotJsonObject.optDouble("offset_y");
               final Position position = Position.fromValue(slotJsonObject.optString("position"));
               final Animation animation = Animation.fromValue(slotJsonObject.optString("animation"));

               final AdSlot slot = new AdSlot(resizable, refreshTime, clickRedirection, width, height, offsetX, offsetY, position, animation);

               final JSONObject asset = data.getJSONObject("asset");
               final AdAsset asset2;
               // A JSON null confirm_click reads as the text "null" and selects the branch without
               // confirmation texts, while an object selects the second branch. A missing key
               // reads as "", so the second branch runs and getJSONObject throws, giving BAD_DATA;
               // the key is therefore required.
               if (asset.optString("confirm_click").equals("null")) {
                  final AssetType type = AssetType.fromValue(asset.optString("type"));
                  final Format format = Format.fromValue(asset.optString("format"));
                  final String network = asset.optString("network");
                  final int id = asset.optInt("id");
                  final String html = asset.optString("html");
                  final int timeCloseButton = asset.optInt("time_close_button");
                  final double timeBeforeClosed = asset.optDouble("time_before_closed");
                  final String redirectionUrl = asset.optString("redirection_url");
                  final String url = asset.optString("url");
                  final String mraid = asset.optString("mraid");
                  asset2 = new AdAsset(type, format, network, id, html, timeCloseButton, timeBeforeClosed, redirectionUrl, url, mraid, null, null, null);
               } else {
                  final JSONObject confirm = asset.getJSONObject("confirm_click");
                  final AssetType type = AssetType.fromValue(asset.optString("type"));
                  final Format format = Format.fromValue(asset.optString("format"));
                  final String network = asset.optString("network");
                  final int id = asset.optInt("id");
                  final String html = asset.optString("html");
                  final int timeCloseButton = asset.optInt("time_close_button");
                  final double timeBeforeClosed = asset.optDouble("time_before_closed");
                  final String redirectionUrl = asset.optString("redirection_url");
                  final String url = asset.optString("url");
                  final String mraid = asset.optString("mraid");
                  // The confirmation texts come from the keys string, ok and cancel; each becomes
                  // "" when absent.
                  final String confirmString = confirm.optString("string");
                  final String ok = confirm.optString("ok");
                  final String cancel = confirm.optString("cancel");
                  asset2 = new AdAsset(type, format, network, id, html, timeCloseButton, timeBeforeClosed, redirectionUrl, url, mraid, confirmString, ok, cancel);
               }
               final AdResponse adResponse = new AdResponse(slot, asset2);
               // An asset with a positive id is always accepted. Otherwise the type text is
               // compared to "interstitial" by character order: "standard" sorts after it and is
               // accepted, while "expand" sorts before it and "interstitial" equals it, so both of
               // those report NO_AD_FOUND.
               if (adResponse.getAsset().getId() > 0) {
                  this.notifyResponse(adResponse);
               } else if (adResponse.getAsset().getType().toString().compareTo("interstitial") > 0) {
                  this.notifyResponse(adResponse);
               } else {
                  this.notifyErrorCode(AdError.NO_AD_FOUND);
               }
            } else {
               // A reply with neither "error" nor "data" is reported as BAD_DATA with a fixed
               // message.
               this.notifyError(new Exception("Please contact Acme for further informations."), AdError.BAD_DATA);
            }
         } catch (JSONException ex) {
            // Covers a body that is not a JSON object as well as missing required objects.
            this.notifyError(ex, AdError.BAD_DATA);
         }
      }
   }
}
