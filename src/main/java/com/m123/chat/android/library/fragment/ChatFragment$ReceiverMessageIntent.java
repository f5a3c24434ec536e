/*
 * Receiver tied to one ChatFragment that handles album-selection broadcasts. It stores the chosen
 * Content on the fragment so the next send includes it, and shows its thumbnail on the media
 * button. The thumbnail URL also becomes the button's tag, which sendMessage and setDisplayMode
 * compare with the default tag to tell that a selection is pending.
 */
package com.m123.chat.android.library.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.m123.chat.android.library.bean.Content;

public class ChatFragment$ReceiverMessageIntent extends BroadcastReceiver 
{
    final ChatFragment fragment;

   public ChatFragment$ReceiverMessageIntent(ChatFragment fragment)
   {
       this.fragment=fragment;
   }
    
    @Override
    public void onReceive(Context arg0, Intent arg1) {

        if (arg1.getAction().equals("com.m123.chat.android.library.AlbumContentSelectedEvent")) {
            if( (fragment.getActivity() != null) && fragment.isAdded() ) {

        	final Bundle bundle = arg1.getExtras();
        	fragment.selectedContent = (Content)bundle.get("ALBUMCONTENTSELECTED");

        	String imageUrl = fragment.selectedContent.getExternalUrl();

        	// Example: with buttonSizePx 54 the URL gains &w=54&h=54, and a video then also gets
        	// &f=jpg&masterVideo=True.
        	imageUrl = imageUrl.concat("&w=" + fragment.buttonSizePx + "&h=" + fragment.buttonSizePx);
        	
        	// Type 1 : vidéo
        	if(fragment.selectedContent.getType().intValue() == 1)
        	    imageUrl = imageUrl.concat("&f=jpg&masterVideo=True");
        	
        	fragment.ivMedia.setTag(imageUrl);
        	fragment.imageLoader.displayImage(imageUrl, fragment.ivMedia, fragment.buttonSizePx);
            }
        }
    }
}
