/*
 * Caches the child views of one menu row so MenuAdapter.getView can refill a recycled row without
 * searching it again. It is stored as the row view's tag and read back from there.
 */
package com.m123.chat.android.library.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class MenuViewHolder
{

  final MenuAdapter  adapter;

  LinearLayout container;

  TextView           labelText;

  RelativeLayout     badge;

  TextView           badgeText;

  ImageView          iconView;

  private MenuViewHolder(MenuAdapter adapter)
  {
    this.adapter = adapter;
  }

  MenuViewHolder(MenuAdapter adapter, byte unused)
  {
    this(adapter);
  }
}
