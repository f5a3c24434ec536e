/*
 * On click, reads the website address from a string resource and starts an ACTION_VIEW intent for
 * it, so the system chooses which app opens it.
 */
package com.m123.chat.android.library.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.m123.chat.android.library.StringRes;

final class WebLinkClickListener
        implements View.OnClickListener {
	final AboutFragment fragment;

	WebLinkClickListener(AboutFragment param) {
		fragment = param;
	}

	@Override
	public final void onClick(View view) {
		String paramString = fragment.getResources().getString(StringRes.websiteUrl);
		Intent localIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(paramString));

		this.fragment.startActivity(localIntent);
	}
}
