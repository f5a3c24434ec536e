/*
 * Fills each user-list row with the user's photo, online status, nickname, age line, flag and
 * dating icon. Both the row and its chat button are wired to open the chat pager at that row's
 * position. Rows are recycled through a UserViewHolder kept in the view's tag, and the views are
 * set again on each call. ChatPagerClickListener and ChatPagerRowClickListener read the
 * package-visible fields: the manager to build dialogs and the callback fragment to dismiss its
 * info window.
 */
package com.m123.chat.android.library.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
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
import com.m123.chat.android.library.bean.User;
import com.m123.chat.android.library.business.Manager;
import com.m123.chat.android.library.listeners.ImageCache;
import com.m123.chat.android.library.fragment.CustomMapFragment;
import com.m123.chat.android.library.helpers.DensityUtils;
import com.m123.chat.android.library.helpers.TextUtils2;

import java.util.ArrayList;

public final class UserListAdapter extends ArrayAdapter {

    /**
     * Also passed to the ArrayAdapter constructor. getCount, getItem and getView read this field
     * directly, and a null list gives a count of 0.
     */
    ArrayList users;

    private LayoutInflater inflater;

    ImageCache imageLoader;

    Activity activity;

    Manager manager;

    CustomMapFragment callbackFragment;

    public UserListAdapter(final ArrayList users, Activity activity, Manager manager, ImageCache loader,
            CustomMapFragment callbackFragment) {
        // Resource id 0 is passed because getView is overridden and inflates its own row layout.
        super(activity, 0, users);

        this.inflater = LayoutInflater.from(activity);
        this.users = users;
        this.activity = activity;
        imageLoader = loader;
        this.manager = manager;
        this.callbackFragment = callbackFragment;
    }

    @Override
    public final int getCount() {
        return (users != null ? users.size() : 0);
    }

    @Override
    public final Object getItem(int position) {
        // Throws for a position outside the list, or for an element that is not a User.
        return (User) users.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final UserViewHolder holder;

        // Only a newly inflated row needs its views found and the typeface set; a recycled row
        // keeps both through its holder.
        if (convertView == null) {
            holder = new UserViewHolder(this, (byte) 0);

            convertView = inflater.inflate(LayoutRes.userListItem, null);

            holder.root = ((RelativeLayout) convertView.findViewById(ViewIds.rowLayout));

            holder.photo = ((ImageView) convertView.findViewById(ViewIds.photo));
            holder.statusIcon = ((ImageView) convertView.findViewById(ViewIds.statusIcon));
            holder.nameText = ((TextView) convertView.findViewById(ViewIds.nickname));
            holder.infoText = ((TextView) convertView.findViewById(ViewIds.info));
            holder.flagIcon = ((ImageView) convertView.findViewById(ViewIds.badge));
            holder.datingIcon = ((ImageView) convertView.findViewById(ViewIds.datingIcon));
            holder.chatButton = ((ImageView) convertView.findViewById(ViewIds.chatButton));

            Typeface tf = Typeface.createFromAsset(activity.getAssets(), "fonts/century_gothic.ttf");
            holder.nameText.setTypeface(tf);
            holder.infoText.setTypeface(tf);

            convertView.setTag(holder);
        } else {
            holder = (UserViewHolder) convertView.getTag();
        }

        final User user = (User) users.get(position);
        int textColor;

        // Sex 0 picks the male colour; any other value picks the female colour. A null getSex
        // would throw when unboxed.
        if (user.getSex().intValue() == 0) {
            textColor = ColorRes.male;
        } else {
            textColor = ColorRes.female;
        }

        holder.root.setBackgroundColor(activity.getResources().getColor(textColor));

        // With content, the first entry's external URL gets the size appended. For a size of 270
        // the URL gains "&w=270&h=270", and the same size goes to displayImage.
        if ((user.getContents() != null) && (user.getContents().size() > 0)) {
            String imageUrl = ((Content) user.getContents().get(0)).getExternalUrl();
            int newSize = DensityUtils.dpToPx(activity, 90);

            imageUrl = imageUrl.concat("&w=" + newSize + "&h=" + newSize);

            // The tag is set in both branches, to the URL here and to the nickname below, so it
            // changes with the row's user.
            holder.photo.setTag(imageUrl);
            holder.photo.setScaleType(ImageView.ScaleType.CENTER_CROP);

            imageLoader.displayImage(imageUrl, holder.photo, newSize);
        } else {
            holder.photo.setTag(user.getNickname());
            // Without content, sex 0 gets the male placeholder and sex 1 or 2 the female one. Any
            // other value sets no image, and the view keeps what it last showed.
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

        int iconStatusId;
        // isConnected is unboxed, so it must not return null.
        if (user.isConnected().booleanValue()) {
            iconStatusId = DrawableRes.statusOnline;
        } else {
            iconStatusId = DrawableRes.statusOffline;
        }
        holder.statusIcon.setImageDrawable(activity.getResources().getDrawable(iconStatusId));

        holder.nameText.setText(TextUtils2.capitalizeAsHtml(user.getNickname()));

        if (user.getSex().intValue() == 0) {
            textColor = ColorRes.male;
        } else {
            textColor = ColorRes.female;
        }

        holder.nameText.setTextColor(activity.getResources().getColor(textColor));

        // In the men's app only the age shows, e.g. "25 " plus the age unit. Otherwise the sex
        // label comes first, e.g. label + ", 25 " + unit.
        if (manager.isMenApp()) {
            holder.infoText.setText(Integer.toString(user.getAge().intValue()) + " "
                    + activity.getResources().getString(StringRes.ageUnit));
        } else {
            String label;

            if (user.getSex().intValue() == 0) {
                label = activity.getResources().getString(StringRes.sexMale);
            } else {
                label = activity.getResources().getString(StringRes.sexFemale);
            }

            holder.infoText.setText(label + ", " + Integer.toString(user.getAge().intValue()) + " "
                    + activity.getResources().getString(StringRes.ageUnit));
        }

        // GONE also takes the flag out of the layout when Manager.hasUserId is false.
        holder.flagIcon.setVisibility(Manager.hasUserId(user) ? View.VISIBLE : View.GONE);

        // Hidden first so a recycled row drops an earlier user's icon; the checks below show it
        // again only for a matching kind.
        holder.datingIcon.setVisibility(View.GONE);

        /* Show the dating icon only for dating service types */
        Integer service = user.getServiceType();
        if (service != null) {

            int serviceType = (int) service;

            // Only service types equal to DefaultValues.typeTwo or typeThree reach the dating
            // checks; a null service type skips them.
            if ((serviceType == DefaultValues.typeTwo.intValue()) || (serviceType == DefaultValues.typeThree.intValue())) {

                DatingInformations datingInfromation = user.getDatingInformations();

                if (datingInfromation != null) {
                    if (datingInfromation.getSex() != null) {
                        // Shown before the kind is checked; a kind matching none of kindOne,
                        // kindTwo or kindThree hides it again.
                        holder.datingIcon.setVisibility(View.VISIBLE);

                        int datingKind = (int) datingInfromation.getSex();

                        if (datingKind == DefaultValues.kindOne.intValue()) {
                            holder.datingIcon.setImageDrawable(activity.getResources().getDrawable(DrawableRes.datingIconFirst));
                        } else if (datingKind == DefaultValues.kindTwo.intValue()) {
                            holder.datingIcon.setImageDrawable(activity.getResources().getDrawable(DrawableRes.datingIconSecond));
                        } else if (datingKind == DefaultValues.kindThree.intValue()) {
                            holder.datingIcon.setImageDrawable(activity.getResources().getDrawable(DrawableRes.datingIconThird));
                        } else {
                            holder.datingIcon.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }

        // Listeners are replaced on every bind, so a recycled row opens the pager at its current
        // position, not the one it was inflated for.
        holder.chatButton.setOnClickListener(new ChatPagerClickListener(this, position));

        convertView.setOnClickListener(new ChatPagerRowClickListener(this, position));

        return convertView;
    }
}
