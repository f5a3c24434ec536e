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
        // Does nothing when j() or its e() is null. Otherwise a() on DeleteProfileFragment gets
        // the fragment manager and the tag "fragment_delete_profile".
        if (owner.j() != null)
        {
            android.support.v4.app.x fragmentmanager = owner.j().e();
            if (fragmentmanager != null)
            {
                DeleteProfileFragment deleteprofilefragment = DeleteProfileFragment
                        .newInstance(owner.manager);
                deleteprofilefragment
                        .a(fragmentmanager, "fragment_delete_profile");
            }
        }
    }

    final SettingsFragment owner;
}
