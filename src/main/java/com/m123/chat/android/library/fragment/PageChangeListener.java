package com.m123.chat.android.library.fragment;

import android.text.Html;

import com.m123.chat.android.library.activity.MenuActivity;

final class PageChangeListener extends android.support.v4.view.cb {
	
	final ChatPagerFragment owner;

	PageChangeListener(ChatPagerFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public final void a(final int position) {
    if (owner.j() != null && (MenuActivity) owner.j() != null) {
      ((MenuActivity) owner.j()).showProfileTips(owner.mode);
      ((MenuActivity) owner.j()).showInterstitialAdmob();
      ((MenuActivity) owner.j()).trackScreen(null,
          owner.mode);
      // The title is set only when the position is in range and every link down to the nickname is
      // non-null. The nickname is upper-cased and shown in bold.
      if (owner.dialogs != null && owner.dialogs.size() > 0
          && position < owner.dialogs.size()
          && owner.dialogs.get(position) != null
          && owner.dialogs.get(position).getUser() != null
          && owner.dialogs.get(position).getUser().getNickname() != null) {
        owner.j().setTitle(
            Html.fromHtml("<b>"
                + owner.dialogs.get(position).getUser().getNickname()
                .toUpperCase() + "</b>"));
      }
    }

    // Set the current dialog
    owner.manager.setCurrentDialog(owner.dialogs.get(position));
    // Updated before the fragment lookup, so showDialog and switchMode receive the new index.
    owner.currentIndex = position;

    ChatFragment frag = (ChatFragment) owner.pagerAdapter
        .getFragment(position);
    // If no fragment is stored for this position, the display mode is left unchanged.
    if (frag != null) {
      frag.showDialog(owner.currentIndex, owner.forceReload);
      // Get the display mode
      owner.mode = owner.switchMode(owner.mode, owner.currentIndex);
      frag.setDisplayMode(owner.mode);
    }

	}

	@Override
	public final void b(final int state) {
		super.b(state);
		if (state == 0) {
			// Pager is at rest
			ChatFragment frag = (ChatFragment) owner.pagerAdapter
					.getFragment(owner.currentIndex);
			// Only the fragment at currentIndex is refreshed, and only when its n() is true.
			if (frag != null && frag.n()) {
				// Refresh the profile detail information
				frag.refreshProfileDetail();
			}
		}
	}
}
