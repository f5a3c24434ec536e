/*
 * On release of the back key, sets the host activity's title to status text 9 rendered from HTML
 * and updates the visibility of the status menu item for the same status. It returns false in
 * every case, so the back key still reaches its normal handling.
 */
package com.m123.chat.android.library.fragment;

import android.app.Activity;
import android.text.Html;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;

import com.m123.chat.android.library.ViewIds;
import com.m123.chat.android.library.activity.MenuActivity;
import com.m123.chat.android.library.helpers.StatusMessages;

final class KeyBackListener implements View.OnKeyListener {
	final CustomMapFragment fragment;

	KeyBackListener(CustomMapFragment param) {
		fragment = param;
	}

	@Override
	public final boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent) {
		// Acts only on key-up of the back key, so one press updates the title once.
		if ((paramKeyEvent.getAction() == KeyEvent.ACTION_UP) && (paramInt == KeyEvent.KEYCODE_BACK)) {
			Activity localActivity1 = this.fragment.getActivity();
			if (localActivity1 != null) {
				String statusText = StatusMessages.getStatusText(9, fragment.rootFragment, fragment.getActivity());

				Spanned sp = Html.fromHtml(statusText);
				fragment.getActivity().setTitle(sp);
				Activity localActivity2 = fragment.getActivity();
				if (localActivity2 != null) {
					// The host activity must be a MenuActivity; any other activity makes this cast
					// throw a ClassCastException.
					MenuActivity localMenuActivity = (MenuActivity)localActivity2;
					localMenuActivity.updateMenuItem(ViewIds.statusView, StatusMessages.isStatusVisible(9, this.fragment.rootFragment));
				}
			}
		}
		return false;
	}
}
