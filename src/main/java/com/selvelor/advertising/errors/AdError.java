/*
 * Enumerates the failure kinds reported to listeners, each with a numeric code and a user-facing
 * description returned by toString.
 */
package com.selvelor.advertising.errors;

public enum AdError {
   NO_AD_FOUND(1), BAD_DATA(2), REQUEST_ERROR(3), AD_ERROR(4), GOOGLEPLAYSERVICES_ERROR(5), UNKNOWN(99);

   private int code;

   private AdError(final int code) {
      this.code = code;
   }

   @Override
   public final String toString() {
      final String description;
      // Chooses the text by code rather than by constant, so UNKNOWN's 99, like any code other
      // than 1 to 5, falls to the default.
      switch (this.code) {
         case 1:
            description = "No ad found for your slot.";
            break;
         case 2:
            description = "Bad data received from Acme ad server.";
            break;
         case 3:
            description = "Failed to connect to Acme ad server.";
            break;
         case 4:
            description = "Failed to load ad.";
            break;
         case 5:
            description = "GooglePlayServices not available.";
            break;
         default:
            description = "Unknown error.";
      }
      return description;
   }
}
