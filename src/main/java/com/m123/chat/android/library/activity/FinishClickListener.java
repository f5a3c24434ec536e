/*
 * Click listener that closes the FreeEntranceActivity it holds; the back animations replace the
 * default transition of that finish.
 */
package com.m123.chat.android.library.activity;

import android.view.View;

import com.m123.chat.android.library.AnimRes;

final class FinishClickListener implements View.OnClickListener
{
	final FreeEntranceActivity activity;
	
	FinishClickListener(FreeEntranceActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View arg0)
	{
		activity.finish();
		activity.overridePendingTransition(AnimRes.backEnter, AnimRes.backExit);
	}
}
