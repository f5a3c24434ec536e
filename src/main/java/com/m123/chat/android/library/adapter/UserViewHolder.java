/*
 * Caches the child views of one UserListAdapter row so they are found once per inflated row. It is
 * kept in the row view's tag, and getView reads it back to refill a recycled row.
 */
package com.m123.chat.android.library.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class UserViewHolder {
  final UserListAdapter adapter;
  RelativeLayout        root;
  ImageView             photo;
  ImageView             statusIcon;
  TextView              nameText;
  TextView              infoText;
  ImageView             datingIcon;
  ImageView             flagIcon;
  ImageView             chatButton;

  private UserViewHolder(final UserListAdapter adapter) {
    this.adapter = adapter;
  }

  UserViewHolder(final UserListAdapter adapter, byte unused) {
    this(adapter);
  }
}
