package com.m123.chat.android.library.fragment;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.m123.chat.android.library.activity.MenuActivity;
import com.m123.chat.android.library.business.Manager;
import com.m123.chat.android.library.fragment.album.PictureProfileDialogFragment;

final class ProfileAvatarClickListener
    implements android.view.View.OnClickListener {
	
	     ProfileAvatarClickListener(MyProfileFragment myprofilefragment) {  this.
                  fragment = myprofilefragment;
    }

    /**
     * Without a user id, the tap casts getActivity() to MenuActivity and shows the logout dialog. With an
     * id, it opens the picture dialog under the "fragment_picture_profile" tag.
     */
    public final void onClick(View view) {
        Manager manager = fragment.manager;
        if (!Manager.hasUserId(fragment.user)) {
            if (fragment.getActivity() != null)
                ((MenuActivity)fragment.getActivity()).showLogoutDialog();
            return;
        }
        if (fragment.getActivity() != null) {
            FragmentManager fragmentmanager = fragment.getActivity().getSupportFragmentManager();
            if (fragmentmanager != null)
                PictureProfileDialogFragment.newInstance(fragment.manager).show(fragmentmanager, "fragment_picture_profile");
        }
    }

    final MyProfileFragment fragment;
}
