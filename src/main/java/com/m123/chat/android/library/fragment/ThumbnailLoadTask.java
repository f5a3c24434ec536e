/*
 * Asks the fragment's chatService to preload the first content image of each dialog's user, sized
 * 90 dp in pixels. Users without content are skipped, and so is every dialog while the fragment
 * has no activity or no chatService.
 */
package com.m123.chat.android.library.fragment;

import com.m123.chat.android.library.bean.Content;
import com.m123.chat.android.library.bean.Dialog;
import com.m123.chat.android.library.bean.User;
import com.m123.chat.android.library.helpers.DensityUtils;

final class ThumbnailLoadTask
        implements Runnable {
	final DialogFragment fragment;

	ThumbnailLoadTask(DialogFragment param) {
		fragment = param;
	}

	@Override
	public final void run() {
		try {
			for (int i = 0; i < this.fragment.dialogs.size(); i++) {
				Dialog localDialog = (Dialog) this.fragment.dialogs.get(i);
				User localUser = localDialog.getUser();
				if ((localUser.getContents() != null) && (localUser.getContents().size() > 0)) {
					Content localContent = (Content) localUser.getContents().get(0);
					String str = localContent.getExternalUrl();
					if ((this.fragment.getActivity() != null) && (this.fragment.chatService != null)) {
						// thumbnail edge of 90 dp, in pixels
						int j = DensityUtils.dpToPx(this.fragment.getActivity(), 90);
						// Example: at density 2.0, j is 180 and the URL gains "&w=180&h=180".
						str = str.concat("&w=" + j + "&h=" + j);

						this.fragment.chatService.preloadImage(str, j);
					}
				}
			}
		} catch (Exception localException) {
			// Any exception stops the loop, so the remaining dialogs are not preloaded.
			localException.printStackTrace();
		}
	}
}
