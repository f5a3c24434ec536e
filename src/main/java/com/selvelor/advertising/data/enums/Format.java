/*
 * Tells whether an asset's content is HTML markup or an image, keyed by the format text.
 */
package com.selvelor.advertising.data.enums;

public enum Format {

   HTML("html"), IMAGE("image");

   private final String value;

   private Format(final String value) {
      this.value = value;
   }

   /**
    * Case-insensitive; unmatched text or null returns null.
    */
   public final static Format fromValue(final String value) {
      if (value != null) {
         for (Format type : values()) {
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
