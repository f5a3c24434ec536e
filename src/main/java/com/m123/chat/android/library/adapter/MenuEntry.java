/*
 * Holds one menu row's data. The label and drawable resource are fixed at construction. The badge
 * count starts at 0 and changes only through setCount.
 */
package com.m123.chat.android.library.adapter;

public final class MenuEntry
{
  private String label;

  private int    iconRes;

  private int    count;

  public MenuEntry(String label, int iconRes)
  {
    this.label = label;
    this.iconRes = iconRes;
    this.count = 0;
  }

  public final String getLabel()
  {
    return (this.label);
  }

  public final void setCount(int count)
  {
    this.count = count;
  }

  public final int getIconRes()
  {
    return (this.iconRes);
  }

  public final int getCount()
  {
    return (this.count);
  }
}
