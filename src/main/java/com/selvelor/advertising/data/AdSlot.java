/*
 * Describes where and how an ad slot is shown: its size and offsets, anchor position, refresh
 * interval, click behaviour and entry animation. AdFetchTask fills it from the slot JSON object.
 * Size and offsets can be changed later through setters; the other fields are set only by the
 * constructor.
 */
package com.selvelor.advertising.data;

import com.selvelor.advertising.data.enums.Animation;
import com.selvelor.advertising.data.enums.ClickRedirection;
import com.selvelor.advertising.data.enums.Position;

import java.io.Serializable;

public final class AdSlot implements Serializable {

   /**
    * Filled from optDouble("refresh_time"), so it is NaN when the key is absent; width, height and
    * the offsets follow the same rule.
    */
   private double refreshTime;
   private ClickRedirection clickRedirection;
   private double width;
   private double height;
   private double offsetX;
   private double offsetY;
   private Position position;
   /**
    * Boxed, yet AdFetchTask fills it from optBoolean, which gives false for a missing key, so it
    * is not null there.
    */
   private Boolean resizable;
   private Animation animation;

   public AdSlot() {
   }

   public AdSlot(final Boolean resizable, final double refreshTime, final ClickRedirection clickRedirection, final double width,
                 final double height, final double offsetX, final double offsetY, final Position position, final Animation animation) {
      this.resizable = resizable;
      this.refreshTime = refreshTime;
      this.clickRedirection = clickRedirection;
      this.width = width;
      this.height = height;
      this.offsetX = offsetX;
      this.offsetY = offsetY;
      this.position = position;
      this.animation = animation;
   }

   public final double getRefreshTime() {
      return this.refreshTime;
   }

   public final void setWidth(final double width) {
      this.width = width;
   }

   public final double getWidth() {
      return this.width;
   }

   public final void setHeight(final double height) {
      this.height = height;
   }

   public final double getHeight() {
      return this.height;
   }

   public final void setOffsetX(final double offsetX) {
      this.offsetX = offsetX;
   }

   public final double getOffsetX() {
      return this.offsetX;
   }

   public final void setOffsetY(final double offsetY) {
      this.offsetY = offsetY;
   }

   public final double getOffsetY() {
      return this.offsetY;
   }

   public final Animation getAnimation() {
      return this.animation;
   }
}
