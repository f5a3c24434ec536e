/*
 * Reacts to a tap on a cell of the photo grid dialog. It broadcasts the tapped media item of the
 * fragment's user, evicts the sized image URL of every media item from ImageCache, and then closes
 * the dialog. It reads the fragment's user field, which must already hold the loaded user.
 */
package com.m123.chat.android.library.fragment.album;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.m123.chat.android.library.bean.Content;
import com.m123.chat.android.library.listeners.ImageCache;

import java.util.ArrayList;

final class AlbumItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
	final PhotoGridFragment fragment;

	AlbumItemClickListener(final PhotoGridFragment fragment)
	{
		this.fragment = fragment;
	}

    @Override
    public final void onItemClick(final AdapterView parent,final View view,final int position,final long id)
    {
		final Intent localIntent = new Intent("com.m123.chat.android.library.AlbumContentSelectedEvent");
		// The adapter position indexes straight into getMediaContents, so the grid must list those
		// contents in the same order.
		localIntent.putExtra("ALBUMCONTENTSELECTED", (Parcelable)this.fragment.user.getMediaContents().get(position));
		if (this.fragment.getActivity() != null) {
			this.fragment.getActivity().sendBroadcast(localIntent);
		}
		// The dialog is dismissed both after a full eviction loop and when any step of it throws.
		try {
        for (final Content localContent : (ArrayList<Content>)this.fragment.user.getMediaContents()) {
            String localObject;
            // Rebuilds each cache key: the external URL plus the 450 by 450 size, and for type 1
            // items also the jpg and master video parameters.
            String videoExternalUrl = localContent.getExternalUrl().concat("&w=450&h=450");
            if (localContent.getType() == 1) {
                localObject = videoExternalUrl.concat("&f=jpg&masterVideo=True");
            } else {
                localObject = videoExternalUrl;
            }
			ImageCache.getInstance(fragment.getActivity());
			ImageCache.removeFromCache((String) localObject);
        }
            this.fragment.dismiss();

        } catch (Exception localException) {
            this.fragment.dismiss();
        }
    }
}
