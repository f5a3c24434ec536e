/*
 * Names the three ad kinds by the text found in the asset's type field.
 */
package com.selvelor.advertising.data.enums;

public enum AssetType {
   INTERSTITIAL("interstitial"), STANDARD("standard"), EXPAND("expand");

   private final String value;

   private AssetType(final String value) {
      this.value = value;
   }

   /**
    * Case-insensitive; null or unknown text such as "banner" returns null.
    */
   public final static AssetType fromValue(final String value) {
      if (value != null) {
         for (AssetType type : values()) {
            if (value.equalsIgnoreCase(type.value)) {
               return type;
            }
         }
      }
      return null;
   }

   @Override
   public final String toString() {
      return this.value;
   }
}
