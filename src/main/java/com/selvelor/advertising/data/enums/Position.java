/*
 * Anchor positions for a slot, keyed by lowercase text.
 */
package com.selvelor.advertising.data.enums;

public enum Position {//NOPMD
   /**
    * NONE carries the empty string, so fromValue("") returns NONE; a missing position key read
    * with optString lands here.
    */
   BOTTOM("bottom"), TOP("top"), NONE(""), CENTER("center"), LEFT("left"), RIGHT("right");

   private final String value;

   private Position(final String value) {
      this.value = value;
   }

   public final static Position fromValue(final String value) {
      if (value != null) {
         for (Position type : values()) {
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
