/*
 * Binds a list of User objects to contact rows. getView reuses a UserViewHolder2 through the view
 * tag and picks one of three row states from the user's flags. A normal row shows the photo or a
 * default picture. A row selected by long click shows a deletion image. A row selected by swipe is
 * pushed sideways and shows two buttons. The row then gets its online status, name, age, location,
 * last connection, badges and list icon. The like button reverses the swipe. The skip button
 * carries the row position and the constructor's callback.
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
import com.m123.chat.android.library.bean.User;
import com.m123.chat.android.library.business.Manager;
import com.m123.chat.android.library.helpers.AddressUtils;
import com.m123.chat.android.library.helpers.DensityUtils;
import com.m123.chat.android.library.helpers.TextUtils2;
import com.m123.chat.android.library.listeners.ImageCache;

import java.util.List;

public final class UserAdapter2 extends ArrayAdapter {

	/**
	 * The same list passed to the ArrayAdapter constructor. This class reads it directly.
	 */
	private List users;
	private LayoutInflater inflater;
	ImageCache imageLoader;
	private com.m123.chat.android.library.listener.IndexClickCallback listener;
	/**
	 * Package-private so SwipeActionClickListener can load its fade animation from this activity.
	 */
	Activity activity;
	private Manager manager;
	/**
	 * 0 shows the favorites icon on every row, and any other value shows the blocked icon.
	 */
	private int displayMode;

	public UserAdapter2(List users, final Activity activity,
			final Manager manager, final ImageCache imageLoader, int mode,
			com.m123.chat.android.library.listener.IndexClickCallback listener) {
		super(activity, 0, users);
		inflater = LayoutInflater.from(activity);
		this.users = users;
		this.activity = activity;
		this.imageLoader = imageLoader;
		this.manager = manager;
		this.listener = listener;
		this.displayMode = mode;

	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return users != null ? users.size() : 0;
	}

	@Override
	public Object getItem(int i) {
		// The cast throws ClassCastException for an element that is not a User.
		return (User) users.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View view,
			final ViewGroup viewgroup) {
		UserViewHolder2 holder = null;

		// A new row looks up its child views once. A recycled row takes its holder back from the
		// tag.
		if (view == null) {
			holder = new UserViewHolder2(this);

			view = inflater.inflate(LayoutRes.contactListItem, null);

			holder.itemLayout = (RelativeLayout) view
					.findViewById(ViewIds.contactRowLayout);
			holder.photo = (ImageView) view.findViewById(ViewIds.contactPhoto);
			holder.onlineIcon = (ImageView) view
					.findViewById(ViewIds.contactOnlineIcon);
			holder.nameText = (TextView) view.findViewById(ViewIds.contactNameText);
			holder.locationText = (TextView) view.findViewById(ViewIds.contactLocationText);
			holder.infoText = (TextView) view.findViewById(ViewIds.contactSexAgeText);
			holder.statusIcon = (ImageView) view
					.findViewById(ViewIds.contactPremiumBadge);
			holder.badgeIcon = (ImageView) view
					.findViewById(ViewIds.contactDatingIcon);
			holder.favoriteIcon = (ImageView) view
					.findViewById(ViewIds.contactListIcon);
			holder.marginLayout = (LinearLayout) view
					.findViewById(ViewIds.profile_row);
			holder.likeButton = (Button) view.findViewById(ViewIds.swipe_main_button);
			holder.skipButton = (Button) view.findViewById(ViewIds.swipe_extra_button);
			holder.lastConnectionText = (TextView) view
					.findViewById(ViewIds.contactLastConnectionText);

			// Loaded per inflated row. lastConnectionText gets the italic variant of the same font.
			Typeface century_gothic = Typeface.createFromAsset(
					activity.getAssets(), "fonts/century_gothic.ttf");
			holder.nameText.setTypeface(century_gothic);
			holder.locationText.setTypeface(century_gothic);
			holder.lastConnectionText.setTypeface(century_gothic);
			holder.lastConnectionText.setTypeface(holder.lastConnectionText.getTypeface(),
					Typeface.ITALIC);

			view.setTag(holder);
		} else {
			holder = (UserViewHolder2) view.getTag();
		}

		final User user = (User) users.get(position);
		// Logged at info level for every bound row.
		Log.i("debug", "debug adpater : " + user.getNickname()
				+ " - isSelectedLongClick : "
				+ user.isSelectedForDeletionByLongClick());
		// The listeners are replaced on every bind, so a recycled row acts on the user and
		// position it now shows.
		holder.likeButton.setOnClickListener(new SwipeActionClickListener(this,
				holder, user));

		holder.skipButton
				.setOnClickListener(new com.m123.chat.android.library.listener.IndexClickListener(
						listener, position));

		// Sex 0 gives the male color, and any other value, including 2, gives the female one.
		int cool = user.getSex() == 0 ? ColorRes.male
				: ColorRes.female;
		holder.itemLayout.setBackgroundColor(activity.getResources().getColor(
				cool));

		// Long-click selection wins when both flags are set, because its branch is tested first.
		if ((user.isSelectedForDeletionByLongClick() == false)
				&& (user.isSelectedForDeletionBySwipe() == false)) {
			// Only the first content becomes the photo. If thumbSize is 180, the URL gains
			// "&w=180&h=180".
			if ((user.getContents() != null) && (user.getContents().size() > 0)) {
				final String url = ((Content) user.getContents().get(0))
						.getExternalUrl();
				final int thumbSize = DensityUtils.dpToPx(activity, 90);
				final String extUrl = url.concat("&w=" + thumbSize + "&h="
						+ thumbSize);
				holder.photo.setTag(extUrl);
				holder.photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageLoader.displayImage(extUrl, holder.photo, thumbSize);

			} else {
				// Sex 0 shows the male default and 1 or 2 the female one. Any other value leaves
				// the image from the row's previous use.
				holder.photo.setTag(user.getNickname());
				switch (user.getSex()) {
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
				}
			}

			holder.marginLayout.setBackgroundColor(activity.getResources()
					.getColor(ColorRes.panelBackground));

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.marginLayout
					.getLayoutParams();
			// The margins are zeroed on every normal bind, which also settles a row left shifted
			// by an earlier swipe.
			params.setMargins(0, 0, 0, 0);
			holder.marginLayout.setLayoutParams(params);
			holder.likeButton.setVisibility(View.GONE);
			holder.skipButton.setVisibility(View.GONE);
		} else if (user.isSelectedForDeletionByLongClick()) {
			// Margins and buttons are reset, so a recycled row does not keep a swipe state.
			holder.photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
			holder.photo.setImageResource(DrawableRes.selectedForDeletion);
			holder.marginLayout.setBackgroundColor(activity.getResources()
					.getColor(ColorRes.panelBackgroundSelected));
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.marginLayout
					.getLayoutParams();
			params.setMargins(0, 0, 0, 0);
			holder.marginLayout.setLayoutParams(params);
			holder.likeButton.setVisibility(View.GONE);
			holder.skipButton.setVisibility(View.GONE);

		} else if (user.isSelectedForDeletionBySwipe()) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.marginLayout
					.getLayoutParams();
			// The margins are set only when both are zero, so a rebind of an already shifted row
			// keeps its offset. Otherwise the row moves 800 px left, with a right margin of 800.
			if ((params.leftMargin == 0) && (params.rightMargin == 0)) {
				int margin = 800;
				params.setMargins(-margin, 0, margin, 0);
				holder.marginLayout.setLayoutParams(params);
			}

			holder.likeButton.setVisibility(View.VISIBLE);
			holder.skipButton.setVisibility(View.VISIBLE);
		}

		// A connected user gets the online icon, and anyone else gets the offline icon.
		int onlineImageId = user.isConnected() ? DrawableRes.statusOnline
				: DrawableRes.statusOffline;

		holder.onlineIcon.setImageDrawable(activity.getResources().getDrawable(
				onlineImageId));
		holder.nameText.setText(TextUtils2.capitalizeAsHtml(user.getNickname()));

		int color = user.getSex() == 0 ? ColorRes.male
				: ColorRes.female;
		holder.nameText.setTextColor(activity.getResources().getColor(color));

		// The men app shows only the age and the ageUnit string. Otherwise the sex label comes
		// first, followed by a comma, the age and the unit.
		if (this.manager.isMenApp()) {
			// display age only
			holder.infoText.setText(new StringBuilder(Integer.toString(user
					.getAge())).append(" ")
					.append(activity.getResources().getString(StringRes.ageUnit))
					.toString());

		} else {

			// display type and age
			String str = null;

			// Sex 0 reads sexMale, and any other value reads sexFemale.
			str = (user.getSex() == 0) ? activity
					.getResources().getString(StringRes.sexMale)
					: activity.getResources().getString(StringRes.sexFemale);

			holder.infoText.setText(new StringBuilder(str).append(", ")
					.append(Integer.toString(user.getAge()))
					.append(" ")
					.append(activity.getResources().getString(StringRes.ageUnit))
					.toString());
		}

		// The country label takes precedence over getCountry(). If both are null, String.valueOf
		// prints "null".
		final String address = user.getCountryLabel() != null ? user
				.getCountryLabel() : user.getCountry();

		// The department is appended after ", " only when it is non-null and non-empty.
		holder.locationText.setText(new StringBuilder(String.valueOf(address)).append(
				user.getDepartment() != null
						&& user.getDepartment().length() > 0 ? ", "
						+ user.getDepartment() : "").toString());

		String lastConnection;
		// The assignment inside the condition runs only for a non-null connection date. A null or
		// empty formatted result hides the label.
		if (user.getConnectionDate() != null
				&& (lastConnection = AddressUtils.formatMessageDate(user.getConnectionDate(),
						(Activity) inflater.getContext())) != null
				&& lastConnection.length() > 0) {
			lastConnection = ((Activity) inflater
					.getContext()).getResources().getText(
					StringRes.lastConnectionPrefix)
					+ lastConnection;
			holder.lastConnectionText.setVisibility(View.VISIBLE);
			holder.lastConnectionText.setText(lastConnection);
		} else {
			holder.lastConnectionText.setVisibility(View.GONE);
		}

		// Shown only when Manager.hasUserId accepts the user.
		holder.statusIcon.setVisibility(Manager.hasUserId(user) ? View.VISIBLE
				: View.GONE);
		// Hidden first so a recycled row drops an old badge. It reappears only for service types
		// typeTwo or typeThree with a non-null dating sex.
		holder.badgeIcon.setVisibility(View.GONE);

		if (user.getServiceType() != null) {
			int serviceType = user.getServiceType();
			if ((serviceType == DefaultValues.typeTwo)
					|| (serviceType == DefaultValues.typeThree)) {
				DatingInformations datingInfo = user.getDatingInformations();
				if ((datingInfo != null) && (datingInfo.getSex() != null)) {
					holder.badgeIcon.setVisibility(View.VISIBLE);
					int sex = datingInfo.getSex();
					// A dating sex that matches none of the three kinds leaves the badge visible
					// with its previous drawable.
					if (sex == DefaultValues.kindOne) {
						holder.badgeIcon.setImageDrawable(activity
								.getResources().getDrawable(
										DrawableRes.datingKindOne));
					} else if (sex == DefaultValues.kindTwo) {
						holder.badgeIcon.setImageDrawable(activity
								.getResources().getDrawable(
										DrawableRes.datingKindTwo));
					} else if (sex == DefaultValues.kindThree) {
						holder.badgeIcon.setImageDrawable(activity
								.getResources().getDrawable(
										DrawableRes.datingKindThree));
					}
				}
			}
		}
		if (displayMode == 0) {
			holder.favoriteIcon
					.setImageResource(DrawableRes.favorites_tab_icon);
		} else {
			holder.favoriteIcon
					.setImageResource(DrawableRes.blocked_tab_icon);
		}
		return view;
	}
}
