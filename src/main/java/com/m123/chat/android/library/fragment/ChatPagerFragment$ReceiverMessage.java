package com.m123.chat.android.library.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ChatPagerFragment$ReceiverMessage extends BroadcastReceiver {
    final ChatPagerFragment fragment;

    public ChatPagerFragment$ReceiverMessage(ChatPagerFragment chatpagerfragment) {
        super();
        fragment = chatpagerfragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only BuddyBlockedEvent is handled. The page at currentIndex is refreshed only if its
        // fragment exists and isVisible() returns true. getFragment may return null for a page that has no
        // fragment.
        if (intent != null && intent.getAction().equals("com.m123.chat.android.library.BuddyBlockedEvent")) {
            ChatFragment chatfragment = (ChatFragment) fragment.mPagerAdapter.getFragment(fragment.currentIndex);
            if (chatfragment != null && chatfragment.isVisible()) {
                chatfragment.showLoadingAndRefresh();
            }
        }
    }
}
