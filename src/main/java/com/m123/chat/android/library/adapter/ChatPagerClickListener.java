/*
 * Opens a ChatPagerFragment over the adapter's users when the view it is attached to is clicked;
 * UserListAdapter sets one on each row's chat button with that row's position. It builds a dialog
 * for each user through the adapter's manager. It adds the pager through the activity's support
 * fragment manager with custom animations and a back-stack entry, then has the adapter's callback
 * fragment dismiss its info window.
 */
package com.m123.chat.android.library.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.m123.chat.android.library.AnimRes;
import com.m123.chat.android.library.ViewIds;
import com.m123.chat.android.library.bean.Dialog;
import com.m123.chat.android.library.bean.User;
import com.m123.chat.android.library.fragment.ChatPagerFragment;

import java.util.ArrayList;

final class ChatPagerClickListener implements View.OnClickListener {

  final UserListAdapter   adapter;

  private
  final int               position;

  ChatPagerClickListener(final UserListAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public final void onClick(View clicked) {
    final ArrayList dialogs = new ArrayList();

    // Each element of adapter.users is cast to User, so any other element type throws
    // ClassCastException here.
    for (User aux : (ArrayList<User>) adapter.users) {
      Dialog dialog = this.adapter.manager.getOrCreateDialog(aux);

      // Users for whom getOrCreateDialog returns null get no page.
      if (dialog != null) {
        dialogs.add(dialog);
      }
    }

    // The pager opens at the clicked row's index. addToBackStack lets Back pop it and play the pop
    // animations.
    final ChatPagerFragment chatPager = ChatPagerFragment.newInstance(this.adapter.manager, dialogs, this.position,
        9, "PROFILE");

    ((FragmentActivity) this.adapter.activity).getSupportFragmentManager().beginTransaction()
        .setCustomAnimations(AnimRes.enter, AnimRes.exit, AnimRes.popEnter, AnimRes.popExit)
        .add(ViewIds.fragmentContainer, chatPager).addToBackStack(null).commit();

    this.adapter.callbackFragment.dismissInfoWindow();
  }
}
