/*
 * Receiver tied to one ChatFragment: any broadcast it gets is logged and triggers refreshMessages,
 * ignoring the intent's contents and relying on the filter it was registered with.
 */
package com.m123.chat.android.library.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ChatFragment$ReceiverMessage extends BroadcastReceiver {

    final ChatFragment fragment;

   public ChatFragment$ReceiverMessage(ChatFragment fragment)
   {
       this.fragment=fragment;
   }
	
	@Override
	public void onReceive(Context arg0, Intent arg1) {
		Log.i("receive message","receive message");
 	fragment.refreshMessages();
	}
}
