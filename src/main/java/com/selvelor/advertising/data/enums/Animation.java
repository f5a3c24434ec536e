/*
 * Lists the entry animations a slot can name, each tied to the lowercase text the server sends.
 */
package com.selvelor.advertising.data.enums;

@SuppressWarnings("SpellCheckingInspection")
public enum Animation {//NOPMD
   FLIP_FROM_LEFT("flipfromleft"), FLIP_FROM_RIGHT("flipfromright"), FADE("fade"), CURLUP("curlup")//NOPMD
   , SLIDEUP("slideup"), SLIDEDOWN("slidedown"), CURLDOWN("curldown"), SLIDELEFT("slideleft"), SLIDERIGHT("slideright"), NONE("none");

   private final String value;

   private Animation(final String value) {
      this.value = value;
   }

   /**
    * Ignores case, so "FADE" gives FADE; null or unknown text gives null rather than NONE.
    */
   public final static Animation fromValue(final String value) {
      if (value != null) {
         for (Animation type : values()) {
            if (value.equalsIgnoreCase(type.value)) {
               return type;
            }
         }
      }
      return null;
   }

   @Override
   public final String toString() {
      // Returns the wire text, e.g. "curlup".
      return this.value;
   }
}
