/*
 * Supplies grid cells that show a thumbnail for each Content item in a list. getView inflates a
 * cell only when no recycled view is given and keeps its two ImageViews in an ImageViewHolder
 * stored as the view's tag. On every call it rebuilds the image URL from the item's external URL
 * and a pixel size, toggles the video badge, and hands the URL, view and size to the ImageCache
 * for loading.
 */
package com.m123.chat.android.library.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.m123.chat.android.library.LayoutRes;
import com.m123.chat.android.library.ViewIds;
import com.m123.chat.android.library.bean.Content;
import com.m123.chat.android.library.helpers.DensityUtils;
import com.m123.chat.android.library.listeners.ImageCache;

import java.util.List;

public final class ImageAdapter extends BaseAdapter {

	LayoutInflater inflater;
	List items;
	int mode;
	Activity activity;
	ImageCache imageLoader;

	/**
	 * Keeps the caller's list itself rather than a copy, and it must hold Content objects, because
	 * getView casts each item to Content.
	 */
	public ImageAdapter(List results, Activity activity, ImageCache loader) {
		this.inflater = LayoutInflater.from(activity);
		this.items = results;
		this.activity = activity;
		this.mode = 0;
		this.imageLoader = loader;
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
		ImageViewHolder holder = null;
		// A null convertView means there is no recycled cell, so the layout is inflated and its
		// views are looked up once; a recycled cell gets its holder back from the tag instead.
		if (convertView == null) {
			holder = new ImageViewHolder(this);

			convertView = inflater.inflate(LayoutRes.imageGridItem, null);
			holder.thumbnail = (ImageView) convertView
					.findViewById(ViewIds.imageThumbnail);
			holder.videoBadge = (ImageView) convertView
					.findViewById(ViewIds.imageVideoBadge);

			convertView.setTag(holder);
		} else {
			holder = (ImageViewHolder) convertView.getTag();
		}

		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

		// Positions below zero, and empty lists, leave the cell as it was inflated or recycled.
		if (items != null && items.size() > 0 && position >= 0) {
			Content content = (Content) items.get(position);
			if (content != null) {

				String itemUrl = content.getExternalUrl();
				// The same pixel size goes into the URL and into displayImage. For example, if
				// dpToPx returns 180, the URL becomes url&w=180&h=180.
				int dimen = DensityUtils.dpToPx(activity, 90);
				// Parameters are appended with & rather than ?, so the external URL is expected to
				// already carry a query string.
				itemUrl = itemUrl.concat("&w=" + dimen + "&h=" + dimen);

				// Type 1 asks for a jpg frame of the master video and shows the badge. Every other
				// type hides the badge, so a recycled cell never keeps the badge from the item it
				// showed before.
				if (content.getType() == 1) {
					itemUrl += "&f=jpg&masterVideo=True";
					holder.videoBadge
							.setVisibility(android.view.View.VISIBLE);
				} else {
					holder.videoBadge
							.setVisibility(android.view.View.GONE);
				}

				// The thumbnail is re-tagged on every bind, so the tag always matches the URL most
				// recently requested for this view.
				holder.thumbnail.setTag(itemUrl);
				holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);

				this.imageLoader.displayImage(itemUrl, holder.thumbnail, dimen);
			}
		}
		return convertView;
	}

}
