/*
 * Supplies two-column grid cells for a list of User objects. getView inflates a cell and caches
 * its views in a UserGridViewHolder only when no recycled view is given. On each call it sizes the
 * photo container and details table from the screen width, then binds the photo or a placeholder,
 * the presence icon, the nickname and the age and location text. How that text is laid out depends
 * on Manager.getAppName. The verified icon comes from Manager.hasUserId, and the dating icon
 * depends on the service type and the dating sex, both checked against DefaultValues.
 */
package com.m123.chat.android.library.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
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
import com.m123.chat.android.library.helpers.DensityUtils;
import com.m123.chat.android.library.helpers.TextUtils2;
import com.m123.chat.android.library.listeners.ImageCache;

import java.util.List;

public final class UserAdapter extends BaseAdapter {

	LayoutInflater inflater;
	List items;
	int mode;
	Activity activity;
	ImageCache imageLoader;
	Manager manager;

	/**
	 * Keeps the caller's list itself, so later edits to it appear after notifyDataSetChanged.
	 * Every item must be a User, because getView casts to User.
	 */
	public UserAdapter(List object, Activity activity, Manager manager,
			ImageCache loader) {
		this.inflater = LayoutInflater.from(activity);
		this.items = object;
		this.activity = activity;
		this.mode = 0;
		this.imageLoader = loader;
		this.manager = manager;
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final long getItemId(int pos) {
		return pos;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup list) {
		UserGridViewHolder holder = null;

		// With no recycled cell, the layout is inflated, its views are looked up once and kept in
		// the holder stored as the view's tag; a recycled cell reuses that holder.
		if (convertView == null) {
			holder = new UserGridViewHolder(this);
			convertView = inflater.inflate(LayoutRes.userGridItem, null);
			holder.container = (RelativeLayout) convertView
					.findViewById(ViewIds.userPhotoContainer);
			holder.photo = (ImageView) convertView.findViewById(ViewIds.userPhoto);
			holder.statusIcon = (ImageView) convertView
					.findViewById(ViewIds.userStatusIcon);
			holder.detailsTable = (TableLayout) convertView
					.findViewById(ViewIds.userDetailsTable);
			holder.nameText = (TextView) convertView.findViewById(ViewIds.userNameText);
			holder.ageText = (TextView) convertView.findViewById(ViewIds.userAgeText);
			holder.cityText = (TextView) convertView.findViewById(ViewIds.userCityText);
			holder.verifiedIcon = (ImageView) convertView
					.findViewById(ViewIds.userVerifiedIcon);
			holder.datingIcon = (ImageView) convertView
					.findViewById(ViewIds.userDatingIcon);
			holder.actionRow = (TableRow) convertView.findViewById(ViewIds.userActionRow);
			holder.likeText = (TextView) convertView.findViewById(ViewIds.userLikeText);
			// The font is loaded once for each newly inflated cell. If it fails, the failure is
			// logged and the views keep their default typeface; the next new cell tries again.
			try {
				Typeface typeface = Typeface.createFromAsset(
						activity.getAssets(), "fonts/century_gothic.ttf");
				holder.nameText.setTypeface(typeface);
				holder.ageText.setTypeface(typeface);
				holder.cityText.setTypeface(typeface);
				holder.likeText.setTypeface(typeface);
			} catch (Exception ex) {
				Log.i("UserAdapter", "Font asset not found fonts/century_gothic.ttf");
			}
			convertView.setTag(holder);
		} else {
			holder = (UserGridViewHolder) convertView.getTag();
		}

		// set sizes
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Fits two cells per row. For example, on a 1080px-wide screen the width is 1080/2 - 20 =
		// 520, and with 10px margins on each side every column takes 540px.
		final int windowSize = (dm.widthPixels / 2) - 20;

		LinearLayout.LayoutParams photoParams = (LinearLayout.LayoutParams) holder.container
				.getLayoutParams();
		// setMargins takes pixels, so these margins do not scale with screen density.
		photoParams.setMargins(10, 5, 10, 0);
		holder.container.setLayoutParams(photoParams);
		// These lines change the params object already attached to the view, so requestLayout is
		// needed for the new size to take effect. For a width of 520, the height is 390.
		holder.container.getLayoutParams().width = windowSize;
		holder.container.getLayoutParams().height = (int) (windowSize * 0.75); // 3/4
		holder.container.requestLayout();

		LinearLayout.LayoutParams detailsParams = (LinearLayout.LayoutParams) holder.detailsTable
				.getLayoutParams();
		detailsParams.setMargins(10, 0, 10, 10);
		holder.detailsTable.setLayoutParams(detailsParams);
		holder.detailsTable.getLayoutParams().width = windowSize;
		holder.detailsTable.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
		holder.detailsTable.requestLayout();

		// Positions below zero, and empty lists, skip binding and return the cell sized but
		// otherwise unchanged.
		if (items != null && items.size() > 0 && position >= 0) {
			User user = (User) items.get(position);
			if (user != null) {
				// Set Photo
				int colorResId = user.getSex() == 0 ? ColorRes.maleBackground
						: ColorRes.femaleBackground;
				holder.container.setBackgroundColor(activity.getResources()
						.getColor(colorResId));

				// Only the first content item is shown, using the same URL scheme as ImageAdapter:
				// for example, url&w=180&h=180 when dpToPx returns 180.
				if (user.getContents() != null
						&& user.getContents().size() > 0) {

					Content content = (Content) user.getContents().get(0);
					String itemUrl = content.getExternalUrl();
					int dimen = DensityUtils.dpToPx(activity, 90);
					itemUrl = itemUrl.concat("&w=" + dimen + "&h=" + dimen);

					holder.photo.setTag(itemUrl);
					holder.photo.setScaleType(ImageView.ScaleType.CENTER_CROP);

					this.imageLoader.displayImage(itemUrl, holder.photo, dimen);
				} else {
					// Tagging the photo with the nickname replaces any URL tag left from a
					// recycled cell. Sex values 1 and 2 both get the female placeholder.
					holder.photo.setTag(user.getNickname());
					switch (user.getSex()) {
					case 0:
						holder.photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
						holder.photo.setImageResource(DrawableRes.defaultMalePhoto);
						break;
					case 1:
						holder.photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
						holder.photo.setImageResource(DrawableRes.defaultFemalePhoto);
						break;
					case 2:
						holder.photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
						holder.photo.setImageResource(DrawableRes.defaultFemalePhoto);
						break;
					}
				}

				int statusResId = user.isConnected() ? DrawableRes.statusConnected
						: DrawableRes.statusDisconnected;
				holder.statusIcon.setImageDrawable(activity.getResources()
						.getDrawable(statusResId));
				holder.nameText.setText(TextUtils2
						.capitalizeAsHtml(user.getNickname()));

				// getAppName must not return null here. Take age 30, country France and department
				// 75: this branch shows "30 <unit>" in likeText, "France" in ageText and " (75)"
				// in cityText, while the other branch puts "30 <unit>, France (75)" into ageText
				// alone.
				if (manager.getAppName().equalsIgnoreCase("babel-123MM-android")) {
					holder.actionRow.setVisibility(android.view.View.VISIBLE);
					holder.likeText
							.setVisibility(android.view.View.VISIBLE);
					holder.likeText.setText(Integer.toString(user.getAge())
							+ " "
							+ activity.getResources().getString(StringRes.ageUnit));
					// An empty or missing country label leaves ageText holding whatever it showed
					// before.
					if (user.getCountryLabel() != null
							&& user.getCountryLabel().length() > 0) {
						holder.ageText.setText(user.getCountryLabel());
					}

					if (user.getDepartment() != null
							&& user.getDepartment().length() > 0) {
						holder.cityText
								.setVisibility(android.view.View.VISIBLE);
						holder.cityText.setText(" (" + user.getDepartment()
								+ ")");
					} else {
						holder.cityText
								.setVisibility(android.view.View.GONE);

					}

				} else {

					// The country is added only when it is present, and so is the department. For
					// example, with no country but department 75, the text reads "30 <unit> (75)".
					String info = Integer.toString(user.getAge()) + " "
							+ activity.getResources().getString(StringRes.ageUnit);
					if (user.getCountryLabel() != null
							&& user.getCountryLabel().length() > 0) {
						info += ", " + user.getCountryLabel();
					}

					if (user.getDepartment() != null
							&& user.getDepartment().length() > 0) {
						info += " (" + user.getDepartment() + ")";
					}

					holder.ageText.setText(info);

					// This layout uses ageText alone, so the action row, likeText and cityText are
					// hidden.
					holder.actionRow
							.setVisibility(android.view.View.GONE);
					holder.likeText
							.setVisibility(android.view.View.GONE);
					holder.cityText
							.setVisibility(android.view.View.GONE);

				}

				// If hasUserId throws, the exception is caught and treated the same as a false
				// result, so the icon is hidden.
				try {
					holder.verifiedIcon
							.setVisibility(manager.hasUserId(user) ? android.view.View.VISIBLE
									: android.view.View.GONE);
				} catch (Exception e) {
					holder.verifiedIcon
							.setVisibility(android.view.View.GONE);
				}

				// The dating icon is hidden first and shown only when every check below passes, so
				// a recycled cell cannot keep the previous user's icon.
				holder.datingIcon
						.setVisibility(android.view.View.GONE);

				// The service type is an Integer that may be null, so it is checked before
				// unboxing; the dating sex below is guarded the same way.
				if (user.getServiceType() != null) {
					int serviceType = user.getServiceType();
					// int == Integer unboxes the constant, so values are compared. Only types 2
					// and 3 are eligible for a dating icon.
					if (serviceType == DefaultValues.typeTwo
							|| serviceType == DefaultValues.typeThree) {

						DatingInformations datingInfos = user
								.getDatingInformations();

						if (datingInfos != null
								&& datingInfos.getSex() != null) {
							int kind = datingInfos.getSex();
							// Each of kinds 1, 2 and 3 shows its own drawable; any other kind
							// leaves the icon hidden.
							if (kind == DefaultValues.kindOne) {
								holder.datingIcon
										.setVisibility(android.view.View.VISIBLE);
								holder.datingIcon.setImageDrawable(activity
										.getResources().getDrawable(
												DrawableRes.datingKindOne));
							} else if (kind == DefaultValues.kindTwo) {
								holder.datingIcon
										.setVisibility(android.view.View.VISIBLE);
								holder.datingIcon.setImageDrawable(activity
										.getResources().getDrawable(
												DrawableRes.datingKindTwo));
							} else if (kind == DefaultValues.kindThree) {
								holder.datingIcon
										.setVisibility(android.view.View.VISIBLE);
								holder.datingIcon.setImageDrawable(activity
										.getResources().getDrawable(
												DrawableRes.datingKindThree));
							}
						}
					}
				}

			}
		}
		return convertView;
	}

}
