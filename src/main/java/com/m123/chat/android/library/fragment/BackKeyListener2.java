/*
 * Handles the back key released on a view of the chat pager. Unless a reload is pending, or the
 * pager shows the profile without a refresh, it retitles the activity with the pending-status
 * text, puts the unread count in front of it for root fragments 0 to 2, and updates the visibility
 * of the section menu item. Only that early exit reports the key as consumed.
 */
package com.m123.chat.android.library.fragment;

import android.text.Html;
import android.view.KeyEvent;
import android.view.View;

import com.m123.chat.android.library.activity.MenuActivity;
import com.m123.chat.android.library.ViewIds;
import com.m123.chat.android.library.helpers.StatusMessages;

/**
 * Listener of {@link ChatPagerFragment} used to handle back key clicks
 * 
 */
final class BackKeyListener2 implements View.OnKeyListener {
	final ChatPagerFragment fragment;

	BackKeyListener2(ChatPagerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() != KeyEvent.ACTION_UP || keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}

		// Returning true consumes the key, so the title and menu stay as they are while a reload
		// is pending or the profile is shown without a refresh.
		if (fragment.reloadNeeded || (!fragment.refreshNeeded && fragment.mode.equalsIgnoreCase("PROFILE"))) {
			return true;
		}

		if (fragment.getActivity() != null && (MenuActivity) fragment.getActivity() != null) {
			String count;
			String pendingTitle = StatusMessages.getStatusText(8, fragment.rootFragment, fragment.getActivity());
			fragment.getActivity().setTitle(Html.fromHtml(pendingTitle));
			if (fragment.rootFragment == 1 || fragment.rootFragment == 0 || fragment.rootFragment == 2) {
				if (fragment.manager.getUnreadCount() > 0) {
					count = Integer.toString(fragment.manager.getUnreadCount());
					// Counts of four or more digits get a space before the last three, e.g. 12345
					// becomes "12 345".
					if (count != null && count.length() >= 4) {
						// split off the last three digits for readability
						fragment.getActivity().setTitle(Html.fromHtml("<b>" + count.substring(0, count.length() - 3)
								+ " " + count.substring(count.length() - 3) + " " + pendingTitle + "</b>"));
					} else {
						fragment.getActivity().setTitle(Html.fromHtml("<b>" + count + " " + pendingTitle + "</b>"));
					}
				}
			}

			MenuActivity menuActivity = (MenuActivity) fragment.getActivity();
			menuActivity.updateMenuItem(ViewIds.menu_item_section, StatusMessages.isStatusVisible(8, fragment.rootFragment));
		}
		return false;
	}
}
