/*
 * Builds, on a background thread, the ad request URL for one slot from app, device, locale,
 * network, time and location details, then hands it to the ContentListener on the UI thread. It
 * makes no network call itself. An empty result signals that the device id could not be read.
 */
package com.selvelor.advertising.tasks;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;

import com.selvelor.advertising.errors.AdError;
import com.selvelor.advertising.listeners.ContentListener;
import com.selvelor.advertising.util.AdUtils;

public final class AdRequestTask extends AsyncTask {

   private ContentListener listener = null;

   private Context context;
   private String slot;
   private Location location;

   public AdRequestTask(final ContentListener listener, final Context context, final String slot, final Location location) {
      super();
      this.listener = listener;
      this.context = context;
      this.slot = slot;
      this.location = location;
   }

   /**
    * Returns "" without reading the other inputs when AdUtils.getDeviceId throws; otherwise fills
    * a fixed query template and prefixes the service address.
    */
   private String buildUrl() {
      String url = "";
      final String emei;
      try {
         emei = AdUtils.getDeviceId(this.context);
      } catch (Exception ex) {
         // without a device id the empty url is returned
         return url;
      }

      // Each #{NAME}# token is replaced below by String.replace, which swaps every occurrence;
      // values are inserted as returned.
      String parameters = "slot=#{SLOT}#";
      parameters += "&bundle=#{BUNDLE}#";
      parameters += "&bundle_version=#{BUNDLE_VERSION}#";
      parameters += "&language=#{LANG}#";
      parameters += "&network=#{NETWORK}#";
      parameters += "&os=android";
      parameters += "&version=#{VERSION}#";
      parameters += "&emei=#{EMEI}#";
      parameters += "&sdk=1.3.2";
      parameters += "&time=#{TIMESTAMP}#";
      parameters += "&isTablet=#{IS_TABLET}#";
      parameters += "&x=#{X}#";
      parameters += "&y=#{Y}#";

      parameters = parameters.replace("#{SLOT}#", this.slot);
      parameters = parameters.replace("#{BUNDLE}#", AdUtils.getBundle(this.context));
      parameters = parameters.replace("#{BUNDLE_VERSION}#", String.valueOf(AdUtils.getBundleVersion(this.context)));
      parameters = parameters.replace("#{LANG}#", AdUtils.getLanguage());
      parameters = parameters.replace("#{NETWORK}#", AdUtils.getNetwork(this.context));
      parameters = parameters.replace("#{VERSION}#", AdUtils.getVersion());
      parameters = parameters.replace("#{EMEI}#", emei);
      parameters = parameters.replace("#{TIMESTAMP}#", AdUtils.getTimestamp());
      parameters = parameters.replace("#{IS_TABLET}#", String.valueOf(AdUtils.isTablet(this.context)));
      // x carries the latitude and y the longitude; location must be non-null, or getLatitude
      // throws NullPointerException.
      parameters = parameters.replace("#{X}#", String.valueOf(this.location.getLatitude()));
      parameters = parameters.replace("#{Y}#", String.valueOf(this.location.getLongitude()));

      url = "https://api.acme.example/advertising/mobile.json/?" + parameters;
      // The system property selvelor.ad.url, when set, replaces the part before the "?".
      final String base = System.getProperty("selvelor.ad.url");
      if (base != null) {
         // Keeps everything from the first '?', so a property value "B" yields "B?slot=..." with
         // the same query.
         url = base + url.substring(url.indexOf('?'));
      }

      return url;
   }

   @Override
   protected final Object doInBackground(final Object[] params) {
      return this.buildUrl();
   }

   @Override
   protected final void onPostExecute(final Object param) {
      final String response = (String) param;
      // buildUrl returns "" only when the device id lookup failed, which is reported as
      // GOOGLEPLAYSERVICES_ERROR. The listener must be non-null because it is called unchecked.
      if (response.isEmpty()) {
         this.listener.onRequestError(AdError.GOOGLEPLAYSERVICES_ERROR);
         return;
      }
      this.listener.onContent(response);
   }
}
