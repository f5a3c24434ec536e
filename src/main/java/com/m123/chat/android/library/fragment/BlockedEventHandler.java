/*
 * Handles messages on the thread it was created on, since the no-argument Handler constructor
 * binds to that thread's looper. Either of two message codes sends a buddy-blocked broadcast
 * through the chat fragment's activity and then clears the parent pager's reload flag.
 */
package com.m123.chat.android.library.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class BlockedEventHandler extends Handler
{
    BlockedEventHandler(ChatFragment chatfragment)
    {
        super();
        owner = chatfragment;
    }

    @Override
    public final void handleMessage(Message message)
    {
        boolean flag;
        // Only what values 999011 and 999012 lead anywhere; every other message is ignored.
        if (message.what == 999011 || message.what == 999012)
            flag = true;
        else
            flag = false;
        // Also needs getActivity() non-null and isAdded() true; getParentFragment() must be a ChatPagerFragment for the cast.
        if (flag && owner.getActivity() != null && owner.isAdded())
        {
            Intent intent = new Intent("com.m123.chat.android.library.BuddyBlockedEvent");
            owner.getActivity().sendBroadcast(intent);
            ((ChatPagerFragment) owner.getParentFragment()).setReloadNeeded(false);
        }
    }

    final ChatFragment owner;
}
