/*
 * Maps the slot's click_redirection text, "ctw" or "cta" in any case, to a constant.
 */
package com.selvelor.advertising.data.enums;

@SuppressWarnings("SpellCheckingInspection")
public enum ClickRedirection {//NOPMD
   CTW("ctw"), CTA("cta");

   private final String value;

   private ClickRedirection(final String value) {
      this.value = value;
   }

   /**
    * Any other text, including the empty string read for a missing key, or null returns null.
    */
   public final static ClickRedirection fromValue(final String value) {
      if (value != null) {
         for (ClickRedirection type : values()) {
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
