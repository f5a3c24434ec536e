/*
 * Holds one ad creative parsed from the server's asset object: its kind and format, the markup or
 * image address, close-button timing, the click target and optional confirmation texts. Values
 * arrive through the full constructor, which also turns the mraid version text into an int. After
 * that, only url and redirectionUrl can be changed.
 */
package com.selvelor.advertising.data;

import com.selvelor.advertising.data.enums.AssetType;
import com.selvelor.advertising.data.enums.Format;

import java.io.Serializable;

public final class AdAsset implements Serializable {

   private AssetType type;
   private Format format;
   private String network;
   private int id;
   private String html;
   private int timeCloseButton;
   private double timeBeforeClosed;
   private String redirectionUrl;
   private String url;
   /**
    * Parsed from the version string given to the constructor; the no-arg constructor leaves it at
    * 0.
    */
   private int mraidVersion;
   /**
    * These three stay null when the asset has no click confirmation, as in the first branch of
    * AdFetchTask.onPostExecute.
    */
   private String confirmString;
   private String okText;
   private String cancelText;

   public AdAsset() {
   }

   /**
    * version must be decimal integer text: "2" gives 2, while null, "" or "2.0" throws
    * NumberFormatException and no instance is made.
    */
   public AdAsset(final AssetType type, final Format format, final String network, final int id, final String html,
                  final int timeCloseButton, final double timeBeforeClosed, final String redirectionUrl, final String url,
                  final String version, final String confirmString, final String okText, final String cancelText) {
      this.type = type;
      this.format = format;
      this.network = network;
      this.id = id;
      this.html = html;
      this.timeCloseButton = timeCloseButton;
      this.timeBeforeClosed = timeBeforeClosed;
      this.redirectionUrl = redirectionUrl;
      this.url = url;
      this.mraidVersion = Integer.parseInt(version);
      this.confirmString = confirmString;
      this.okText = okText;
      this.cancelText = cancelText;
   }

   public final String getConfirmString() {
      return this.confirmString;
   }

   /**
    * One of only two setters; every other field keeps its constructor value.
    */
   public final void setRedirectionUrl(final String redirectionUrl) {
      this.redirectionUrl = redirectionUrl;
   }

   public final String getOkText() {
      return this.okText;
   }

   public final void setUrl(final String url) {
      this.url = url;
   }

   public final String getCancelText() {
      return this.cancelText;
   }

   public final AssetType getType() {
      return this.type;
   }

   public final Format getFormat() {
      return this.format;
   }

   public final int getId() {
      return this.id;
   }

   public final String getHtml() {
      return this.html;
   }

   public final int getTimeCloseButton() {
      return this.timeCloseButton;
   }

   public final double getTimeBeforeClosed() {
      return this.timeBeforeClosed;
   }

   public final String getRedirectionUrl() {
      return this.redirectionUrl;
   }

   public final String getUrl() {
      return this.url;
   }

   public final int getMraidVersion() {
      return this.mraidVersion;
   }
}
