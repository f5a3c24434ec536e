/*
 * Receives five broadcast actions and applies them to a ProfileDetailFragment. The two info events
 * reload the current user from the fragment's manager and refresh one section. The delete, move
 * and upload events edit one of the fragment's four content lists and redraw its strip through the
 * fragment's static helpers. A content's type (0 or other) picks the public or private pair of
 * lists, and the status picks the photos or videos list of that pair. After every album change
 * both empty hints are recomputed. The fragment registers it in onResume() and unregisters it in
 * onDestroy().
 */
package com.m123.chat.android.library.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.m123.chat.android.library.StringRes;
import com.m123.chat.android.library.bean.Content;

import java.util.List;

/**
 * Applies profile and album broadcasts to the fragment it was created with. The info, delete and
 * move handlers act only when getActivity() is non-null and isAdded() holds.
 */
public class ProfileDetailFragment$ReceiverMessage extends BroadcastReceiver
{
	/**
	 * Every handler reads and changes this fragment's fields and views; the receiver holds it for
	 * its whole lifetime.
	 */
	final ProfileDetailFragment fragment;
	
	public ProfileDetailFragment$ReceiverMessage(ProfileDetailFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (intent.getAction().equals("com.m123.chat.android.library.ChangeUserDatingInfosEvent"))
		{
			if (fragment.getActivity() != null && fragment.isAdded())
			{
				// The user is re-read from the manager before the update, since updateDatingInfo()
				// reads fragment.user rather than anything in the intent.
				fragment.user = fragment.manager.getCurrentUser();
				fragment.updateDatingInfo();
			}
		}
		else if (intent.getAction().equals("com.m123.chat.android.library.ChangeUserPersonalInfosEvent"))
		{
			if (fragment.getActivity() != null && fragment.isAdded())
			{
				// Same order as above: fragment.user is refreshed first, because
				// updatePersonalInfo() formats height and weight from it.
				fragment.user = fragment.manager.getCurrentUser();
				fragment.updatePersonalInfo();
			}
		}
		else if (intent.getAction().equals("com.m123.chat.android.library.ContentAlbumDeleteEvent"))
		{
			if (fragment.getActivity() != null && fragment.isAdded())
			{
				Bundle args = intent.getExtras();
				// Both values come from the intent extras; a missing status reads as 0, which
				// falls into the videos branches below.
				Content content = (Content) args.get("BUNDLE_DATA_ALBUM_CONTENT");
				int contentStatus = args.getInt("BUNDLE_DATA_ALBUM_CONTENT_STATUS");
				
				if (content != null)
				{
					// Type 0 selects the public lists and any other type the private lists; e.g.
					// type 0 with status 2 edits publicPhotos, type 1 with status 0 edits
					// privateVideos.
					if (content.getType().intValue() == 0)
					{
						if (contentStatus == 2)
						{
							ProfileDetailFragment.removeContentFromList(fragment, content, fragment.publicPhotos, fragment.publicPhotosLayout, fragment.publicPhotosScroll, contentStatus);
						}
						else
						{
							ProfileDetailFragment.removeContentFromList(fragment, content, fragment.publicVideos, fragment.publicVideosLayout, fragment.publicVideosScroll, contentStatus);
						}
					}
					else if (contentStatus == 2)
					{
						ProfileDetailFragment.removeContentFromList(fragment, content, fragment.privatePhotos, fragment.privatePhotosLayout, fragment.privatePhotosScroll, contentStatus);
					}
					else
					{
						ProfileDetailFragment.removeContentFromList(fragment, content, fragment.privateVideos, fragment.privateVideosLayout, fragment.privateVideosScroll, contentStatus);
					}

					// Recomputed after the removal: each hint becomes visible only when both lists
					// it watches are null or empty.
					ProfileDetailFragment.refreshEmptyHint(fragment.publicPhotos, fragment.privatePhotos, fragment.photosHint);
					ProfileDetailFragment.refreshEmptyHint(fragment.publicVideos, fragment.privateVideos, fragment.privateAlbumHint);
				}
			}
		}
		else if (intent.getAction().equals("com.m123.chat.android.library.ContentAlbumMoveEvent"))
		{
			// Logged before the guard, so it also appears when the fragment is detached.
			Log.e("ProfileDetailFragment", "Move content event");
			
			if (fragment.getActivity() != null && fragment.isAdded())
			{
				Bundle args = intent.getExtras();
				Content content = (Content) args.get("BUNDLE_DATA_ALBUM_CONTENT");
				int contentStatus = args.getInt("BUNDLE_DATA_ALBUM_CONTENT_STATUS");				
				if (content != null)
				{
					if (content.getType().intValue() == 0)
					{
						if (contentStatus == 2)
						{
							// A move flips the status. The item leaves the status-2 list and is
							// appended to the status-1 list of the same type, and each strip is
							// redrawn with its own status. The else branches do the reverse.
							ProfileDetailFragment.removeContentFromList(fragment, content, fragment.publicPhotos, fragment.publicPhotosLayout, fragment.publicPhotosScroll, 2);
							ProfileDetailFragment.addContentToList(fragment, content, fragment.publicVideos, 1, fragment.publicVideosLayout, fragment.publicVideosScroll);
						}
						else
						{
							ProfileDetailFragment.removeContentFromList(fragment, content, fragment.publicVideos, fragment.publicVideosLayout, fragment.publicVideosScroll, 1);
							ProfileDetailFragment.addContentToList(fragment, content, fragment.publicPhotos, 2, fragment.publicPhotosLayout, fragment.publicPhotosScroll);
						}
					}
					else if (contentStatus == 2)
					{
						ProfileDetailFragment.removeContentFromList(fragment, content, fragment.privatePhotos, fragment.privatePhotosLayout, fragment.privatePhotosScroll, 2);
						ProfileDetailFragment.addContentToList(fragment, content, fragment.privateVideos, 1, fragment.privateVideosLayout, fragment.privateVideosScroll);
					}
					else
					{
						ProfileDetailFragment.removeContentFromList(fragment, content, fragment.privateVideos, fragment.privateVideosLayout, fragment.privateVideosScroll, 1);
						ProfileDetailFragment.addContentToList(fragment, content, fragment.privatePhotos, 2, fragment.privatePhotosLayout, fragment.privatePhotosScroll);
					}

					ProfileDetailFragment.refreshEmptyHint(fragment.publicPhotos, fragment.privatePhotos, fragment.photosHint);
					ProfileDetailFragment.refreshEmptyHint(fragment.publicVideos, fragment.privateVideos, fragment.privateAlbumHint);
				}
			}
		}
		else if (intent.getAction().equals("com.m123.chat.android.library.ContentAlbumUploadEvent"))
		{
			// The uploaded item is taken from the manager's messages, not from the intent; only
			// the first element is used, and it must be a Content.
			List messages = fragment.manager.getMessages();

			if (fragment.getActivity() != null && fragment.isAdded() && messages != null && messages.size() > 0)
			{
				Content content = (Content) messages.get(0);
        		
        		// Status 1 sends the item to a videos list; any other value, including a missing
        		// extra (0), sends it to a photos list.
        		int contentStatus = intent.getExtras().getInt("BUNDLE_DATA_ALBUM_CONTENT_STATUS");	        		

				if (content.getType().intValue() == 0)
				{
					if (contentStatus == 1)
					{
						ProfileDetailFragment.addContentToList(fragment, content, fragment.publicVideos, 1, fragment.publicVideosLayout, fragment.publicVideosScroll);
					}
					else
					{
						ProfileDetailFragment.addContentToList(fragment, content, fragment.publicPhotos, 2, fragment.publicPhotosLayout, fragment.publicPhotosScroll);
                	}
				}
				else if (contentStatus == 1)
				{
					ProfileDetailFragment.addContentToList(fragment, content, fragment.privateVideos, 1, fragment.privateVideosLayout, fragment.privateVideosScroll);
				}
				else
				{
					ProfileDetailFragment.addContentToList(fragment, content, fragment.privatePhotos, 2, fragment.privatePhotosLayout, fragment.privatePhotosScroll);
				}
				
				// The centred success toast is shown only after the item has been appended and
				// drawn.
				Toast toast = Toast.makeText(fragment.getActivity(), fragment.getResources().getString(StringRes.upload_success), Toast.LENGTH_LONG);
		        toast.setGravity(Gravity.CENTER, 0, 0);
		        toast.show();
				
				ProfileDetailFragment.refreshEmptyHint(fragment.publicPhotos, fragment.privatePhotos, fragment.photosHint);
	        	ProfileDetailFragment.refreshEmptyHint(fragment.publicVideos, fragment.privateVideos, fragment.privateAlbumHint);	
			}
		}
	}
}
