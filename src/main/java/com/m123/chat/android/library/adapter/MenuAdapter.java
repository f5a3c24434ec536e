/*
 * Backs a menu list with MenuEntry items. Each row shows its entry's label and icon and is drawn
 * bold in the selected colours when its position equals selectedIndex. Only positions 2 and 3 show
 * a count badge, and only when the count is positive. Rows are recycled through a MenuViewHolder
 * stored as the view's tag, so child views are looked up once per inflated row.
 */
package com.m123.chat.android.library.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.m123.chat.android.library.ColorRes;
import com.m123.chat.android.library.LayoutRes;
import com.m123.chat.android.library.ViewIds;

import java.util.List;

public final class MenuAdapter extends BaseAdapter
{

  LayoutInflater inflater;

  Activity       activity;

  /**
   * Kept by reference; getView casts each element to MenuEntry, so any other type throws
   * ClassCastException.
   */
  List           items;

  /**
   * Starts at 0. setSelectedIndex only stores the index, so rows already on screen keep their look
   * until the list redraws them, for example after notifyDataSetChanged.
   */
  int            selectedIndex;

  public MenuAdapter(List items, Activity activity)
  {
    this.inflater = LayoutInflater.from(activity);
    this.items = items;
    this.activity = activity;

    this.selectedIndex = 0;
  }

  public final void setSelectedIndex(int selectedIndex)
  {
    this.selectedIndex = selectedIndex;
  }

  @Override
  public final int getCount()
  {
    return (this.items.size());
  }

  @Override
  public final Object getItem(int position)
  {
    return (this.items.get(position));
  }

  @Override
  public final long getItemId(int position)
  {
    // The position doubles as the id, so an id follows the slot, not the entry.
    return (position);
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    MenuViewHolder holder;

    // A null convertView means no row can be reused: inflate one and tag it with a new holder.
    // Otherwise the holder from the earlier inflate is read back.
    if (convertView == null)
    {
      holder = new MenuViewHolder(this, (byte) 0);

      convertView = this.inflater.inflate(LayoutRes.menuListItem, null);

      holder.container = ((LinearLayout) convertView.findViewById(ViewIds.menuItemLayout));

      holder.labelText = ((TextView) convertView.findViewById(ViewIds.menuLabel));

      holder.badge = ((RelativeLayout) convertView.findViewById(ViewIds.menuBadge));
      holder.badgeText = ((TextView) convertView.findViewById(ViewIds.menuBadgeText));
      holder.iconView = ((ImageView) convertView.findViewById(ViewIds.menuIcon));

      convertView.setTag(holder);
    }
    else
    {
      holder = (MenuViewHolder) convertView.getTag();
    }

    MenuEntry item = (MenuEntry) items.get(position);

    holder.labelText.setText(item.getLabel());

    holder.iconView.setImageDrawable(convertView.getResources().getDrawable(item.getIconRes()));

    Typeface tf = Typeface.createFromAsset(this.activity.getAssets(), "fonts/century_gothic.ttf");

    // Both branches set the typeface, text colour and background, so a recycled row that was
    // highlighted is reset once it is no longer selected.
    if (this.selectedIndex == position)
    {
      holder.labelText.setTypeface(tf, Typeface.BOLD);
      holder.labelText.setTextColor(convertView.getResources().getColor(ColorRes.menuTextSelected));
      holder.container.setBackgroundColor(convertView.getResources().getColor(ColorRes.menuBackgroundSelected));
    }
    else
    {
      holder.labelText.setTypeface(tf, Typeface.NORMAL);
      holder.labelText.setTextColor(convertView.getResources().getColor(ColorRes.menuText));
      holder.container.setBackgroundColor(convertView.getResources().getColor(ColorRes.menuBackground));
    }

    // only the entries at positions 2 and 3 show a count badge
    if ((position == 2) || (position == 3))
    {
      // A count of 0 or below hides the badge. INVISIBLE keeps its space, so the row layout does
      // not shift.
      if (item.getCount() > 0)
      {
        holder.badge.setVisibility(View.VISIBLE);
        holder.badgeText.setVisibility(View.VISIBLE);
        holder.badgeText.setText(Integer.toString(item.getCount()));
      }
      else
      {
        holder.badge.setVisibility(View.INVISIBLE);
        holder.badgeText.setVisibility(View.INVISIBLE);
      }
    }
    else
    {
      // Other positions hide the badge every time, which also clears a badge left visible on a
      // recycled row.
      holder.badge.setVisibility(View.INVISIBLE);
      holder.badgeText.setVisibility(View.INVISIBLE);
    }

    return (convertView);
  }
}
