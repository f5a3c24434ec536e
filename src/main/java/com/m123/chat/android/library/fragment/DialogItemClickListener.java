/*
 * Opens the chat pager when a dialog row is tapped. A ChatPagerFragment is built on a copy of the
 * dialogs, starting at the tapped position, and is added over the fragment container with custom
 * animations and a back-stack entry, so back returns to the list. Nothing happens while the
 * fragment has no activity.
 */
package com.m123.chat.android.library.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.m123.chat.android.library.AnimRes;
import com.m123.chat.android.library.ViewIds;
import com.m123.chat.android.library.bean.Dialog;

import java.util.ArrayList;

final class DialogItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final DialogFragment fragment;

	DialogItemClickListener(DialogFragment param) {
		fragment = param;
	}

	@Override
	public final void onItemClick(AdapterView parent, View paramView,
	                              int paramInt, long paramLong) {
		// The pager gets a separate list, so later removals from dialogs, such as those done by
		// DialogUpdateHandler, do not change it.
		ArrayList localArrayList = new ArrayList();
		for (int i = 0; i < this.fragment.dialogs.size(); i++) {
			Dialog localDialog = (Dialog) this.fragment.dialogs.get(i);
			localArrayList.add(localDialog);
		}
		ChatPagerFragment localObject = ChatPagerFragment
				.newInstance(this.fragment.manager,
						localArrayList, paramInt,
						this.fragment.rootFragment, "CHAT");
		Activity localActivity = this.fragment.getActivity();
		if (localActivity != null) {
			android.support.v4.app.FragmentManager localObject1 = this.fragment.getActivity().getSupportFragmentManager();
			if ((localObject1 != null) && (!localObject.isAdded())) {
				localObject1.beginTransaction().setCustomAnimations(AnimRes.fragmentEnter,
						AnimRes.fragmentExit,
						AnimRes.fragmentPopEnter,
						AnimRes.fragmentPopExit)
						.add(ViewIds.fragmentContainer, localObject).addToBackStack(null)
						.commit();
			}
		}
	}
}
