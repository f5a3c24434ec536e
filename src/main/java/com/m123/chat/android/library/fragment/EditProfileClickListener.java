package com.m123.chat.android.library.fragment;

import android.view.View;

import com.m123.chat.android.library.AnimRes;
import com.m123.chat.android.library.ViewIds;
import com.m123.chat.android.library.activity.MenuActivity;
import com.m123.chat.android.library.business.Manager;

/**
 * Sends a user with an id to MyAccountFragment in fragmentContainer and asks anyone else to log
 * out.
 */
final class EditProfileClickListener implements View.OnClickListener
{
    EditProfileClickListener(SettingsFragment settingsfragment)
    {
        owner = settingsfragment;
    }

    @Override
    public final void onClick(View view)
    {
        if (owner.j() != null)
        {
            Manager manager1 = owner.manager;
            // Same hasUserId test that shows the delete row in SettingsFragment. The else branch
            // casts j() to MenuActivity.
            if (Manager.hasUserId(owner.user))
            {
                MyAccountFragment myaccountfragment = MyAccountFragment
                        .newInstance(owner.manager,
                                owner.rootFragmentId);
                android.support.v4.app.x fragmentmanager = owner.j().e();
                if (fragmentmanager != null)
                    fragmentmanager
                            .a()
                            .a(AnimRes.enter,
                                    AnimRes.exit,
                                    AnimRes.popEnter,
                                    AnimRes.popExit)
                            .a(ViewIds.fragmentContainer, myaccountfragment).a()
                            .b();
            } else
            {
                ((MenuActivity) owner.j()).showLogoutDialog();
            }
        }
    }

    final SettingsFragment owner;
}
