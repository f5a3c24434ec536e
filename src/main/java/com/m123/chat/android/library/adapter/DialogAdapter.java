/*
 * Binds a list of Dialog items to list rows, one row per item, reading the list passed to the
 * constructor directly in every override. getView reuses rows through a SlideViewHolder kept as
 * the view's tag, then fills the row from the dialog's user: photo, colors by sex, connection
 * icons, name, age or gender text, location and a dating icon. Each row is drawn in one of three
 * states taken from the user's flags: selected by long click, selected by swipe (content shifted
 * left to uncover the message and like buttons), or normal. The message button gets a
 * DialogSwipeListener that slides the row back, and the like button reports its position through
 * the click callback.
 */
package com.m123.chat.android.library.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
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
import com.m123.chat.android.library.helpers.DensityUtils;
import com.m123.chat.android.library.helpers.TextUtils2;
import com.m123.chat.android.library.listener.IndexClickCallback;
import com.m123.chat.android.library.listener.IndexClickListener;
import com.m123.chat.android.library.listeners.ImageCache;

import java.util.List;

/**
 * The Class DialogAdapter.
 */
public final class DialogAdapter extends ArrayAdapter {
    
    /** The activity. */
    Activity activity;

    /** The dialogs. */
    private List dialogs;

    /** The inflater. */
    private LayoutInflater inflater;

    /** The image loader. */
    ImageCache imageLoader;

    /** The manager. */
    private Manager manager;

    /** The click listener. */
    private IndexClickCallback clickListener;

    /**
     * Instantiates a new dialog adapter.
     *
     * @param dialogs the dialogs
     * @param activity the activity
     * @param manager the manager
     * @param imageLoader the image loader
     * @param clickListener the click listener
     */
    public DialogAdapter(final List dialogs, Activity activity, Manager manager, ImageCache imageLoader,
	    IndexClickCallback clickListener) {
	// Resource id 0 is never inflated because getView builds its own layout, and the same list
	// object goes to ArrayAdapter and to the dialogs field.
	super(activity, 0, dialogs);
	this.inflater = LayoutInflater.from(activity);
	this.dialogs = dialogs;
	this.activity = activity;
	this.imageLoader = imageLoader;
	this.manager = manager;
	this.clickListener = clickListener;
    }

    /* (non-Javadoc)
     * @see android.widget.ArrayAdapter#getCount()
     */
    @Override
    public final int getCount() {

	// A null list counts as zero rows.
	return this.dialogs != null ? this.dialogs.size() : 0;
    }

    /* (non-Javadoc)
     * @see android.widget.ArrayAdapter#getItem(int)
     */
    @Override
    public final Object getItem(int position) {

	// Gives null for a null or empty list; otherwise the position must lie in 0..size-1 and the
	// entry is cast to Dialog.
	return this.dialogs != null && this.dialogs.size() > 0 ? (Dialog) this.dialogs.get(position) : null;
    }

    /* (non-Javadoc)
     * @see android.widget.ArrayAdapter#getItemId(int)
     */
    @Override
    public final long getItemId(int position) {

	// The id is the position itself, so the third row has id 2.
	return position;
    }

    /* (non-Javadoc)
     * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

	// A null convertView means a fresh row must be inflated and its views looked up; otherwise the
	// recycled row's holder is reused.
	SlideViewHolder holder = null;
	if (convertView == null) {
	    holder = new SlideViewHolder(this);

	    // setting layout
	    convertView = inflater.inflate(LayoutRes.dialogItem, null);

	    holder.container = (RelativeLayout) convertView.findViewById(ViewIds.container);
	    holder.photo = (ImageView) convertView.findViewById(ViewIds.photo);
	    holder.icon = (ImageView) convertView.findViewById(ViewIds.connectionIcon);
	    holder.nameText = (TextView) convertView.findViewById(ViewIds.nameText);
	    holder.locationText = (TextView) convertView.findViewById(ViewIds.locationText);
	    holder.ageText = (TextView) convertView.findViewById(ViewIds.ageText);
	    holder.onlineIcon = (ImageView) convertView.findViewById(ViewIds.onlineIcon);
	    holder.statusIcon = (ImageView) convertView.findViewById(ViewIds.statusIcon);
	    holder.layout = (LinearLayout) convertView.findViewById(ViewIds.contentLayout);
	    holder.messageButton = (Button) convertView.findViewById(ViewIds.messageButton);
	    holder.likeButton = (Button) convertView.findViewById(ViewIds.likeButton);
	    // The font is loaded from assets for each newly inflated row and applied only to the name
	    // and location texts.
	    Typeface mFont = Typeface.createFromAsset(activity.getAssets(), "fonts/century_gothic.ttf");
	    holder.nameText.setTypeface(mFont);
	    holder.locationText.setTypeface(mFont);

	    // Storing the holder as the tag lets later binds of this recycled row skip every
	    // findViewById call.
	    convertView.setTag(holder);
	} else {
	    holder = (SlideViewHolder) convertView.getTag();
	}

	// With a null or empty list the row is returned without any binding.
	if (this.dialogs != null && this.dialogs.size() > 0) {

	    // A null entry skips all binding for this row.
	    Dialog contact = (Dialog) this.dialogs.get(position);

	    // data
	    if (contact != null) {
		// contact.user might be null
		final User user = contact.getUser();

		// A dialog without a user hides the row, since a recycled row still shows its previous binding.
		convertView.setVisibility(user != null ? View.VISIBLE : View.INVISIBLE);
		if (user != null) {

		    // Every bind is logged at info level with the nickname and the long-click flag.
		    Log.i("debug", "debug adpater : " + user.getNickname() + " - isSelectedLongClick : "
			    + user.isSelectedForDeletionByLongClick());

		    // Listeners are replaced on each bind so a recycled row's buttons act on the current
		    // user and position, not the earlier ones.
		    holder.messageButton.setOnClickListener(new DialogSwipeListener(this, holder, user));
		    holder.likeButton.setOnClickListener(new IndexClickListener(this.clickListener, position));

		    // Sex 0 picks the default color; any other value picks the other color.
		    int colorAccount = user.getSex().intValue() == 0 ? ColorRes.sexDefaultColor : ColorRes.sexOtherColor;
		    holder.container.setBackgroundColor(activity.getResources().getColor(colorAccount));

		    // When both flags are set, the long-click selection wins. Its row is reset, so a
		    // recycled row does not keep a swipe state.
		    if (user.isSelectedForDeletionByLongClick() || user.isSelectedForDeletionBySwipe()) {

			if (user.isSelectedForDeletionByLongClick()) {

			    // Long-click state: the photo shows the selection drawable, margins go back to
			    // zero and both buttons are hidden.
			    holder.photo.setScaleType(ScaleType.CENTER_CROP);
			    holder.photo.setImageResource(DrawableRes.selectedForDeletion);
			    holder.layout.setBackgroundColor(activity.getResources().getColor(ColorRes.rowSelectedBackground));
			    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.layout.getLayoutParams();
			    params.setMargins(0, 0, 0, 0);
			    holder.layout.setLayoutParams(params);
			    holder.messageButton.setVisibility(View.GONE);
			    holder.likeButton.setVisibility(View.GONE);
			} else if (user.isSelectedForDeletionBySwipe()) {
			    // slide the row to uncover the buttons
			    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.layout.getLayoutParams();
			    // The shift is applied only from the resting position, so rebinding an already
			    // shifted row leaves it alone; a row at 0,0 gets left -800 and right 800 pixels,
			    // moving the content 800 pixels left at its width.
			    if (params.leftMargin == 0 && params.rightMargin == 0) {
				params.setMargins(-800, 0, 800, 0);
				holder.layout.setLayoutParams(params);
			    }
			    holder.messageButton.setVisibility(View.VISIBLE);
			    holder.likeButton.setVisibility(View.VISIBLE);
			}
		    } else {
			if (user.getContents() != null && user.getContents().size() > 0){
			    
			    // The first content's URL gets width and height parameters appended with '&', so
			    // it is expected to carry a query string already; a size of 180 appends
			    // "&w=180&h=180".
			    String thumbUrl = ((Content) user.getContents().get(0)).getExternalUrl();
			    int size = DensityUtils.dpToPx(this.activity, 90);
			    thumbUrl = thumbUrl.concat("&w="+size+"&h="+size);
			    // The photo tag is replaced on every bind, with this URL here or with the nickname
			    // in the avatar branch.
			    holder.photo.setTag(thumbUrl);
			    holder.photo.setScaleType(ScaleType.CENTER_CROP);
			    this.imageLoader.displayImage(thumbUrl, holder.photo, size);
			}else{
			    holder.photo.setTag(user.getNickname());
			    // Sex 0 shows the default avatar, 1 and 2 the other avatar; any other value sets
			    // no image.
			    switch (user.getSex()) {
				case 0:
				    holder.photo.setScaleType(ScaleType.CENTER_CROP);
				    holder.photo.setImageResource(DrawableRes.avatarSexDefault);
				    break;
				case 1:
				    holder.photo.setScaleType(ScaleType.CENTER_CROP);
				    holder.photo.setImageResource(DrawableRes.avatarSexOther);
				    break;
				case 2:
				    holder.photo.setScaleType(ScaleType.CENTER_CROP);
				    holder.photo.setImageResource(DrawableRes.avatarSexOther);
				    break;
			    }
			}
			// Normal state undoes either selected state a recycled row may carry: background, zero
			// margins and hidden buttons.
			holder.layout.setBackgroundColor(activity.getResources().getColor(ColorRes.rowBackground));

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.layout.getLayoutParams();
			params.setMargins(0, 0, 0, 0);
			holder.layout.setLayoutParams(params);

			holder.messageButton.setVisibility(View.GONE);
			holder.likeButton.setVisibility(View.GONE);
		    }

		    // online
		    int resourceStatus = user.isConnected().booleanValue() ? DrawableRes.connected : DrawableRes.disconnected;
		    // The connected flag picks the connected or disconnected drawable.
		    holder.icon.setImageDrawable(activity.getResources().getDrawable(resourceStatus));

		    // nickName
		    holder.nameText.setText(TextUtils2.capitalizeAsHtml(user.getNickname()));
		    // Same sex rule as the container background, applied to the name color.
		    int colorText = user.getSex().intValue() == 0 ? ColorRes.sexDefaultColor : ColorRes.sexOtherColor;
		    holder.nameText.setTextColor(activity.getResources().getColor(colorText));

		    // Gender
		    if(this.manager.isMenApp()){
			// In the men app only the age shows, as "25 " plus the unit; otherwise a gender label
			// leads, as "label, 25 " plus the unit.
			holder.ageText.setText(Integer.toString(user.getAge()) + " "
				+ activity.getResources().getString(StringRes.ageUnit));
		    }else{
			String gender = user.getSex().intValue() == 0 ? activity.getResources().getString(StringRes.sexDefaultLabel) : activity
				.getResources().getString(StringRes.sexOtherLabel);
			holder.ageText.setText(gender + ", " + Integer.toString(user.getAge()) + " "
				+ activity.getResources().getString(StringRes.ageUnit));
		    }

		    // country + region
		    String country = "";
		    if (user.getCountryLabel() != null) {
			// The country label is preferred, with the raw country value as fallback.
			country = user.getCountryLabel();
		    } else {
			country = user.getCountry();
		    }
		    // The department is appended after ", " only when it is non-null and non-empty.
		    holder.locationText
			    .setText(country
				    + ((user.getDepartment() != null && user.getDepartment().length() > 0) ? ", "
					    + user.getDepartment() : ""));

		    // The online icon shows only when Manager.hasUserId accepts the user.
		    holder.onlineIcon.setVisibility(Manager.hasUserId(user) ? View.VISIBLE : View.GONE);
		    // Hidden first so a recycled row never keeps the icon. It becomes visible only for
		    // service typeTwo or typeThree with a dating sex of a known kind.
		    holder.statusIcon.setVisibility(View.GONE);
		    // The null check comes before unboxing the service type into an int.
		    if (user.getServiceType() != null) {
			int service = user.getServiceType();
			if (service == DefaultValues.typeTwo || service == DefaultValues.typeThree) {
			    DatingInformations datingInfo = user.getDatingInformations();
			    if (datingInfo != null && datingInfo.getSex() != null) {
				holder.statusIcon.setVisibility(View.VISIBLE);
				// Each of the three known dating kinds maps to its own icon; any other kind hides
				// the icon again.
				int kindDate = datingInfo.getSex();
				if (kindDate == DefaultValues.kindOne) {
				    holder.statusIcon.setImageDrawable(activity.getResources().getDrawable(
					    DrawableRes.datingKindOne));
				} else if (kindDate == DefaultValues.kindTwo) {
				    holder.statusIcon.setImageDrawable(activity.getResources().getDrawable(
					    DrawableRes.datingKindTwo));
				} else if (kindDate == DefaultValues.kindThree) {
				    holder.statusIcon.setImageDrawable(activity.getResources().getDrawable(
					    DrawableRes.datingKindThree));
				} else {
				    holder.statusIcon.setVisibility(View.GONE);
				}
			    }
			}
		    }
		}
	    }
	}

	// The view is returned whether or not it was bound.
	return convertView;
    }
}
