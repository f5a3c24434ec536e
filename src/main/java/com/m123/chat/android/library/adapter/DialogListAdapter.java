package com.m123.chat.android.library.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.m123.chat.android.library.ColorRes;
import com.m123.chat.android.library.DefaultValues;
import com.m123.chat.android.library.DrawableRes;
import com.m123.chat.android.library.LayoutRes;
import com.m123.chat.android.library.StringRes;
import com.m123.chat.android.library.ViewIds;
import com.m123.chat.android.library.bean.Content;
import com.m123.chat.android.library.bean.DatingInformations;
import com.m123.chat.android.library.bean.Dialog;
import com.m123.chat.android.library.bean.User;
import com.m123.chat.android.library.business.Manager;
import com.m123.chat.android.library.listeners.ImageCache;
import com.m123.chat.android.library.helpers.DensityUtils;
import com.m123.chat.android.library.helpers.TextUtils2;
import com.m123.chat.android.library.listener.IndexClickCallback;
import com.m123.chat.android.library.listener.IndexClickListener;

import java.util.List;

/**
 * Row adapter for the dialog list. Each row shows the peer user of one Dialog, and the row can be
 * swiped or long-clicked into a deletion state that getView draws.
 */
public final class DialogListAdapter extends ArrayAdapter {

  private List                   dialogs;

  private LayoutInflater         inflater;

  ImageCache                     imageLoader;

  Activity                       activity;

  private Manager                manager;

  private IndexClickCallback     dialogActions;

  /**
   * dialogs must hold Dialog instances because getItem and getView cast each element. A null list
   * is accepted and shows as an empty list.
   */
  public DialogListAdapter(final List dialogs, Activity activity, Manager manager, ImageCache loader, IndexClickCallback dialogActions) {
    super(activity, 0, dialogs);

    this.inflater = LayoutInflater.from(activity);
    this.dialogs = dialogs;
    this.activity = activity;
    this.imageLoader = loader;
    this.manager = manager;
    this.dialogActions = dialogActions;
  }

  @Override
  public final int getCount() {
    // A null list counts as empty, so getView is never asked for a row.
    return (this.dialogs != null ? this.dialogs.size() : 0);
  }

  @Override
  public final Object getItem(int position) {
    // Throws ClassCastException if an element is not a Dialog.
    return ((Dialog) this.dialogs.get(position));
  }

  @Override
  public final long getItemId(int position) {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    DialogViewHolder holder;

    // Child views are looked up and the font is applied only on inflation. Recycled rows reuse the
    // holder kept in the view tag.
    if (convertView == null) {
      holder = new DialogViewHolder(this, (byte) 0);

      convertView = this.inflater.inflate(LayoutRes.dialogListItem, null);

      holder.root = ((RelativeLayout) convertView.findViewById(ViewIds.rowLayout));
      holder.photo = ((ImageView) convertView.findViewById(ViewIds.photo));
      holder.onlineIcon = ((ImageView) convertView.findViewById(ViewIds.statusIcon));
      holder.nameText = ((TextView) convertView.findViewById(ViewIds.nickname));
      holder.locationText = ((TextView) convertView.findViewById(ViewIds.location));
      holder.countText = ((TextView) convertView.findViewById(ViewIds.info));
      holder.statusBadge = ((ImageView) convertView.findViewById(ViewIds.badge));
      holder.datingIcon = ((ImageView) convertView.findViewById(ViewIds.datingIcon));
      holder.flagIcon = ((ImageView) convertView.findViewById(ViewIds.unreadIcon));
      holder.slidingPanel = ((LinearLayout) convertView.findViewById(ViewIds.slidingPanel));
      holder.primaryButton = ((Button) convertView.findViewById(ViewIds.primaryButton));
      holder.secondaryButton = ((Button) convertView.findViewById(ViewIds.secondaryButton));

      final Typeface tf = Typeface.createFromAsset(this.activity.getAssets(), "fonts/century_gothic.ttf");

      holder.nameText.setTypeface(tf);
      holder.locationText.setTypeface(tf);

      convertView.setTag(holder);
    } else {
      holder = (DialogViewHolder) convertView.getTag();
    }

    // The user's sex, age and connected flag are unboxed below, so none of them may be null.
    final Dialog dialog = (Dialog) this.dialogs.get(position);
    final User user = dialog.getUser();
    int textColor;

    // Both listeners are replaced on every bind, so a recycled row acts on its current user and
    // position rather than an earlier one.
    holder.primaryButton.setOnClickListener(new SlideBackClickListener(this, holder, user));
    holder.secondaryButton.setOnClickListener(new IndexClickListener(dialogActions, position));

    // Sex 0 selects the male colour. Every other value selects the female one.
    if (user.getSex().intValue() == 0) {
      textColor = ColorRes.male;
    } else {
      textColor = ColorRes.female;
    }

    holder.root.setBackgroundColor(this.activity.getResources().getColor(textColor));

    // This is the normal state. Long-click selection takes precedence over swipe selection when
    // both flags are set.
    if ((!user.isSelectedForDeletionByLongClick()) && (!user.isSelectedForDeletionBySwipe())) {

      if ((user.getContents() != null) && (user.getContents().size() > 0)) {
        String imageUrl = ((Content) user.getContents().get(0)).getExternalUrl();
        int newSize = DensityUtils.dpToPx(this.activity, 90);

        // The size is appended with "&", so the external URL must already carry a query string.
        // For example, a size of 180 adds "&w=180&h=180".
        imageUrl = imageUrl.concat("&w=" + newSize + "&h=" + newSize);

        holder.photo.setTag(imageUrl);
        holder.photo.setScaleType(ImageView.ScaleType.CENTER_CROP);

        this.imageLoader.displayImage(imageUrl, holder.photo, newSize);
      } else {
        // Replacing the tag means a recycled view no longer carries an earlier image URL.
        holder.photo.setTag(user.getNickname());
        // Sex values outside 0 to 2 leave whatever image the view already shows.
        switch (user.getSex().intValue()) {
        case 0:
          holder.photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
          holder.photo.setImageResource(DrawableRes.photoDefaultMale);
          break;
        case 1:
          holder.photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
          holder.photo.setImageResource(DrawableRes.photoDefaultFemale);
          break;
        case 2:
          holder.photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
          holder.photo.setImageResource(DrawableRes.photoDefaultFemale);
          break;
        default:
          break;
        }
      }
      holder.slidingPanel.setBackgroundColor(this.activity.getResources().getColor(ColorRes.panelBackground));

      // A recycled row may have been slid open, so its margins are reset to zero and the action
      // buttons are hidden.
      final RelativeLayout.LayoutParams slidingPanelParams = (RelativeLayout.LayoutParams) holder.slidingPanel.getLayoutParams();
      slidingPanelParams.setMargins(0, 0, 0, 0);
      holder.slidingPanel.setLayoutParams(slidingPanelParams);
      holder.primaryButton.setVisibility(View.GONE);
      holder.secondaryButton.setVisibility(View.GONE);
    } else if (user.isSelectedForDeletionByLongClick()) {

      holder.photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
      holder.photo.setImageResource(DrawableRes.selectedForDeletion);
      holder.slidingPanel.setBackgroundColor(this.activity.getResources().getColor(ColorRes.panelBackgroundSelected));
      final RelativeLayout.LayoutParams slidingPanelParams = (RelativeLayout.LayoutParams) holder.slidingPanel.getLayoutParams();
      slidingPanelParams.setMargins(0, 0, 0, 0);
      holder.slidingPanel.setLayoutParams(slidingPanelParams);
      holder.primaryButton.setVisibility(View.GONE);
      holder.secondaryButton.setVisibility(View.GONE);
    } else if (user.isSelectedForDeletionBySwipe()) {
      final RelativeLayout.LayoutParams slidingPanelParams = (RelativeLayout.LayoutParams) holder.slidingPanel.getLayoutParams();

      // Margins are in pixels. The panel is shifted 800 px to the left to uncover the buttons, and
      // only when it is not already offset.
      if ((slidingPanelParams.leftMargin == 0) && (slidingPanelParams.rightMargin == 0)) {
        slidingPanelParams.setMargins(-800, 0, 800, 0);
        holder.slidingPanel.setLayoutParams(slidingPanelParams);
      }

      holder.primaryButton.setVisibility(View.VISIBLE);
      holder.secondaryButton.setVisibility(View.VISIBLE);
    }

    int iconStatusId;
    if (user.isConnected().booleanValue()) {
      iconStatusId = DrawableRes.statusOnline;
    } else {
      iconStatusId = DrawableRes.statusOffline;
    }
    holder.onlineIcon.setImageDrawable(this.activity.getResources().getDrawable(iconStatusId));

    holder.nameText.setText(TextUtils2.capitalizeAsHtml(user.getNickname()));

    if (user.getSex().intValue() == 0) {
      textColor = ColorRes.male;
    } else {
      textColor = ColorRes.female;
    }

    holder.nameText.setTextColor(this.activity.getResources().getColor(textColor));

    if (manager.isMenApp()) {
      holder.countText.setText(Integer.toString(user.getAge().intValue()) + " " + this.activity.getResources().getString(StringRes.ageUnit));
    } else {
      String label;

      if (user.getSex().intValue() == 0) {
        label = this.activity.getResources().getString(StringRes.sexMale);
      } else {
        label = this.activity.getResources().getString(StringRes.sexFemale);
      }

      holder.countText.setText(label + ", " + Integer.toString(user.getAge().intValue()) + " " +
          this.activity.getResources().getString(StringRes.ageUnit));
    }
    // The country label is preferred over the raw country. The department is appended after ", "
    // only when it is non-empty.
    String country = user.getCountryLabel() != null ? user.getCountryLabel() : user.getCountry();
    holder.locationText.setText(country
        + (user.getDepartment() != null && user.getDepartment().length() > 0 ? ", " + user.getDepartment() : ""));

    holder.statusBadge.setVisibility(Manager.hasUserId(user) ? View.VISIBLE : View.GONE);

    // The icon is hidden first, so rows that are not dating profiles never keep an icon from a
    // recycled row.
    holder.datingIcon.setVisibility(View.GONE);

    /* Show the dating icon only for dating service types */
    Integer service = user.getServiceType();
    if(service != null) {

        int serviceType = (int) service;

        if((serviceType == DefaultValues.typeTwo.intValue()) || (serviceType == DefaultValues.typeThree.intValue())) {
            DatingInformations datingInfromation = user.getDatingInformations();

            if(datingInfromation != null) {
                if(datingInfromation.getSex() != null) {
                    holder.datingIcon.setVisibility(View.VISIBLE);

                    int datingKind = (int) datingInfromation.getSex();

                    if(datingKind == DefaultValues.kindOne.intValue()) holder.datingIcon.setImageDrawable(this.activity.getResources().getDrawable(DrawableRes.datingIconFirst));

                    else if(datingKind == DefaultValues.kindTwo.intValue()) holder.datingIcon.setImageDrawable(this.activity.getResources().getDrawable(DrawableRes.datingIconSecond));

                    else if(datingKind == DefaultValues.kindThree.intValue()) holder.datingIcon.setImageDrawable(this.activity.getResources().getDrawable(DrawableRes.datingIconThird));

                    else holder.datingIcon.setVisibility(View.GONE);

                }
            }
        }
    }

    // The unread count is measured against the current user.
    if (dialog.countUnreadMessages(manager.getCurrentUser()) > 0) {
      holder.flagIcon.setImageDrawable(this.activity.getResources().getDrawable(DrawableRes.unreadMessages));
    } else {
      holder.flagIcon.setImageDrawable(this.activity.getResources().getDrawable(DrawableRes.noUnreadMessages));
    }

    return convertView;
  }
}
