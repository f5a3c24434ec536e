/*
 * Handles a tap on the settings edit row. If the current user has an id, it pushes
 * MyAccountFragment over the fragment container with animations and a back-stack entry; otherwise
 * it asks MenuActivity for its logout dialog.
 */
package com.m123.chat.android.library.fragment;

import android.view.View;

import com.m123.chat.android.library.AnimRes;
import com.m123.chat.android.library.ViewIds;
import com.m123.chat.android.library.activity.MenuActivity;
import com.m123.chat.android.library.business.Manager;

final class EditProfileClickListener implements View.OnClickListener
{
    EditProfileClickListener(SettingsFragment settingsfragment)
    {
        owner = settingsfragment;
    }

    @Override
    public final void onClick(View view)
    {
        // A settings fragment that is detached from its activity ignores the tap.
        if (owner.getActivity() != null)
        {
            Manager manager1 = owner.manager;
            // Same hasUserId test that shows the delete row in SettingsFragment. The else branch
            // casts getActivity() to MenuActivity.
            if (Manager.hasUserId(owner.user))
            {
                MyAccountFragment myaccountfragment = MyAccountFragment
                        .newInstance(owner.manager,
                                owner.rootFragmentId);
                android.support.v4.app.FragmentManager fragmentmanager = owner.getActivity().getSupportFragmentManager();
                // The back-stack entry lets Back pop the account screen with the pop animations; a
                // null fragment manager skips the push without any message.
                if (fragmentmanager != null)
                    fragmentmanager
                            .beginTransaction()
                            .setCustomAnimations(AnimRes.enter,
                                    AnimRes.exit,
                                    AnimRes.popEnter,
                                    AnimRes.popExit)
                            .add(ViewIds.fragmentContainer, myaccountfragment).addToBackStack(null)
                            .commit();
            } else
            {
                ((MenuActivity) owner.getActivity()).showLogoutDialog();
            }
        }
    }

    /**
     * Its manager, user and rootFragmentId are read when the tap happens, not when the listener is
     * built.
     */
    final SettingsFragment owner;
}
