package com.m123.chat.android.library.fragment;

import android.view.View;

import com.m123.chat.android.library.fragment.album.DeleteProfileFragment;

final class DeleteProfileClickListener implements View.OnClickListener
{
    DeleteProfileClickListener(SettingsFragment settingsfragment)
    {
        owner = settingsfragment;
    }

    @Override
    public final void onClick(View view)
    {
        // Does nothing when getActivity() or its getSupportFragmentManager() is null. Otherwise show() on DeleteProfileFragment gets
        // the fragment manager and the tag "fragment_delete_profile".
        if (owner.getActivity() != null)
        {
            android.support.v4.app.FragmentManager fragmentmanager = owner.getActivity().getSupportFragmentManager();
            if (fragmentmanager != null)
            {
                DeleteProfileFragment deleteprofilefragment = DeleteProfileFragment
                        .newInstance(owner.manager);
                deleteprofilefragment
                        .show(fragmentmanager, "fragment_delete_profile");
            }
        }
    }

    final SettingsFragment owner;
}
