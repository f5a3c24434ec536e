package com.m123.chat.android.library.fragment;

import android.text.Html;

import com.m123.chat.android.library.activity.MenuActivity;
import com.m123.chat.android.library.bean.Dialog;

final class PageChangeListener extends android.support.v4.view.ViewPager.SimpleOnPageChangeListener {
	
	final ChatPagerFragment owner;

	PageChangeListener(ChatPagerFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public final void onPageSelected(final int position) {
    if (owner.getActivity() != null && (MenuActivity) owner.getActivity() != null) {
      ((MenuActivity) owner.getActivity()).showProfileTips(owner.rootFragment);
      ((MenuActivity) owner.getActivity()).showInterstitialAdmob();
      ((MenuActivity) owner.getActivity()).trackScreen(null,
          owner.mode);
      // The title is set only when the position is in range and every link down to the nickname is
      // non-null. The nickname is upper-cased and shown in bold.
      if (owner.dialogs != null && owner.dialogs.size() > 0
          && position < owner.dialogs.size()
          && owner.dialogs.get(position) != null
          && ((Dialog) owner.dialogs.get(position)).getUser() != null
          && ((Dialog) owner.dialogs.get(position)).getUser().getNickname() != null) {
        owner.getActivity().setTitle(
            Html.fromHtml("<b>"
                + ((Dialog) owner.dialogs.get(position)).getUser().getNickname()
                .toUpperCase() + "</b>"));
      }
    }

    // Set the current dialog
    owner.manager.setCurrentDialog(((Dialog) owner.dialogs.get(position)));
    // Updated before the fragment lookup, so showDialog and resolveDisplayMode receive the new index.
    owner.currentIndex = position;

    ChatFragment frag = (ChatFragment) owner.mPagerAdapter
        .getFragment(position);
    // If no fragment is stored for this position, the display mode is left unchanged.
    if (frag != null) {
      frag.showDialog(owner.currentIndex, owner.forceReload);
      // Get the display mode
      owner.mode = ChatPagerFragment.resolveDisplayMode(owner, owner.mode, owner.currentIndex);
      frag.setDisplayMode(owner.mode);
    }

	}

	@Override
	public final void onPageScrollStateChanged(final int state) {
		super.onPageScrollStateChanged(state);
		if (state == 0) {
			// Pager is at rest
			ChatFragment frag = (ChatFragment) owner.mPagerAdapter
					.getFragment(owner.currentIndex);
			// Only the fragment at currentIndex is refreshed, and only when its isAdded() is true.
			if (frag != null && frag.isAdded()) {
				// Refresh the profile detail information
				frag.refreshProfileDetail();
			}
		}
	}
}
