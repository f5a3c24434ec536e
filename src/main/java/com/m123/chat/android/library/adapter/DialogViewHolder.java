/*
 * Holds the child views of one DialogListAdapter row so they are found once per inflated row.
 * SlideBackClickListener and the margin listeners read slidingPanel and the two buttons from it.
 * Callers use the package-visible constructor, which delegates to the private one that stores the
 * adapter.
 */
package com.m123.chat.android.library.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class DialogViewHolder {
  final DialogListAdapter adapter;
  RelativeLayout          root;
  ImageView               photo;
  ImageView               onlineIcon;
  TextView                nameText;
  TextView                locationText;
  TextView                countText;
  ImageView               flagIcon;
  ImageView               statusBadge;
  ImageView               datingIcon;
  Button                  primaryButton;
  Button                  secondaryButton;
  /**
   * Its left and right margins are animated back to 0 by the margin listeners.
   */
  LinearLayout            slidingPanel;

  private DialogViewHolder(final DialogListAdapter adapter) {
    this.adapter = adapter;
  }

  DialogViewHolder(final DialogListAdapter adapter, byte unused) {
    this(adapter);
  }
}
