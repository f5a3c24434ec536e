/*
 * Pairs a parsed slot layout with its asset so both reach AdResponseListener.onResponse as one
 * object; neither part can be replaced.
 */
package com.selvelor.advertising.data;

import java.io.Serializable;

public final class AdResponse implements Serializable {

   private AdSlot slot;
   private AdAsset asset;

   public AdResponse(final AdSlot slot, final AdAsset asset) {
      this.slot = slot;
      this.asset = asset;
   }

   public final AdSlot getSlot() {
      return this.slot;
   }

   public final AdAsset getAsset() {
      return this.asset;
   }
}
